/*
 * Chooses the query by AppSpUtils.selectedCategory and falls back when it returns nothing, then
 * drops locked rows for non-VIP users before picking one at random.
 */
package app.math

import android.content.Context
import app.core.AppSpUtils
import home.content.CtItem
import quote.motivation.affirm.data.database.AppDatabase

/**
 * The quote the widgets and the reminder show: a random stored quote of the selected category (the
 * whole table when that category has none), locked ones only for VIP users. Blocks on the
 * database, so it runs off the main thread.
 */
object QuoteRepository {
    /** The notification's small icon; -1 until the worker first sets it. */
    @JvmField
    var notifyIcon = -1

    fun loadCtItem(context: Context): CtItem? {
        val dao = AppDatabase.getInstance(context).quotationDao()
        // "Collection" and "SelfQuote" select the flag queries, and any other name goes to a LIKE
        // match. Example: with no self quotes stored, the empty list triggers the fallback to all
        // rows not soft-deleted.
        val items = when (val category = AppSpUtils.selectedCategory) {
            "Collection" -> dao.getCollectionData()
            "SelfQuote" -> dao.getSelfQuoteData()
            else -> dao.getDataByCategory(category)
        }.ifEmpty { dao.getAll().filter { !it.hasDeleted } }
        val vip = AppSpUtils.isVip(false)
        // randomOrNull gives null when the filter leaves nothing.
        return items.filter { vip || it.isUnlocked() }.randomOrNull()
    }

    fun getQuote(context: Context): CtItem? = loadCtItem(context)
}

/*
 * Runs the database delete on the IO dispatcher and edits qList and the adapter only after it
 * returns, back on the caller's dispatcher, so the list changes follow a finished delete.
 */
package app.history

import android.util.Log
import android.view.View
import home.content.CtItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import quote.motivation.affirm.history.HistoryActivity

// Deletes the chosen records, then refreshes the list
suspend fun clearHistoryCoroutine(qList: MutableList<CtItem>, chosenList: MutableList<CtItem>,fragment: HistorySelfQuoteFragment) {
    withContext(Dispatchers.IO) {
        Log.e("xuuwj", "delete dao" )
        (fragment.context as HistoryActivity).getQuotationDao().deleteAll(chosenList)
    }
    Log.e("xuuwj", "remove list" )
    qList.removeAll(chosenList)
    // When nothing is left, ten cId -1 placeholders replace the data, the footer is shown, and the
    // close icon is hidden and then clicked.
    if (qList.size == 0) {
        val eList = mutableListOf<CtItem>()
        for (i in 0 until 10) {
            eList.add(CtItem(cId = -1))
        }
        fragment.listAdapter.replaceData(eList)
        fragment.binding.footerLayout.visibility = View.VISIBLE
        fragment.binding.closeIcon
.visibility = View.GONE
        fragment.binding.closeIcon
.performClick()
    } else {
        fragment.listAdapter.replaceData(qList)
    }
}

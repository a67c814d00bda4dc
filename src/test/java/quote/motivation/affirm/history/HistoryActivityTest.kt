/*
 * Tests the history screen's two lists against the Room DAO: viewed quotes, and the user's own
 * quotes with an edit mode that deletes ticked rows. Each test inserts quotes through the DAO on
 * IO and builds HistoryActivity. It then uses await to pump the looper until the fragment's
 * adapter shows the expected cIds. historyList and ownList fetch the single fragment of each type,
 * and shown reads cIds from whichever adapter is set. forgetDatabase closes and clears the
 * database singleton after each test.
 */
package quote.motivation.affirm.history

import android.content.Context
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.history.HistoryAdapter
import app.history.HistoryDefaultFragment
import app.history.HistoryEditAdapter
import app.history.HistorySelfQuoteFragment
import app.theme.TextItem
import home.content.CtItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quote.motivation.affirm.R
import quote.motivation.affirm.data.database.AppDatabase
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use reaches the current singleton rather than one closed by an earlier
     * test.
     */
    private val dao get() = AppDatabase.getInstance(context).quotationDao()

    /** Room refuses the main thread, as the app's own callers know. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @After
    fun forgetDatabase() {
        AppDatabase.getInstance(context).close()
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /**
     * An ordinary quote whose updateTime is the time it was viewed; a value of 0 marks it as never
     * shown.
     */
    private fun quote(cId: Int, text: String, viewed: Long) =
        CtItem("Success", "Local_Theme_8", "Local_Theme_8", TextItem("$cId", text, ""), 0, "Grit", cId, updateTime = viewed)

    /**
     * An own quote: category SelfQuote, hasSelf set, and ordered by createTime.
     */
    private fun ownQuote(cId: Int, text: String, created: Long) =
        CtItem("SelfQuote", "Local_Theme_8", "Local_Theme_8", TextItem("$cId", text, ""), 0, "SelfQuote", cId,
            createTime = created, hasSelf = true)

    /** Runs the main looper (the lists load on Dispatchers.IO and show on it) until done() holds. */
    private fun await(done: () -> Boolean) {
        // Polls for up to 10 seconds of real time, advancing the looper 50 ms and sleeping 10 ms
        // per round; check throws when time runs out.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    private fun historyList(activity: HistoryActivity): RecyclerView =
        activity.supportFragmentManager.fragments.filterIsInstance<HistoryDefaultFragment>().single().binding.historyList

    private fun ownList(activity: HistoryActivity): RecyclerView =
        activity.supportFragmentManager.fragments.filterIsInstance<HistorySelfQuoteFragment>().single().binding.historyRecycler

    /**
     * Returns an empty list for any other adapter, or for none.
     */
    private fun shown(list: RecyclerView): List<Int> = when (val adapter = list.adapter) {
        is HistoryAdapter -> adapter.getItems().map { it.cId }
        is HistoryEditAdapter -> adapter.items.map { it.cId }
        else -> emptyList()
    }

    @Test
    fun historyListsTheViewedQuotesNewestFirst() {
        io { dao.insertAll(listOf(quote(1, "Old", 1000L), quote(2, "New", 3000L), quote(3, "Never shown", 0L))) }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        await { shown(historyList(activity)).firstOrNull() != -1 }
        // Quote 2 (viewed at 3000) comes before quote 1 (at 1000), and quote 3, with updateTime 0,
        // is left out.
        assertEquals(listOf(2, 1), shown(historyList(activity)))
    }

    @Test
    fun myQuotesListsOwnQuotesAndEditModeDeletesTheSelectedOnes() {
        // Two own quotes and one ordinary quote; only the own ones may appear under My Quotes.
        io { dao.insertAll(listOf(ownQuote(10, "Mine", 1000L), ownQuote(11, "Also mine", 2000L), quote(2, "Not mine", 3000L))) }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.history_quote_tv).performClick()
        await { activity.supportFragmentManager.fragments.any { it is HistorySelfQuoteFragment } && shown(ownList(activity)).firstOrNull() != -1 }
        // Newest created first: 11 (created at 2000) before 10 (at 1000).
        assertEquals(listOf(11, 10), shown(ownList(activity)))

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<HistorySelfQuoteFragment>().single()
        fragment.binding.closeIcon.performClick()
        assertTrue(fragment.isEditMode)
        // Lets the list rebind in edit mode before a row is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        // As the expected results show, ticking position 1 selects the newest quote.
        ownList(activity).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Clicking the list container deletes the ticked rows; the await then expects only cId 10
        // in both the DAO and the list.
        fragment.binding.listContainer.performClick()
        await { io { dao.getSelfQuoteData() }.map { it.cId } == listOf(10) && shown(ownList(activity)) == listOf(10) }
    }

    @Test
    fun editModeDeletesTheTickedQuoteAfterTheListIsScrolledDownAndBack() {
        // Eight own quotes, 10 to 17, each created at cId × 1000 ms, so the list shows 17 down to
        // 10.
        io { dao.insertAll((10..17).map { ownQuote(it, "Mine $it", it * 1000L) }) }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.history_quote_tv).performClick()
        await { activity.supportFragmentManager.fragments.any { it is HistorySelfQuoteFragment } && shown(ownList(activity)).firstOrNull() != -1 }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<HistorySelfQuoteFragment>().single()
        fragment.binding.closeIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ownList(activity).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Scrolling to the end and back binds the ticked row's holder to other quotes, and another holder to it.
        ownList(activity).scrollBy(0, 5000)
        ownList(activity).scrollBy(0, -5000)
        fragment.binding.listContainer.performClick()
        // Waits until the list has shrunk below its eight rows.
        await { shown(ownList(activity)).size < 8 }
        assertEquals((16 downTo 10).toList(), shown(ownList(activity)))
        // Compared as sets so that only 17's removal from the DAO matters, not the order of the
        // query.
        assertEquals((10..16).toSet(), io { dao.getSelfQuoteData() }.map { it.cId }.toSet())
    }
}

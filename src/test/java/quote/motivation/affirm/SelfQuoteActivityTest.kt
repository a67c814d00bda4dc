/*
 * Drives the own-quote editor from the home screen and checks what reaches the Room database and
 * the home. addOwnQuote clicks the home's add button and builds SelfQuoteActivity from the start
 * intent that click recorded. It then waits for the theme, types, saves, and hands the finishing
 * activity's result back to the home as the system would. await pumps the paused main looper and
 * sleeps so work on background dispatchers can post back. The database singleton outlives a test,
 * so forgetDatabase closes it and clears it after each one.
 */
package quote.motivation.affirm

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.media.DownloadStatus
import app.resource.StandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import quote.motivation.affirm.data.database.AppDatabase
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelfQuoteActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter rather than a stored value, so each use asks the current singleton; after
     * forgetDatabase has run, a later test gets the new instance's DAO.
     */
    private val dao get() = AppDatabase.getInstance(context).quotationDao()

    /**
     * Runs the block on Dispatchers.IO and blocks the test thread until it returns, because Room
     * rejects queries on the main thread.
     */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @After
    fun forgetDatabase() {
        AppDatabase.getInstance(context).close()
        // Clears the private static INSTANCE by reflection; without it the next getInstance would
        // hand back the database closed on the line above.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Polls done() for up to 20 seconds of real time. Each round advances the main looper 50 ms
     * and sleeps 10 ms so IO threads can post their results. When the deadline passes, check
     * throws IllegalStateException("timed out").
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** From the home's add button: writes text, downloads the theme on continue, saves, returns the result. */
    private fun addOwnQuote(home: MainActivity, text: String): SelfQuoteActivity {
        home.binding.ivSelfCategory.performClick()
        // The click only records the start intent; Robolectric does not launch it, so the next
        // line builds the activity from that intent.
        val launch = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(SelfQuoteActivity::class.java, launch).setup().get()
        // The first theme of the stand-in's list: continue downloads it (once), then goes on.
        await { activity.selectedTheme?.themeName == "Bold" }
        activity.binding.editText.setText(text)
        assertTrue(activity.binding.saveButton.isEnabled)
        activity.binding.saveButton.performClick()
        await { activity.selectedTheme!!.downloadState == DownloadStatus.SUCCESS }
        // When the save click was spent on starting the download, the content view is still
        // hidden, and a second click is needed to go on.
        if (activity.binding.contentView.visibility != View.VISIBLE) activity.binding.saveButton.performClick()
        await { activity.binding.contentView.visibility == View.VISIBLE }
        activity.binding.saveLayout.performClick()
        await { activity.isFinishing }
        // Delivers the editor's result to the home's onActivityResult under the request the launch
        // intent belongs to.
        shadowOf(home).receiveResult(launch, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        return activity
    }

    @Test
    fun twoOwnQuotesAddedFromTheHomeAreStoredAndShown() {
        StandIn.component()
        val home = StandIn.home()
        val first = addOwnQuote(home, "Be kind to yourself.")
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        // The default of true makes the assertion fail when the extra is absent, not only when it
        // is true.
        assertFalse(shadowOf(first).resultIntent.getBooleanExtra("re_edit", true))
        assertEquals("Be kind to yourself.", home.currentItem!!.textItem.text)
        // The self-quote guide shows after the first own quote; a tap puts it away.
        home.selfQuoteGuideView!!.performClick()

        addOwnQuote(home, "Rest is part of the work.")
        assertEquals("Rest is part of the work.", home.currentItem!!.textItem.text)
        // The history guide now plays once over the history button, then gives it back.
        await { home.binding.ivBrowseHistory.visibility == View.VISIBLE }
        assertEquals(View.GONE, home.binding.historyGuideLottieView.visibility)

        // Sorted by cId so the comparison does not rest on the order of the DAO's query.
        val saved = io { dao.getSelfQuoteData() }.sortedBy { it.cId }
        assertEquals(listOf("Be kind to yourself.", "Rest is part of the work."), saved.map { it.textItem.text })
        // Each new quote is stored one past the largest stored cId, with the chosen theme.
        assertEquals(saved[0].cId + 1, saved[1].cId)
        assertTrue(saved.all { it.categoryName == "SelfQuote" && it.defaultTheme == "Bold" })
    }

    @Test
    fun theEditorKeepsAtMostFiveLines() {
        val activity = Robolectric.buildActivity(SelfQuoteActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Six lines are typed; the editor keeps the first five, so the last newline and "6" are
        // dropped.
        activity.binding.editText.setText("1\n2\n3\n4\n5\n6")
        assertEquals("1\n2\n3\n4\n5", activity.binding.editText.text.toString())
    }
}

/*
 * Runs the first-launch guide from start to finish under Robolectric. The splash leads to the
 * subscription screen that holds AppGuideView. The test then taps through the guide's four steps
 * and checks the stored categories, the reminder schedule and its unique WorkManager job. Last, it
 * checks the home screen that opens next. Before each test MMKV is bound afresh and StandIn's view
 * model factory is dropped, and after each test StandIn drops the database, so no earlier state
 * leaks in. The main looper only moves when idle() is called after each click.
 */
package quote.motivation.affirm

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AppSpUtils
import app.resource.StandIn
import com.tencent.mmkv.MMKV
import json.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quote.motivation.affirm.view.AppGuideView
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppGuideTest {

    /**
     * Depth-first search of the view tree that returns the first AppGuideView it finds, or null
     * when there is none.
     */
    private fun findGuide(view: View): AppGuideView? = when (view) {
        is AppGuideView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findGuide(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Moves the paused main looper one second forward, so tasks posted with a delay of up to a
     * second run too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

    /** MmkvManager starts MMKV once per process; bind it to this test's application, not an earlier test's. */
    @Before
    fun freshStorage() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        StandIn.forgetViewModelFactory()
    }

    @After
    fun forgetDatabase() = StandIn.forgetDatabase()

    /**
     * A first user goes through the 4 guide steps: the ticked categories and the chosen reminders
     * stay, and the home that follows shows the first ticked category's bundled quotes.
     */
    @Test
    fun fourStepsStoreCategoriesAndRemindersAndLeadToTheirQuotes() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The test WorkManager lets getWorkInfosForUniqueWork below answer without a real
        // scheduler.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The splash stores the bundled quotes and, 2 seconds on, opens the paywall with the guide.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var intent: Intent? = null
        // Every check idles one more second, so the splash's delayed start is reached after a few
        // rounds and its intent is kept for the next activity.
        StandIn.await { idle(); intent = shadowOf(context).nextStartedActivity; intent != null }
        val activity = Robolectric.buildActivity(SubscribeMainActivity::class.java, intent).setup().get()
        idle()
        // The !! fails the test at once if no AppGuideView was put into the window.
        val guide = findGuide(activity.window.decorView)!!
        // The first OK leaves the opening step for the category step.
        guide.okBtn.bgLayout.performClick()
        idle()
        // With no saved categories the boxes stand for the fixed ones.
        for (id in listOf(R.id.app_guide_page_2_check_4, R.id.app_guide_page_2_check_5, R.id.app_guide_page_2_check_6)) {
            guide.findViewById<View>(id).performClick()
        }
        // Two OK taps in a row: the first leaves the category step and the second reaches the
        // reminder step.
        guide.okBtn.bgLayout.performClick()
        idle()
        guide.okBtn.bgLayout.performClick()
        idle()
        // 12 reminders a day instead of 10, between 9 AM and 9 PM.
        repeat(2) { guide.reminderTimeAdjustView.binding.addCountIv.performClick() }
        guide.okBtn.bgLayout.performClick()
        idle()

        val stored = JsonParser.parseList(AppSpUtils.getPrefs().getString("guide_category", ""), String::class.java)
        // Trace: boxes 4, 5 and 6 were tapped in that order and are stored as Relationship,
        // Self-control and Motivation.
        assertEquals(listOf("Relationship", "Self-control", "Motivation"), stored)
        val reminders = AppSpUtils.getTimeInfo()
        assertEquals(12, reminders.number)
        // There is one date split for each reminder, 12 in all.
        assertEquals(12, reminders.dateSplitList.size)
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("day_reminder_work").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        // The last OK both saves the choices and finishes the subscription screen.
        assertTrue(activity.isFinishing)

        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        StandIn.await { home.currentItem != null }
        assertEquals("Relationship", home.currentItem!!.categoryName)
        // The home that opens from the finished guide starts on Relationship, the first stored
        // category, with quote 5001.
        assertEquals("5001", home.currentItem!!.textItem.id)
    }
}

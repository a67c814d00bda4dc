/*
 * Tests ClassifyDetailActivity, the category picker, against packs that MainViewModel has
 * downloaded and written into home_display_category.json. Before each test one initData call
 * downloads pack 30. After the category file is deleted, a second call rebuilds that file from the
 * downloaded pack. Each test opens the picker and lays out its single GroupView so that the pack
 * rows exist. One test picks a pack from the home and follows the result back into the home feed.
 * The other marks the pack locked and checks that a tap by a non-VIP opens the paid dialog.
 */
package quote.motivation.affirm

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.AppSpUtils
import app.resource.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quote.motivation.affirm.viewmodels.MainViewModel
import views.GroupView
import java.io.File

/** The category picker over the stand-in's quote pack 30 "Motivation", as the app downloads it. */
@RunWith(RobolectricTestRunner::class)
class ClassifyDetailActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The setup waits on this file, and the locked-pack test rewrites it before it opens the
     * picker.
     */
    private val categories = File(app.cacheDir, "home_display_category.json")

    @Before
    fun downloadThePacks() {
        StandIn.forgetViewModelFactory()
        StandIn.component()
        // The first start asks for the packs and downloads them; the next one builds the categories from them.
        MainViewModel(app).initData(false)
        StandIn.await { File(app.filesDir, "download/1251/30/content.json").exists() }
        // Deleting the file makes the second initData build it again, and the wait for "30001"
        // makes sure the downloaded pack's quotes are in it.
        categories.delete()
        MainViewModel(app).initData(false)
        StandIn.await { categories.exists() && categories.readText().contains("30001") }
    }

    private fun open(intent: Intent): Pair<ClassifyDetailActivity, GroupView> {
        val activity = Robolectric.buildActivity(ClassifyDetailActivity::class.java, intent).setup().get()
        StandIn.await { activity.groupViews.isNotEmpty() }
        val packs = activity.groupViews.single()
        // Measuring and laying the list out at 2000×600 makes it bind its rows; without that,
        // findViewHolderForAdapterPosition returns null and pack() fails on !!.
        packs.binding.recyclerView.measure(0, 0)
        packs.binding.recyclerView.layout(0, 0, 2000, 600)
        return activity to packs
    }

    private fun GroupView.pack(position: Int): View =
        binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    @After
    fun forgetDatabase() = StandIn.forgetDatabase()

    @Test
    fun aPackPickedFromTheHomeShowsItsQuotes() {
        val home = StandIn.home(withQuote = false)
        home.binding.cslCategory.performClick()
        val (picker, packs) = open(shadowOf(home).nextStartedActivity)

        packs.pack(0).performClick()

        assertTrue(picker.isFinishing)
        assertEquals("Motivation", shadowOf(picker).resultIntent.getStringExtra("select_group"))
        // Robolectric passes no result between activities, so the picker's result intent is handed
        // to the home here.
        shadowOf(home).receiveResult(Intent(home, ClassifyDetailActivity::class.java), Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // The home only shows pack 30's quote after it has handled the picked group.
        StandIn.await { home.homeAdapter.currentList.firstOrNull()?.textItem?.id == "30001" }
    }

    @Test
    fun aLockedPackStaysLockedForANonVipWithoutAReward() {
        // The pack as a locked one, as a charge level other than "1" makes it.
        categories.writeText(categories.readText().replace("\"lockType\":0", "\"lockType\":1"))
        val (activity, packs) = open(Intent().putExtra("select_classify", "General"))
        assertEquals(View.VISIBLE, packs.pack(0).findViewById<View>(R.id.iv_vip).visibility)

        packs.pack(0).performClick()

        assertFalse(activity.isFinishing)
        assertTrue(activity.paidDialog!!.isShowing)
        // The tap stores no reward unlock for the pack.
        assertFalse(AppSpUtils.isRewardVideoUnlocked("Motivation"))
    }
}

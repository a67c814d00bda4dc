package quote.motivation.affirm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.core.AppSpUtils
import app.theme.TextItem
import app.theme.ThemeGroup
import app.theme.ThemeItem
import json.JsonParser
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
import quote.motivation.affirm.data.database.AppDatabase
import views.GroupView
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ClassifyDetailActivityTest {

    /** The database is a process-wide instance; each test opens its own. */
    @After
    fun forgetDatabase() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Before
    fun storeTheCategories() {
        forgetDatabase()
        // The view-model factory keeps the application of the test that first used it.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        val packs = listOf(
            ThemeItem("Self love", "Love", "Night", 0, listOf(TextItem("1", "You are enough"))),
            ThemeItem("Heartbreak", "Love", "Night", 1, listOf(TextItem("2", "This too shall pass")))
        )
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        File(context.cacheDir, "home_display_category.json")
            .writeText(JsonParser.toJson(listOf(ThemeGroup("Love", "", packs, 0, "1.0", ""))))
    }

    /** The picker, once its categories are shown, and the row of packs of "Love". */
    private fun openPicker(): Pair<ClassifyDetailActivity, GroupView> {
        val intent = Intent().putExtra("select_classify", "General")
        val controller = Robolectric.buildActivity(ClassifyDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.groupViews.isNotEmpty()) break
            Thread.sleep(50)
        }
        val love = activity.groupViews.single()
        assertEquals("Love", (love.binding.titleText as TextView).text.toString())
        love.binding.recyclerView.measure(0, 0)
        love.binding.recyclerView.layout(0, 0, 2000, 600)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to love
    }

    private fun GroupView.pack(position: Int): View =
        binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun aFreePackIsReturnedWithItsCategory() {
        val (activity, love) = openPicker()

        love.pack(0).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("Love", result.getStringExtra("select_classify"))
        assertEquals("Self love", result.getStringExtra("select_group"))
    }

    @Test
    fun aLockedPackStaysLockedForANonVipWithoutAReward() {
        val (activity, love) = openPicker()
        assertEquals(View.VISIBLE, love.pack(1).findViewById<View>(R.id.iv_vip).visibility)

        love.pack(1).performClick()

        assertFalse(activity.isFinishing)
        assertTrue(activity.paidDialog!!.isShowing)
        assertFalse(AppSpUtils.isRewardVideoUnlocked("Heartbreak"))
        assertEquals(View.VISIBLE, love.pack(1).findViewById<View>(R.id.iv_vip).visibility)
    }
}

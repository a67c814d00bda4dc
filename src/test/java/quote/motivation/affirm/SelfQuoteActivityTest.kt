package quote.motivation.affirm

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.theme.TextItem
import app.media.DownloadStatus
import app.resource.StandIn
import home.content.CtItem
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
    private val dao get() = AppDatabase.getInstance(context).quotationDao()

    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @After
    fun forgetDatabase() {
        AppDatabase.getInstance(context).close()
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun savingAWrittenQuoteStoresANewOwnQuoteWithTheChosenTheme() {
        io { dao.insertAll(listOf(CtItem("Success", cId = 3, textItem = TextItem("3", "a")), CtItem("Success", cId = 7, textItem = TextItem("7", "b")))) }
        StandIn.component()
        val activity = Robolectric.buildActivity(SelfQuoteActivity::class.java).setup().get()
        // The first theme of the stand-in's list, not yet downloaded: continue downloads it, then goes on.
        await { activity.selectedTheme?.themeName == "Bold" }
        activity.binding.editText.setText("Be kind to yourself.")
        assertTrue(activity.binding.saveButton.isEnabled)

        activity.binding.saveButton.performClick()
        await { activity.selectedTheme!!.downloadState == DownloadStatus.SUCCESS }
        activity.binding.saveButton.performClick()
        await { activity.binding.contentView.visibility == View.VISIBLE }
        activity.binding.saveLayout.performClick()
        await { activity.isFinishing }

        val saved = io { dao.getSelfQuoteData() }.single()
        assertEquals(8, saved.cId)
        assertEquals("Bold", saved.defaultTheme)
        assertEquals("SelfQuote", saved.categoryName)
        assertEquals("Be kind to yourself.", saved.textItem.text)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(saved, shadowOf(activity).resultIntent.getParcelableExtra<CtItem>("result_ctitem"))
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("re_edit", true))
    }

    @Test
    fun theEditorKeepsAtMostFiveLines() {
        val activity = Robolectric.buildActivity(SelfQuoteActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.editText.setText("1\n2\n3\n4\n5\n6")
        assertEquals("1\n2\n3\n4\n5", activity.binding.editText.text.toString())
    }
}

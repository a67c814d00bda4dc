package quote.motivation.affirm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.AppSpUtils
import app.theme.CompoundText
import app.theme.TextStyle
import app.theme.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import quote.motivation.affirm.R

@RunWith(RobolectricTestRunner::class)
class CompoundQuoteEditActivityTest {

    private fun style(color: String) = TextStyle(24, 1, color, null, 4, 0, "#00000000", listOf(0, 0))

    private fun compoundTheme() = Theme(
        lockType = "0", id = 20, themeName = "Bold", version = "2.0",
        compoundText = CompoundText(
            content = "text", defaultName = "Default", textStyle = style("#ffffff"),
            styles = linkedMapOf("red" to style("#ff0000")), margins = listOf(0.1f, 0.1f, 0.1f, 0.1f)
        )
    )

    @Test
    fun atMostFiveWordsGetAStyle() {
        val quote = "one two three four five six"
        val intent = Intent(ApplicationProvider.getApplicationContext(), CompoundQuoteEditActivity::class.java)
            .putExtra("theme", compoundTheme()).putExtra("quote_text", quote)
        val activity = Robolectric.buildActivity(CompoundQuoteEditActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isLocked)

        activity.styleViews.forEach { it.performClick() }
        assertEquals(5, activity.styleViews.count { it.isSelected })
        assertFalse(activity.styleViews.last().isSelected)
        assertEquals(String.format(activity.getString(R.string.str_over_style_count), 5), ShadowToast.getTextOfLatestToast())
        assertEquals("<red>one</red> <red>two</red> <red>three</red> <red>four</red> <red>five</red> six", activity.wordsText)

        AppSpUtils.setVip(true)
        activity.binding.doneText.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(activity.wordsText, shadowOf(activity).resultIntent.getStringExtra("compound_quote"))
    }
}

/*
 * Tests CompoundQuoteEditActivity, where single words of an own quote get a style. The editor is
 * reached from the home through SelfQuoteActivity and its style button. openStyleEditor types the
 * quote, waits for the Bold theme and its download, saves, and returns the editor intent. Each
 * test builds the editor itself and passes results back by hand with receiveResult. Styled words
 * come back wrapped in red tags inside the quote text, and the home turns these into colour spans.
 * Native graphics mode makes text layout run on real drawing code.
 */
package quote.motivation.affirm

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppSpUtils
import app.media.DownloadStatus
import app.resource.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The per-word style editor, reached from the home's add button with the stand-in's 2.0 theme Bold. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompoundQuoteEditActivityTest {

    @After
    fun forgetDatabase() = StandIn.forgetDatabase()

    /** From the home's own-quote button: the quote typed in the Bold theme, then its style button. */
    private fun openStyleEditor(quote: String): Triple<MainActivity, SelfQuoteActivity, Intent> {
        StandIn.component()
        val home = StandIn.home()
        home.binding.ivSelfCategory.performClick()
        val self = Robolectric.buildActivity(SelfQuoteActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Waits until the theme list has loaded and Bold is the selected theme.
        StandIn.await { self.selectedTheme?.themeName == "Bold" }
        self.binding.editText.setText(quote)
        self.binding.saveButton.performClick()
        // The first save tap is followed by a wait until the selected theme's download has
        // succeeded; the second tap is what brings up the style button.
        StandIn.await { self.selectedTheme!!.downloadState == DownloadStatus.SUCCESS }
        self.binding.saveButton.performClick()
        StandIn.await { self.binding.styleButton.visibility == View.VISIBLE }

        self.binding.styleButton.performClick()
        // The home and SelfQuoteActivity are returned as well, since results have to be passed
        // back to them by hand.
        return Triple(home, self, shadowOf(self).nextStartedActivity)
    }

    @Test
    fun aStyledWordIsSavedAndShownStyledOnTheHome() {
        val (home, self, edit) = openStyleEditor("one two three four five six")
        val editor = Robolectric.buildActivity(CompoundQuoteEditActivity::class.java, edit).setup().get()
        // Style taps only count once the editor is no longer locked.
        StandIn.await { !editor.isLocked }
        // Tapping all six words leaves five selected, and the toast names 5 as the limit, so the
        // sixth tap is refused.
        editor.styleViews.forEach { it.performClick() }
        assertEquals(5, editor.styleViews.count { it.isSelected })
        assertEquals(String.format(editor.getString(R.string.str_over_style_count), 5), ShadowToast.getTextOfLatestToast())
        // Done keeps the styles for a VIP (or after an unlock video).
        AppSpUtils.setVip(true)
        editor.binding.doneText.performClick()
        // The editor's result goes back to SelfQuoteActivity under the same intent that started
        // the editor.
        shadowOf(self).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        self.binding.saveLayout.performClick()
        StandIn.await { self.isFinishing }
        shadowOf(home).receiveResult(Intent(home, SelfQuoteActivity::class.java), Activity.RESULT_OK, shadowOf(self).resultIntent)

        // Trace: the five selected words are each wrapped in red tags, and "six" stays plain.
        assertEquals("<red>one</red> <red>two</red> <red>three</red> <red>four</red> <red>five</red> six", home.currentItem!!.textItem.text)
        var text: CharSequence? = null
        // The page is looked up again on every round until its text view holds a Spanned, which
        // means the tags have been turned into spans.
        StandIn.await {
            val page = (home.binding.rvContent.getChildAt(0) as RecyclerView)
                .findViewHolderForAdapterPosition(home.homeAdapter.currentList.indexOf(home.currentItem))
            text = page?.itemView?.findViewById<TextView>(R.id.tvContent)?.text
            text is Spanned
        }
        assertEquals("one two three four five six", text.toString())
        // Only one colour span covers characters 0 to 3, the word "one".
        val red = (text as Spanned).getSpans(0, 3, ForegroundColorSpan::class.java).single()
        assertEquals(Color.RED, red.foregroundColor)
    }

    @Test
    fun tappingAWordKeepsTheTextAfterTheLastWord() {
        val editor = Robolectric.buildActivity(CompoundQuoteEditActivity::class.java, openStyleEditor("one two.").third).setup().get()
        StandIn.await { !editor.isLocked }
        editor.styleViews[0].performClick()
        // The shown text stays the same after a tap, with the period after the last word kept.
        assertEquals("one two.", editor.binding.contentText.text.toString())
        AppSpUtils.setVip(true)
        editor.binding.doneText.performClick()
        // Only the tapped word is wrapped; the text after it, " two.", is passed on unchanged.
        assertEquals("<red>one</red> two.", shadowOf(editor).resultIntent.getStringExtra("compound_quote"))
    }
}

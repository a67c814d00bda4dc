/*
 * Robolectric tests, in native graphics mode so real typefaces carry their styles, of the styles
 * CustomTypefaceSpan fakes. A bold-italic paint given a regular font gets fake bold and a skew of
 * -0.25, and a paint with no earlier typeface gets neither.
 */
package app.guide

import android.graphics.Typeface
import android.text.TextPaint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomTypefaceSpanTest {
    @Test
    fun aStyleTheNewFontLacksIsFaked() {
        val paint = TextPaint().apply { typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC) }
        val regular = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        CustomTypefaceSpan("sans", regular).updateDrawState(paint)
        assertTrue(paint.isFakeBoldText)
        assertEquals(-0.25f, paint.textSkewX, 0f)
    }

    @Test
    fun nothingIsFakedWithoutAnEarlierTypeface() {
        val paint = TextPaint()
        CustomTypefaceSpan.applyTypeface(paint, Typeface.create(Typeface.SERIF, Typeface.NORMAL))
        assertFalse(paint.isFakeBoldText)
        assertEquals(0f, paint.textSkewX, 0f)
    }
}

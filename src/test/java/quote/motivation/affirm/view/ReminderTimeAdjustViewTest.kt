/*
 * Robolectric tests of ReminderTimeAdjustView: the count buttons hold the reminder count between 1
 * and 30, dragging both range thumbs onto one slot leaves timeConfig in saveTimeConfig, and the
 * range slider gets a height in a scrolling column and keeps a dragged thumb after it is measured
 * again. Each test drives the real view with clicks or synthesized touch events, then reads its
 * binding's views and public fields.
 */
package quote.motivation.affirm.view

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderTimeAdjustViewTest {
    @Test
    fun reminderCountStaysWithinOneToThirty() {
        val view = ReminderTimeAdjustView(ApplicationProvider.getApplicationContext(), null)
        // Forty clicks are more than the 29 steps from 1 to 30, so the cap is reached from any
        // starting count in that range.
        repeat(40) { view.binding.addCountIv.performClick() }
        assertEquals(30, view.mMessageNum)
        assertEquals("30X", view.binding.countMarkTv.text.toString())
        // At the cap the plus button must also be disabled, not merely ignore clicks.
        assertFalse(view.binding.addCountIv.isEnabled)

        repeat(40) { view.binding.removeCountIv.performClick() }
        assertEquals(1, view.mMessageNum)
        // The lower clamp must reach timeConfig too, not only the field and the label.
        assertEquals(1, view.timeConfig!!.number)
        assertFalse(view.binding.removeCountIv.isEnabled)
    }

    @Test
    fun bothThumbsDraggedOntoTheSameSlotGiveTheConfigBack() = Robolectric.buildActivity(Activity::class.java).setup().use { screen ->
        val activity = screen.get()
        val view = ReminderTimeAdjustView(activity, null).also { activity.setContentView(it) }
        // Drains the main looper so posted layout work runs before the thumb positions are read.
        shadowOf(Looper.getMainLooper()).idle()
        val bar = view.binding.adjustTimeSeekbar
        // Sends one down, move and up gesture along the bar's vertical centre, all with event time
        // 0 and no meta state.
        fun drag(from: Int, to: Int) = listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEach { (action, x) -> bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), bar.centerY.toFloat(), 0)) }
        drag(bar.rightPosition, bar.toPixel(476f))                  // the end thumb onto 11:30 PM
        drag(bar.leftPosition, bar.rightPosition - bar.thumbWidth)  // the start thumb as far right as it goes
        assertEquals("11:30 PM", view.binding.startAtValueTv.text.toString())
        assertEquals("11:30 PM", view.binding.endAtValueTv.text.toString())
        // assertSame, not assertEquals: the saved config must be the very object held in
        // timeConfig.
        assertSame(view.timeConfig, view.saveTimeConfig)
    }

    @Test
    fun rangeSliderInAScrollingColumnIsVisibleAndKeepsADraggedThumb() {
        // No activity here: the bar is measured by hand, the way a scrolling parent would measure
        // it.
        val bar = ReminderTimeAdjustView(ApplicationProvider.getApplicationContext(), null).binding.adjustTimeSeekbar
        val width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        // A scrolling column passes an UNSPECIFIED height, so the bar has to choose its own height
        // rather than collapse to 0.
        val scrolling = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        bar.measure(width, scrolling)
        assertNotEquals(0, bar.measuredHeight)
        // A 60-pixel drag of the start thumb, which must still be in place, within 1 pixel, after
        // the remeasure.
        val to = bar.leftPosition + 60
        listOf(MotionEvent.ACTION_DOWN to bar.leftPosition, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEach { (action, x) -> bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), bar.centerY.toFloat(), 0)) }
        // forceLayout makes the next measure run onMeasure again instead of reusing the cached
        // size, so a remeasure that reset the thumb would show up here.
        bar.forceLayout()
        bar.measure(width, scrolling)
        assertEquals(to.toFloat(), bar.leftPosition.toFloat(), 1f)
    }
}

package quote.motivation.affirm.view

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReminderTimeAdjustViewTest {
    @Test
    fun reminderCountStaysWithinOneToThirty() {
        val view = ReminderTimeAdjustView(ApplicationProvider.getApplicationContext(), null)
        repeat(40) { view.binding.addCountIv.performClick() }
        assertEquals(30, view.mMessageNum)
        assertEquals("30X", view.binding.countMarkTv.text.toString())
        assertFalse(view.binding.addCountIv.isEnabled)

        repeat(40) { view.binding.removeCountIv.performClick() }
        assertEquals(1, view.mMessageNum)
        assertEquals(1, view.timeConfig!!.number)
        assertFalse(view.binding.removeCountIv.isEnabled)
    }
}

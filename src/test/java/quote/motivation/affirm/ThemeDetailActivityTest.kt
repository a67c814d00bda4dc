package quote.motivation.affirm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.theme.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quote.motivation.affirm.viewmodels.ThemeResViewModel

@RunWith(RobolectricTestRunner::class)
class ThemeDetailActivityTest {
    private val free = Theme(lockType = "0", themeName = "Sunrise", id = 11)
    private val locked = Theme(lockType = "1", themeName = "Velvet", id = 12)

    /** The view-model factory keeps the application of the test that first used it. */
    @Before
    fun forgetViewModelFactory() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    private fun openWithThemes(): ThemeDetailActivity {
        val intent = Intent().putExtra("theme", "Sunrise").putExtra("page_type", "main")
        val activity = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().get()
        val themes = ViewModelProvider(activity)[ThemeResViewModel::class.java]
        themes.themesLiveData.value = listOf(free, locked)
        themes.progressLiveData.value = 0
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aFreeThemeIsReturnedAsSelectTheme() {
        val activity = openWithThemes()

        activity.themeAdapter.clickListener!!.invoke(1, free)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val chosen = shadowOf(activity).resultIntent.getParcelableExtra<Theme>("select_theme")!!
        assertEquals("Sunrise", chosen.themeName)
    }

    @Test
    fun aLockedThemeAsksToUnlockInsteadOfReturning() {
        val activity = openWithThemes()

        activity.themeAdapter.clickListener!!.invoke(2, locked)

        assertFalse(activity.isFinishing)
        assertTrue(activity.paidDialog!!.isShowing)
    }
}

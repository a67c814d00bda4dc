/*
 * Checks how ThemeResViewModel loads the theme list. The first load comes from StandIn.server with
 * fonts attached, writes home_theme.json to the cache directory and stores today's date under
 * save_theme_date. A second view model on the same day reads the cached file instead of asking the
 * server. In the second test, the device is offline and the font date belongs to an earlier day,
 * yet the fonts still arrive with the themes.
 */
package app.viewmodel.async

import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.core.AppSpUtils
import app.resource.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quote.motivation.affirm.viewmodels.ThemeResViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ThemeListTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theThemeListArrivesWithItsFontsAndIsCachedForTheDay() {
        StandIn.component()
        val first = ThemeResViewModel(app)
        first.startLoading()
        StandIn.await { first.themesLiveData.value != null }

        val theme = first.themesLiveData.value!!.first { it.id == 10 }
        assertEquals("Calm", theme.themeName)
        assertEquals(listOf("SampleSans"), theme.fontList.map { it.getFontName() })
        assertTrue(File(app.cacheDir, "home_theme.json").readText().contains("Calm"))
        // The stored date uses the same yyyy-MM-dd pattern, so the comparison holds only while the
        // test does not run across midnight.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), AppSpUtils.getStringOrEmpty("save_theme_date"))

        // The same day, a new screen takes the list from the cache and asks the server nothing.
        val cache = File(app.cacheDir, "home_theme.json")
        // Renaming Calm inside the cached file shows where the second list came from, since only
        // the cache contains "Calm from the cache".
        cache.writeText(cache.readText().replace("\"Calm\"", "\"Calm from the cache\""))
        val again = ThemeResViewModel(app)
        again.startLoading()
        StandIn.await { again.themesLiveData.value != null }
        assertEquals("Calm from the cache", again.themesLiveData.value!!.first { it.id == 10 }.themeName)
    }

    @Test
    fun offlineWithAFontListCachedOnAnEarlierDayTheThemesArriveWithTheirFonts() {
        StandIn.component()
        val online = ThemeResViewModel(app)
        online.startLoading()
        StandIn.await { online.themesLiveData.value != null }

        // An earlier date marks the cached font list as one from a previous day.
        AppSpUtils.saveDate("save_font_date", "2000-01-01")
        // With no active network, the app sees the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = ThemeResViewModel(app)
        offline.startLoading()
        StandIn.await { offline.themesLiveData.value != null }
        // The fonts come from the list cached earlier, since none can be fetched.
        assertEquals(listOf("SampleSans"), offline.themesLiveData.value!!.first { it.id == 10 }.fontList.map { it.getFontName() })
    }
}

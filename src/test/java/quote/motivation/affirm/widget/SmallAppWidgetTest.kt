/*
 * Robolectric tests of the home-screen widgets: a quote and a theme saved in AppSpUtils prefs are
 * drawn into the widget image without the quote's tags, and a tap starts SplashActivity with that
 * quote. A later redraw changes which quote a tap opens, and a theme picked in
 * WidgetSettingActivity redraws the small, middle and large widgets. Native graphics mode gives
 * real bitmaps, so pixel reads and sameAs comparisons mean something. The ProviderUpdates shadow
 * sends updates addressed by provider to every widget id, so getViewFor sees them. Because drawing
 * may finish later, the tests poll the main looper until the image shows up.
 */
package quote.motivation.affirm.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import image.BitmapUtils
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.test.core.app.ApplicationProvider
import app.core.AppSpUtils
import app.theme.FontEntry
import app.theme.TextItem
import app.theme.Theme
import home.content.CtItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import quote.motivation.affirm.R
import quote.motivation.affirm.SplashActivity
import quote.motivation.affirm.WidgetSettingActivity
import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import widget.BaseWidget
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SmallAppWidgetTest.ProviderUpdates::class])
class SmallAppWidgetTest {
    /** Robolectric drops updates sent by provider name; these reach the provider's widgets. */
    @Implements(AppWidgetManager::class)
    class ProviderUpdates : ShadowAppWidgetManager() {
        /**
         * Covers only the ComponentName overload; it forwards to the overload that takes ids,
         * which keeps the stock shadow behaviour.
         */
        @Implementation
        fun updateAppWidget(provider: ComponentName, views: RemoteViews) {
            // getAppWidgetIds gives the ids that createWidget made for this provider, so every
            // widget of that provider receives the same views.
            updateAppWidget(getAppWidgetIds(provider), views)
        }
    }

    /**
     * A new folder for each test, deleted afterwards, so theme images never carry over between
     * tests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun anUpdateDrawsTheSavedQuoteWithoutItsTagsAndATapOpensTheApp() {
        val themeDir = folder.newFolder("theme")
        // The expected drawing below is built from this same file, so a match shows the widget
        // drew this image from the theme's path.
        File(themeDir, "bgImage_1_1.jpg").outputStream().use {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 60, 90)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val theme = Theme(themeName = "Night", path = themeDir.path + "/")
        // The text has <bold> tags, but the expected drawing uses the text without them.
        val quote = CtItem("Love", "Night", "Night", TextItem("1", "Be <bold>brave</bold> today"), 0, "Courage", 1)
        // Written before createWidget, because the widget's first update happens as it is created.
        AppSpUtils.getPrefs().putObject("selected_widget_theme", theme)
        AppSpUtils.getPrefs().putObject("selected_widget_ctitem", quote)

        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(SmallAppWidget::class.java, R.layout.widget_layout_small)
        var image: ImageView = widgets.getViewFor(id).findViewById(R.id.display_small_icon_iv)
        // Up to 100 rounds of 50 ms, about 5 seconds: each round runs the posted main-looper work
        // and checks whether a bitmap has appeared.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Looked up again each round, because an update may replace the view that getViewFor
            // returns.
            image = widgets.getViewFor(id).findViewById(R.id.display_small_icon_iv)
            if (image.drawable is BitmapDrawable) break
            Thread.sleep(50)
        }
        val shown = (image.drawable as BitmapDrawable).bitmap

        // Uses the same square side and text size as the widget, so the two bitmaps can match
        // pixel for pixel.
        val side = context.resources.getDimension(R.dimen.dp_148).toInt()
        val background = BitmapUtils.loadBitmap(File(themeDir, "bgImage_1_1.jpg").path)
        val size = context.resources.getDimension(R.dimen.dp_16)
        // buildUpdate suspends, and runBlocking runs it on the test thread; its result is
        // nullable, hence the !!.
        val plain = runBlocking { BaseWidget.buildUpdate(context, background, "Be brave today", side, side, size, theme) }!!
        // The same drawing with other text; the shown image must not match it, which proves the
        // comparison depends on the text and not only on the background.
        val other = runBlocking { BaseWidget.buildUpdate(context, background, "Be calm today", side, side, size, theme) }!!
        assertTrue(shown.sameAs(plain))
        assertFalse(shown.sameAs(other))

        image.performClick()
        // nextStartedActivity removes the intent as it returns it, so each test reads the one its
        // own tap started.
        val started = shadowOf(context as Application).nextStartedActivity
        assertNotNull(started)
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        // The extras SplashActivity receives: where the launch came from, and the quote itself,
        // compared by equals.
        assertEquals("widget", started.getStringExtra("notify_form_page"))
        assertEquals(quote, started.getParcelableExtra<CtItem>("notify_data_item"))
    }

    @Test
    fun aTapAfterTheAppRedrewTheWidgetWithAnotherQuoteOpensThatQuote() {
        val themeDir = folder.newFolder("theme")
        File(themeDir, "bgImage_1_1.jpg").outputStream().use {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val theme = Theme(themeName = "Night", path = themeDir.path + "/")
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // Created before any quote is saved; the updates in the loop below give it its content.
        val id = widgets.createWidget(SmallAppWidget::class.java, R.layout.widget_layout_small)
        val first = CtItem("Love", "Night", "Night", TextItem("1", "Be brave today"), 0, "Courage", 1)
        val next = CtItem("Love", "Night", "Night", TextItem("2", "Be calm today"), 0, "Courage", 2)

        // Leaving the app saves the shown quote and redraws the widget, as MainActivity.onStop does; twice.
        for (quote in listOf(first, next)) {
            AppSpUtils.getPrefs().putObject("selected_widget_ctitem", quote)
            // Called directly and awaited, so the second quote's update is done before the tap.
            runBlocking { SmallAppWidget.updateAppwidget(context, theme) }
        }
        // The tap must open the later quote, so each update has to replace the click intent rather
        // than keep the first one.
        widgets.getViewFor(id).findViewById<ImageView>(R.id.display_small_icon_iv).performClick()

        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(next, started.getParcelableExtra<CtItem>("notify_data_item"))
    }

    @Test
    fun leavingWidgetSettingsAfterAThemePickRedrawsEachWidgetWithIt() {
        val themeDir = folder.newFolder("picked")
        // Both file names are filled with solid red, so any widget that was redrawn shows red
        // whichever of the two files it reads.
        for (name in listOf("bgImage_1_1.jpg", "bgImage_1_2.jpg")) File(themeDir, name).outputStream().use {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        val picked = Theme(themeName = "Ember", path = themeDir.path + "/", fontList = mutableListOf(FontEntry(7, 1061, "Ember")))
        AppSpUtils.getPrefs().putObject("selected_widget_ctitem", CtItem("Love", "Night", "Night", TextItem("1", "Be brave"), 0, "Courage", 1))
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // Pairs each widget id with the image view its layout draws into, for the check loop
        // below.
        val ids = mapOf(
            widgets.createWidget(SmallAppWidget::class.java, R.layout.widget_layout_small) to R.id.display_small_icon_iv,
            widgets.createWidget(MiddleAppWidget::class.java, R.layout.widget_layout_middle) to R.id.display_middle_icon_iv,
            widgets.createWidget(LargeAppWidget::class.java, R.layout.widget_layout_large) to R.id.display_large_icon_iv,
        )

        val screen = Robolectric.buildActivity(WidgetSettingActivity::class.java).setup()
        screen.get().binding.selectThemeLayout.performClick()
        // The picker is started for a result, so the request is taken from the activities started
        // for a result.
        val request = shadowOf(screen.get()).nextStartedActivityForResult
        // Paused and stopped before the result arrives, as when another screen covers it, then
        // restarted and resumed to receive it.
        screen.pause().stop()
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("select_theme", picked))
        screen.restart().resume()
        // Leaving through the back button is what the test expects to redraw every widget with the
        // picked theme.
        screen.get().binding.ivBack.performClick()
        screen.pause().stop().destroy()

        for ((id, view) in ids) {
            var red = false
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                val shown = (widgets.getViewFor(id).findViewById<ImageView>(view).drawable as? BitmapDrawable)?.bitmap
                // Reads one pixel at the top centre, 2 px down, and asks for strong red (red above
                // 200, green below 60) rather than an exact colour, because JPEG compression
                // shifts colours slightly.
                red = shown != null && Color.red(shown.getPixel(shown.width / 2, 2)) > 200 && Color.green(shown.getPixel(shown.width / 2, 2)) < 60
                if (red) break
                Thread.sleep(50)
            }
            // The message names the id, so a failure shows which widget size was not redrawn.
            assertTrue("widget $id", red)
        }
    }
}

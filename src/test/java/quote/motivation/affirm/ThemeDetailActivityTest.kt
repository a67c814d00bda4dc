/*
 * Checks the theme picker. A theme chosen from the home comes back as the home's background, with
 * a video theme actually playing. A locked theme opens after a reward ad, or at once for a VIP.
 * open builds the activity, waits for the adapter to fill, then measures and lays out the list so
 * that tap can click a bound view holder. setUp resets the ad SDK and StandIn's ViewModel factory
 * before each test, and forgetDatabase drops the database afterwards.
 */
package quote.motivation.affirm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import ads.AdSdkTestSupport
import app.core.AppSpUtils
import app.resource.StandIn
import app.theme.Theme
import com.google.android.exoplayer2.Player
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
import java.time.Duration

/** The theme screen with the stand-in's themes: Bold (2.0), Calm, Velvet (locked), Video. */
@RunWith(RobolectricTestRunner::class)
class ThemeDetailActivityTest {
    @Before
    fun setUp() {
        // The reward video comes from the ad SDK, whose state outlives a test: a load still in
        // flight when an earlier test ended leaves its ad unit stuck as loading.
        AdSdkTestSupport.reset()
        StandIn.forgetViewModelFactory()
        StandIn.component()
    }

    private fun open(intent: Intent = Intent().putExtra("page_type", "main")): ThemeDetailActivity {
        val activity = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().get()
        // The list fills asynchronously; until itemCount is above zero there are no rows to lay
        // out.
        StandIn.await { activity.themeAdapter.itemCount > 0 }
        activity.binding.themeListRv.measure(0, 0)
        // A tall 4000 px frame gives the RecyclerView room to bind a holder for every row, which
        // findViewHolderForAdapterPosition needs.
        activity.binding.themeListRv.layout(0, 0, 1000, 4000)
        return activity
    }

    private fun ThemeDetailActivity.tap(name: String) {
        // An unknown name gives -1; findViewHolderForAdapterPosition then returns null and the !!
        // throws.
        val i = themeAdapter.differ.currentList.indexOfFirst { it.themeName == name }
        binding.themeListRv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    @After
    fun forgetDatabase() = StandIn.forgetDatabase()

    @Test
    fun aThemePickedFromTheHomeBecomesItsBackground() {
        val home = StandIn.home()
        home.binding.ivTheme.performClick()
        val themes = open(shadowOf(home).nextStartedActivity)
        assertEquals(listOf("", "Bold", "Calm", "Velvet", "Video"), themes.themeAdapter.differ.currentList.map { it.themeName })

        themes.tap("Video")
        StandIn.await { themes.isFinishing }
        // receiveResult finds the pending request by comparing intents, so a new intent naming the
        // same component stands for the one the home started.
        shadowOf(home).receiveResult(Intent(home, ThemeDetailActivity::class.java), Activity.RESULT_OK, shadowOf(themes).resultIntent)

        val background = home.binding.homeBackgroundLayout
        assertEquals("Video", background.iCTheme!!.themeName)
        // Waits until the player's url is the theme's path followed by bgVideo.mp4.
        StandIn.await { background.mMediaPlayer.url == background.iCTheme!!.path + "bgVideo.mp4" }
        // The player loads on its own thread, which waits on the host's clock: move it on.
        StandIn.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); background.mMediaPlayer.player?.player?.playbackState == Player.STATE_READY }
        assertEquals(View.INVISIBLE, background.binding.ivBg.visibility) // the video shows, not the cover image
    }

    @Test
    fun aLockedThemeOpensAfterARewardOrForAVip() {
        val themes = open()
        themes.tap("Velvet")
        StandIn.await { themes.paidDialog!!.isShowing }
        assertFalse(themes.isFinishing)
        // Choosing the reward ad in the paid dialog unlocks the theme, and the screen finishes
        // with it selected.
        themes.paidDialog!!.findViewById<android.view.View>(R.id.tv_show_ad).performClick()
        StandIn.await { themes.isFinishing }
        assertEquals("Velvet", shadowOf(themes).resultIntent.getParcelableExtra<Theme>("select_theme")!!.themeName)

        // Resets the reward unlock stored under "11" and turns VIP on, so the second pick must
        // succeed through VIP alone.
        AppSpUtils.setRewardVideoUnlocked("11", false)
        AppSpUtils.setVip(true)
        val again = open()
        again.tap("Velvet")
        StandIn.await { again.isFinishing }
        assertTrue(shadowOf(again).resultIntent.hasExtra("select_theme"))
    }
}

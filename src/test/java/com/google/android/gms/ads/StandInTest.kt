package com.google.android.gms.ads

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Google Mobile Ads stand-in answers as the SDK would, without a network. */
@RunWith(RobolectricTestRunner::class)
class StandInTest {
    private val events = mutableListOf<String>()
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun reset() = StandIn.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun loadRewarded(): RewardedAd? {
        var loaded: RewardedAd? = null
        RewardedAd.load(ApplicationProvider.getApplicationContext(), "unit", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) { loaded = ad; events += "loaded" }
            override fun onAdFailedToLoad(loadAdError: LoadAdError) { events += "failed ${loadAdError.code}" }
        })
        idle()
        return loaded
    }

    private val fullScreen = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() { events += "shown" }
        override fun onAdDismissedFullScreenContent() { events += "closed" }
    }

    @Test
    fun aRewardedAdLoadsShowsRewardsAndCloses() {
        val ad = loadRewarded()!!
        ad.setFullScreenContentCallback(fullScreen)
        ad.show(activity) { events += "reward ${it.amount}" }
        idle()
        assertEquals(listOf("loaded", "shown", "reward 1", "closed"), events)
    }

    @Test
    fun aTestMakesLoadsFailAndAUserCanCloseBeforeTheReward() {
        StandIn.failLoads = true
        loadRewarded()
        StandIn.failLoads = false
        StandIn.watchToEnd = false
        val ad = loadRewarded()!!
        ad.setFullScreenContentCallback(fullScreen)
        ad.show(activity) { events += "reward" }
        idle()
        assertEquals(listOf("failed ${AdRequest.ERROR_CODE_NO_FILL}", "loaded", "shown", "closed"), events)
        assertEquals(2, StandIn.loadRequests.get())
    }

    @Test
    fun anAppOpenAdReportsShownThenClosed() {
        var ad: AppOpenAd? = null
        AppOpenAd.load(activity, "409", AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(loaded: AppOpenAd) { ad = loaded }
        })
        idle()
        assertNotNull(ad)
        ad!!.setFullScreenContentCallback(fullScreen)
        ad!!.show(activity)
        idle()
        assertEquals(listOf("shown", "closed"), events)
    }
}

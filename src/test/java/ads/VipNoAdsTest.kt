package ads

import ad.manager.AdInitManager
import app.actions.AppLifecycleCallbacks
import app.core.AppSpUtils
import app.storage.MmkvManager
import androidx.test.core.app.ApplicationProvider
import com.minovik.sdk.MinovikSdk
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quote.motivation.affirm.MainApplication

@RunWith(RobolectricTestRunner::class)
class VipNoAdsTest {
    @Before
    fun setUp() {
        AdSdkTestSupport.reset()
        MmkvManager.getInstance().initialize(ApplicationProvider.getApplicationContext())
        System.setProperty("minovik.host", "http://127.0.0.1:9")
    }

    @Test
    fun aVipUserStartsNoAdSdk() {
        AppSpUtils.setVip(true)
        val callbacks = AppLifecycleCallbacks(MainApplication())
        val activity = AdSdkTestSupport.activity()
        callbacks.onActivityCreated(activity, null)
        callbacks.onActivityStarted(activity)
        AdSdkTestSupport.pump()
        assertFalse(AdInitManager.initializing.get())
        assertFalse(MinovikSdk.isInit())

        AppSpUtils.setVip(false)
        AppLifecycleCallbacks(MainApplication()).onActivityCreated(AdSdkTestSupport.activity(), null)
        assertTrue(AdInitManager.initializing.get() || MinovikSdk.isInit())
        System.clearProperty("minovik.host")
    }
}

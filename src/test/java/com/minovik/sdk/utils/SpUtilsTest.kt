package com.minovik.sdk.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.minovik.sdk.mediation.MediationUtil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpUtilsTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setContext() = MediationUtil.setContext(app)

    @Test
    fun theConfigAndTimesAreKeptInMmkvMinovikData() {
        MMKV.initialize(app, app.filesDir.absolutePath + "/mmkv")
        assertEquals("", SpUtils.getAdConfig())
        assertEquals(0L, SpUtils.getLastRequestTime())
        SpUtils.putAdConfig("{\"data\":[]}")
        SpUtils.putRequestTime(1234L)
        SpUtils.putSplashShowTime("409", 99L)
        assertEquals("{\"data\":[]}", MMKV.mmkvWithID(SpUtils.FILE_NAME).getString("ad_config_key", null))
        assertEquals("{\"data\":[]}", SpUtils.getAdConfig())
        assertEquals(1234L, SpUtils.getLastRequestTime())
        assertEquals(99L, SpUtils.getSplashShowTime("409"))
        assertEquals(0L, SpUtils.getSplashShowTime("410"))
        assertEquals(0L, SpUtils.getRewardShowTime("409"))
    }

    @Test
    fun theApplicationContextIsTheOneKept() {
        MediationUtil.setContext(null)
        assertEquals(app, MediationUtil.getContext())
        assertEquals(app, MediationUtil.getApplication())
    }
}

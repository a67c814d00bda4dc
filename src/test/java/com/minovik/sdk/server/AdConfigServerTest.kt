/*
 * Before each test, an AdConfigServer is started on a free port from placements.json, and it is
 * closed after the test. The SDK's Retrofit interface is built against it with Gson and RxJava2,
 * and both config endpoints are checked for the same parsed placements. The server records each
 * request's path and query, so the test also confirms which URL each overload produces.
 */
package com.minovik.sdk.server

import adserver.AdConfigServer
import com.minovik.sdk.utils.CommonConstants
import io.reactivex.Observable
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.nio.file.Paths

/** The SDK's Retrofit interface and config model over the stand-in config server. */
class AdConfigServerTest {
    private lateinit var server: AdConfigServer

    @Before
    fun start() {
        // Port 0 lets the system choose a port, and host() then gives the resulting base URL.
        server = AdConfigServer(0, Paths.get("stubs/adserver/placements.json"))
    }

    @After
    fun stop() = server.close()

    private fun api(): AdModelConfigServer = Retrofit.Builder()
        .baseUrl(server.host())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient())
        .build()
        .create(AdModelConfigServer::class.java)

    private fun check(configs: Observable<ServerConfigurations>) {
        // blockingFirst waits for the call's first emission on the test thread.
        val placements = configs.blockingFirst().placementList
        assertEquals(listOf("409", "410"), placements.map { it.id })
        val splash = placements[0]
        assertEquals(CommonConstants.ADTYPE_SPLASH_CN, splash.t)
        assertEquals(CommonConstants.ADTYPE_REWARD_VIDEO_CN, placements[1].t)
        // single() also asserts that the splash placement has exactly one channel, and that this
        // channel has exactly one ecpm entry.
        val admob = splash.channelList.single()
        assertEquals(2, admob.adPlatformId)
        assertEquals("admob-splash-409", admob.ecpmInfoList.single().adUnitId)
        assertEquals(1.5f, admob.ecpmInfoList.single().ecpm)
        assertEquals(1, splash.inventory)
    }

    @Test
    fun bothEndpointsServeThePlacementsOfTheFile() {
        check(api().getAllAdModelConfig("quote.motivation.affirm", 0, 1))
        check(api().getAllAdModelConfig("quote.motivation.affirm", 0, "US", 1))
        // The overload without a country calls listAdModelConfigNew. The overload with a country
        // calls listAdModelConfig and puts the country in the query.
        assertEquals(
            listOf(
                "/adSlot/listAdModelConfigNew?packageName=quote.motivation.affirm&platform=0&version=1",
                "/adSlot/listAdModelConfig?packageName=quote.motivation.affirm&platform=0&country=US&version=1"
            ), server.queries
        )
    }
}

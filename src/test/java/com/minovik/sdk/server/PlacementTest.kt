/*
 * Checks how Placement numbers its waterfall and bidding channels, how EcpmComparator orders
 * EcpmValue entries, and which extra type makes an ecpm object a native unit.
 */
package com.minovik.sdk.server

import ad.manager.EcpmComparator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PlacementTest {
    /**
     * Every channel built here carries an empty ecpmInfoList rather than whatever Channel() starts
     * with.
     */
    private fun channel() = Channel().apply { ecpmInfoList = emptyList() }

    @Test
    fun waterfallChannelsGetTheirPlatformIdsInAFixedOrder() {
        val placement = Placement().apply {
            smaato = channel(); admob = channel(); max = channel(); unityAds = channel()
            heliumBidding = BiddingChannel()
        }
        // The ids are compared as a list, so both the values and their order in channelList count:
        // smaato, admob, max and unityAds give 2, 6, 10 and 12.
        assertEquals(listOf(2, 6, 10, 12), placement.channelList.map { it.adPlatformId })
        assertEquals(1, placement.heliumBidding.adPlatformId)
        // A bidding slot that was never assigned stays null.
        assertNull(placement.inmobiBidding)
    }

    @Test
    fun ecpmEntriesSortHighestFirst() {
        val values = mutableListOf(EcpmValue(0, 0, 1f), EcpmValue(0, 1, 3f), EcpmValue(1, 0, 2f))
        // EcpmComparator is cast to a comparator of EcpmValue, which is why the unchecked cast is
        // suppressed.
        @Suppress("UNCHECKED_CAST")
        java.util.Collections.sort(values, EcpmComparator() as Comparator<EcpmValue>)
        // Trace: ecpm 1, 3 and 2 sort to 3, 2, 1, so the highest comes first whatever the first
        // two fields hold.
        assertEquals(listOf(3f, 2f, 1f), values.map { it.ecpm })
    }

    @Test
    fun onlyANativeExtraMakesANativeUnit() {
        // adType is 1 only for an extra whose type is "native"; no extra, or "banner", leaves it
        // 0.
        assertEquals(0, ecpmObj().adType)
        assertEquals(1, ecpmObj().apply { extra = Extra().apply { type = "native" } }.adType)
        assertEquals(0, ecpmObj().apply { extra = Extra().apply { type = "banner" } }.adType)
    }
}

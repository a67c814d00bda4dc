/*
 * Checks how addEffectByTimeline splits one filter span around another inserted inside it, and how
 * spans of the same filter merge again.
 */
package com.cydelor.component.videoeditor.param

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterParamTest {

    private fun List<FilterParam>.spans() = map { "${it.path}:${it.startTime}-${it.endTime}" }

    @Test
    fun aFilterAddedInsideAnotherSplitsItAndTheSameFilterMergesBack() {
        val timeline = mutableListOf(FilterParam(path = "warm", startTime = 0, endTime = 1000))

        FilterParam.addEffectByTimeline(timeline, FilterParam(path = "mono", startTime = 300, endTime = 600))
        // End times are inclusive: the warm pieces stop at 299 and resume at 601, beside mono's
        // 300 to 600.
        assertEquals(listOf("warm:0-299", "mono:300-600", "warm:601-1000"), timeline.spans())

        FilterParam.addEffectByTimeline(timeline, FilterParam(path = "warm", startTime = 200, endTime = 700))
        // The new warm span covers mono completely, so the neighbouring warm spans join into a
        // single 0 to 1000 span.
        assertEquals(listOf("warm:0-1000"), timeline.spans())
    }
}

/*
 * RATIO_3_4 holds 3/4 = 0.75 and RATIO_16_9 holds 16/9 ≈ 1.7777778, while RATIO_ORIGIN holds -1.
 */
package com.cydelor.component.videoeditor.param

enum class RatioType(val value: Float) {
    RATIO_ORIGIN(-1f),
    RATIO_1_1(1f),
    RATIO_2_1(2f),
    RATIO_2_3(0.6666667f),
    RATIO_3_2(1.5f),
    RATIO_3_4(0.75f),
    RATIO_4_3(1.3333334f),
    RATIO_9_16(0.5625f),
    RATIO_16_9(1.7777778f),
    RATIO_191_1(1.91f);
}

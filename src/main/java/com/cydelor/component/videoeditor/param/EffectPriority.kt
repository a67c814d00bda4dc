/*
 * Named priority ranges with min and max bounds; AE's range overlaps SUIT and ADJUST.
 */
package com.cydelor.component.videoeditor.param

enum class EffectPriority(val minValue: Int, val maxValue: Int) {

    AE(1, 2012),            // AE
    SUIT(1000, 1000),       // 套装滤镜
    ADJUST(1001, 2000),     // 调整
    STICKER(3000, 3000),    // 贴纸
    BITMAP(8999, 8999),
    FRAME_STICKER(9000, 10000),  // 边框贴纸

}

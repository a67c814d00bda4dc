/*
 * Checks the arithmetic behind normalised crop and watermark rectangles, and
 * ParamAffineTransform's crop, flip and crop size for a portrait cut of a landscape frame.
 */
package com.cydelor.component.videoeditor.param

import android.graphics.PointF
import android.graphics.RectF
import effect.param.ParamAffineTransform
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CropTransformTest {

    @Test
    fun aPortraitScreenCropOfALandscapeVideoKeepsTheFullHeightAndAThirdOfTheWidth() {
        val video = RectF(0f, 0f, 1920f, 1080f)
        // 656.25 / 1920 = 0.341796875 and 1263.75 / 1920 = 0.658203125; the full height maps to 0
        // and 1.
        val crop = CropParam().normalizeRect(RectF(656.25f, 0f, 1263.75f, 1080f), video)
        assertEquals(RectF(0.341796875f, 0f, 0.658203125f, 1f), crop)

        val transform = ParamAffineTransform().apply {
            this.crop[0] = crop.left
            // The vertical offset is taken from the opposite edge, so here it is 1 - 0 - 1 = 0.
            this.crop[1] = 1 - crop.top - crop.height()
            this.crop[2] = crop.width()
            this.crop[3] = crop.height()
            setFlip(false, true)
        }.toWrapper()
        assertEquals(listOf(1f, -1f), transform.flip.toList())
        // The crop width is 0.31640625 × 1920 = 607.5, and the crop keeps the full height of 1080.
        assertEquals(PointF(607.5f, 1080f), transform.getCropSize(PointF(1920f, 1080f)))
        assertEquals(transform.crop.toList(), transform.toTransformParam().getCrop().toList())
    }

    @Test
    fun aWatermarkAreaIsNormalisedAgainstTheCroppedFrame() {
        // The left edge is 64 / 1024 = 0.0625 and the top is 1792 / 2048 = 0.875. The right edge
        // is (64 + 256) / 1024 = 0.3125 and the bottom is (1792 + 64) / 2048 = 0.90625.
        val area = WatermarkParam().normalizeRect(x = 64, y = 1792, w = 256, h = 64, baseW = 1024, baseH = 2048)
        assertEquals(RectF(0.0625f, 0.875f, 0.3125f, 0.90625f), area)
    }
}

package com.cydelor.component.videoeditor.param

import android.graphics.RectF
import android.os.Parcel
import com.cydelor.component.videoeditor.bean.ExportConfig
import com.cydelor.component.videoeditor.param.sticker.effect.EffectState
import com.cydelor.component.videoeditor.param.sticker.effect.EffectStateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExportConfigParcelTest {

    @Test
    fun anExportConfigSurvivesAParcelWithItsCropStickerWatermarkAndFilters() {
        val edit = VideoEditParam(
            originVideoPath = "/themes/7/bgVideo.mp4",
            cropParam = CropParam(cropArea = RectF(0.25f, 0f, 0.75f, 1f), cropAspect = 0.5f),
            staticBitmapParam = BitmapStickerParam(filePath = "/cache/ic_text.png", translateY = -12f, scale = 1.5f, degree = 3f),
            watermarkParam = WatermarkParam(filePath = "/cache/ic_watermark.png", area = RectF(0.1f, 0.9f, 0.4f, 0.95f)),
            suitFilterParams = emptyList(),
        )
        edit.getTransformParam().reset()
        edit.getTransformParam().setFlip(false, true)
        edit.effectPlayParam.add(FilterParam(path = "mono", startTime = 300, endTime = 600, subType = 1082))
        val config = ExportConfig(outputPath = "/movies/out.mp4", width = 544, height = 960, fps = 30, editParam = edit)

        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = ExportConfig.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(config.copy(editParam = back.editParam), back)
        assertEquals(RectF(0.25f, 0f, 0.75f, 1f), back.editParam.cropParam!!.cropArea)
        assertEquals(edit.staticBitmapParam, back.editParam.staticBitmapParam)
        assertEquals(edit.watermarkParam, back.editParam.watermarkParam)
        assertEquals(edit.getTransformParam(), back.editParam.getTransformParam())
        assertEquals(listOf("mono"), back.editParam.effectPlayParam.map { it.path })
        assertEquals(true, back.editParam.hasSegmentFilter())
        assertEquals(emptyList<FilterParam>(), back.editParam.suitFilterParams)
        assertNull(back.editParam.clipParam)
    }

    @Test
    fun stickerEffectStatesSurviveAParcel() {
        val state = EffectState(path = "/stickers/a", startFrame = 10, endFrame = 20, originalStartFrame = 10, originalEndFrame = 20)
        state.addNewPositionStateRecord(10, 0.5f, 0.5f, 1f, 0f)
        val manager = EffectStateManager(arrayListOf(state))
        val parcel = Parcel.obtain()
        manager.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = EffectStateManager.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(listOf("/stickers/a:10-20"), back.getEffectSegment().map { "${it.resPath}:${it.start}-${it.end}" })
    }
}

package com.cydelor.component.videoeditor.param

import android.os.Parcel
import com.cydelor.component.videoeditor.param.sticker.effect.EffectState
import com.cydelor.component.videoeditor.param.sticker.effect.EffectStateManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExportConfigParcelTest {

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

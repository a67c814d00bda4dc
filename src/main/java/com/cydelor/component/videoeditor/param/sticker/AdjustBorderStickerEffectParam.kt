/*
 * Holds the preview-stream and export-stream start and end times and a border mode for adjusting a
 * sticker's edit box, plus the native id and success flag. The whole value is written to and
 * rebuilt from a Parcel field by field.
 */
package com.cydelor.component.videoeditor.param.sticker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AdjustBorderStickerEffectParam(
    override var nativeId: Int = -1,
    override var success: Boolean = false,
    var preStartMs :Int = 0,//预览流显示的开始时间点
    var preEndMs :Int = 0,//预览流显示的结束时间点
    var startMs :Int = 0,//导出流显示的起始时间点
    var endMs :Int = 0,//导出流显示的结束时间点
    var mode :Int = 0//编辑框的模式
) :IStickerEditParam{
    companion object CREATOR : Parcelable.Creator<AdjustBorderStickerEffectParam> {
        override fun createFromParcel(parcel: Parcel): AdjustBorderStickerEffectParam {
            // Arguments are positional and must follow the write order. All are plain ints, so
            // swapping two would silently mix up times rather than fail.
            return AdjustBorderStickerEffectParam(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AdjustBorderStickerEffectParam?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out:Parcel, flags: Int) {
        out.writeInt(nativeId)
        // The Boolean is stored as an int, and reading treats any nonzero value as true.
        out.writeInt(if (success) 1 else 0)
        out.writeInt(preStartMs)
        out.writeInt(preEndMs)
        out.writeInt(startMs)
        out.writeInt(endMs)
        out.writeInt(mode)
    }

}

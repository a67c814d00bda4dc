/*
 * Carries a sticker's frame count and fps (default 15) as a Parcelable. writeToParcel and
 * createFromParcel must keep the same order: totalFrame first, then fps.
 */
package com.cydelor.component.videoeditor.param

import android.os.Parcel
import android.os.Parcelable

data class FrameStickerConfig(
    var totalFrame: Int = 0,
    var fps: Int = 15
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalFrame)
        parcel.writeInt(fps)
    }

    companion object CREATOR : Parcelable.Creator<FrameStickerConfig> {
        override fun createFromParcel(parcel: Parcel): FrameStickerConfig {
            // Kotlin evaluates arguments left to right, so the first readInt fills totalFrame and
            // the second fills fps.
            return FrameStickerConfig(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<FrameStickerConfig?> {
            return arrayOfNulls(size)
        }
    }
}

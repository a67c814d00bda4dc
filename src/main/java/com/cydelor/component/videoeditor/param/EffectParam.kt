/*
 * Parcelable record pairing a native id with a tool module id and a rendering priority, compared
 * by value as a data class.
 */
package com.cydelor.component.videoeditor.param

import android.os.Parcel
import android.os.Parcelable

data class EffectParam(
    override var nativeId: Int = -1,
    var toolId: Int = 0,    //滤镜功能模块id
    var priority: Int = 0   // 渲染优先级
) : IEditParam {

    /**
     * Reads nativeId, toolId and priority in the order writeToParcel writes them; reordering
     * either side mixes up the three ints.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(nativeId)
        parcel.writeInt(toolId)
        parcel.writeInt(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EffectParam> {
        override fun createFromParcel(parcel: Parcel): EffectParam {
            return EffectParam(parcel)
        }

        override fun newArray(size: Int): Array<EffectParam?> {
            return arrayOfNulls(size)
        }
    }

}

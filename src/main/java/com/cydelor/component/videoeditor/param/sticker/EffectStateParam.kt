/*
 * Carries sticker effect state, a frame map and several size and ratio values across an Android
 * Parcel. writeToParcel writes every field in a fixed order, putting a 1 or 0 presence flag before
 * each of the two nullable fields, and the CREATOR reads them back in the same order. Any field
 * that is added, removed or reordered must change on both sides at once, or every later read
 * shifts.
 */
package com.cydelor.component.videoeditor.param.sticker

import android.os.Parcel
import android.os.Parcelable

import com.cydelor.component.videoeditor.param.sticker.effect.EffectStateManager

data class EffectStateParam(
    override var nativeId: Int = -1,
    override var success: Boolean = false,
    var effectState: EffectStateManager? = null,
    var frameMap: Map<String, List<String>>? = null,
    var resWidth: Int = 0,
    var resHeight: Int = 0,
    var defaultResWidth: Int = 0,
    var defaultResHeight: Int = 0,
    var fboWidthRatio: Float = 0f,
    var fboHeightRatio: Float = 0f,
    var viewWidth: Int = 0,
    var viewHeight: Int = 0
) : IStickerEditParam {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nativeId)
        dest.writeInt(if (success) 1 else 0)
        // A local copy is needed because Kotlin won't smart-cast a mutable property, so the null
        // check and the write both use this one value.
        val effectState = effectState
        if (effectState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // EffectStateManager writes its own fields inline, so its reader must consume exactly
            // what it writes here, or the frame map read that follows goes wrong.
            effectState.writeToParcel(dest, flags)
        }
        val frameMap = frameMap
        if (frameMap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The layout is flag, entry count, then a key and a string list per entry, so {"a":
            // ["x", "y"]} becomes 1, 1, "a", ["x", "y"].
            dest.writeInt(frameMap.size)
            for (item in frameMap.entries) {
                dest.writeString(item.key)
                dest.writeStringList(item.value)
            }
        }
        dest.writeInt(resWidth)
        dest.writeInt(resHeight)

        dest.writeInt(defaultResWidth)
        dest.writeInt(defaultResHeight)

        dest.writeFloat(fboWidthRatio)
        dest.writeFloat(fboHeightRatio)

        dest.writeInt(viewWidth)
        dest.writeInt(viewHeight)
    }

    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR, which is why
     * the companion has that name.
     */
    companion object CREATOR : Parcelable.Creator<EffectStateParam> {
        override fun createFromParcel(parcel: Parcel): EffectStateParam {
            val nativeId = parcel.readInt()
            val success = parcel.readInt() != 0
            val hasEffectState = parcel.readInt() != 0
            val effectState = if (hasEffectState) {
                EffectStateManager.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val hasFrameMap = parcel.readInt() != 0
            val frameMap = if (hasFrameMap) {
                val frameMapSize = parcel.readInt()
                // entries are stored as read, without null checks
                val map = LinkedHashMap<String?, List<String>?>(frameMapSize)
                repeat(frameMapSize) {
                    val key = parcel.readString()
                    val value = parcel.createStringArrayList()
                    map[key] = value
                }
                @Suppress("UNCHECKED_CAST")
                map as Map<String, List<String>>
            } else {
                null
            }
            // These eight reads follow the same order the writer used after the map: sizes,
            // default sizes, ratios, then view sizes.
            val resWidth = parcel.readInt()
            val resHeight = parcel.readInt()
            val defaultResWidth = parcel.readInt()
            val defaultResHeight = parcel.readInt()
            val fboWidthRatio = parcel.readFloat()
            val fboHeightRatio = parcel.readFloat()
            val viewWidth = parcel.readInt()
            val viewHeight = parcel.readInt()
            // The arguments are positional, so their order must match the constructor's parameter
            // order.
            return EffectStateParam(
                nativeId, success, effectState, frameMap, resWidth, resHeight,
                defaultResWidth, defaultResHeight, fboWidthRatio, fboHeightRatio,
                viewWidth, viewHeight
            )
        }

        override fun newArray(size: Int): Array<EffectStateParam?> {
            return arrayOfNulls(size)
        }
    }
}

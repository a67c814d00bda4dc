/*
 * Describes a watermark image, given either by a drawable name in identifier or by a file path,
 * placed in the rectangle area. toEngineParam turns it into the engine's ParamLayer, trying the
 * drawable first, then the file, and returning null when neither is set; isValid checks for that
 * case ahead of time. The CREATOR reads the fields in the same order that writeToParcel writes
 * them.
 */
package com.cydelor.component.videoeditor.param

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

import effect.param.ParamLayer

data class WatermarkParam(
        var identifier: String? = null,
        var filePath: String? = null,
        var area: RectF = RectF(),
        override var nativeId: Int = -1
    ) : IEditParam {

    /**
     * Returns 0 for a null name; otherwise calls Resources.getIdentifier, which also gives 0 when
     * the app package has no drawable of that name.
     */
    fun findDrawableIdentifier(context: Context, name: String?): Int {
        if (name == null) {
            return 0
        }
        val resources: Resources = context.getResources()
        return resources.getIdentifier(name, "drawable", context.packageName)
    }

    fun isValid(): Boolean = !identifier.isNullOrEmpty() || !filePath.isNullOrEmpty()

    fun toEngineParam(context: Context): ParamLayer? {

        val layer = ParamLayer()

        //top priority drawable
        if (!identifier.isNullOrEmpty()) {
            val resid = findDrawableIdentifier(context, identifier)
            val options = BitmapFactory.Options().also {
                // Stops BitmapFactory from scaling the resource for screen density, so the bitmap
                // keeps the drawable's own pixel size.
                it.inScaled = false
            }
            BitmapFactory.decodeResource(context.resources, resid, options).let {
                layer.bitmap = it
                layer.bounds = area
            }
            return layer
        }
        //default use filepath read bitmap
        if (!filePath.isNullOrEmpty()) {
            val bitmap = BitmapFactory.decodeFile(filePath)
            layer.bitmap = bitmap
            layer.bounds = area
            return layer
        }
        return null
    }

    /**
     * normalize the position and width and height
     * @param x top left x
     * @param baseW base w
     * @param baseH base h
     */
    fun normalizeRect(x: Int, y: Int, w: Int, h: Int, baseW: Int, baseH: Int): RectF {
        // Divides each pixel value by the base size. For example, x=100, y=50, w=200, h=100 on a
        // 1000 x 500 base gives left 0.1, top 0.1, right 0.3, bottom 0.3.
        val l = x.toFloat() / baseW
        val t = y.toFloat() / baseH
        val r = l + w.toFloat() / baseW
        val b = t + h.toFloat() / baseH
        return RectF(l, t, r, b)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WatermarkParam> {
            override fun createFromParcel(source: Parcel): WatermarkParam {
                return WatermarkParam(
                    source.readString(),
                    source.readString(),
                    source.readParcelable(WatermarkParam::class.java.classLoader) as RectF,
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<WatermarkParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(identifier)
        writeString(filePath)
        writeParcelable(area, flags)
        writeInt(nativeId)
    }

    /**
     * Compares the same four fields that hashCode combines, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WatermarkParam) return false

        if (identifier != other.identifier) return false
        if (filePath != other.filePath) return false
        if (area != other.area) return false
        if (nativeId != other.nativeId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier?.hashCode() ?: 0
        result = 31 * result + (filePath?.hashCode() ?: 0)
        result = 31 * result + area.hashCode()
        result = 31 * result + nativeId
        return result
    }

    override fun toString(): String {
        return "WatermarkParam(identifier=$identifier, filePath=$filePath, area=$area, nativeId=$nativeId)"
    }


}

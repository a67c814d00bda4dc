/*
 * Holds the editor's transform settings as mutable arrays: translation, scale, flip, rotation in
 * degrees and a crop rectangle. It builds an android.graphics.Matrix from them on demand. The
 * setters write into the existing arrays, so reset() must first give the arrays their working
 * sizes and identity values. The matrix getter then rebuilds the shared field m from the current
 * values each time it is read. The settings travel between components through Parcelable, and the
 * two extension functions at the end convert them to and from the engine's ParamAffineTransform.
 */
package com.cydelor.component.videoeditor.param

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

import effect.param.ParamAffineTransform

data class TransformParamWrapper(
        var translate: FloatArray = FloatArray(9),
        var scale: FloatArray = FloatArray(9),
        var flip: FloatArray = FloatArray(9),
        var rotate: Float = 0f,
        var crop: FloatArray = FloatArray(9)
    ) : Parcelable {

    /**
     * Reused by every read of matrix and compared in equals and hashCode, so it reflects the
     * settings only as of the last matrix read; it is not written to the parcel.
     */
    val m: Matrix = Matrix()

    /**
     * Works in normalized units where the image spans 0..1. Moving the center (0.5, 0.5) to the
     * origin first makes rotation, flip and scale act about the image center. For example, with
     * flip (-1, 1) and no rotation or offset, the point (1, 0.5) goes to (0.5, 0), then (-0.5, 0),
     * then (0, 0.5), mirrored across the center.
     */
    val matrix: Matrix
        get() { //set scale, set roate 后需要 get 才会更新 m

            //重置矩阵
            m.reset()

            //移到图片中心
            m.postTranslate(-0.5f, -0.5f)

            //旋转一定角度
            m.postRotate(rotate)

            //翻转一定角度
            m.postScale(flip[0], flip[1])

            //缩放一定倍数
            m.postScale(scale[0], scale[1])

            //移动到指定位置
            m.postTranslate(translate[0], translate[1])

            //平移回原点
            m.postTranslate(0.5f, 0.5f)

            return m
        }

    /**
     * Gives translate, scale and flip two entries each and crop four, all with identity values.
     * The constructor defaults are nine zeros, which would give a zero scale and flip, so call
     * this before using a default instance.
     */
    fun reset() {
        translate = floatArrayOf(0f, 0f)
        scale = floatArrayOf(1f, 1f)
        flip = floatArrayOf(1f, 1f)
        rotate = 0f
        crop = floatArrayOf(0f, 0f, 1f, 1f) //左上右下
    }

    override fun describeContents() = 0

    ///////////////////////////////////////////////////////////////////////////
    // parcelable
    ///////////////////////////////////////////////////////////////////////////
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in CREATOR: three arrays, the rotation, then
        // crop.
        with(dest) {
            writeFloatArray(translate)
            writeFloatArray(scale)
            writeFloatArray(flip)
            writeFloat(rotate)
            writeFloatArray(crop)
        }
    }

    /**
     * Written by hand so the arrays are compared by content rather than by reference; the cached
     * matrix m is included too.
     */
    override fun hashCode(): Int {
        var result = translate.contentHashCode()
        result = 31 * result + scale.contentHashCode()
        result = 31 * result + flip.contentHashCode()
        result = 31 * result + rotate.hashCode()
        result = 31 * result + crop.contentHashCode()
        result = 31 * result + m.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as TransformParamWrapper

        if (!translate.contentEquals(other.translate)) return false
        if (!scale.contentEquals(other.scale)) return false
        if (!flip.contentEquals(other.flip)) return false
        if (rotate != other.rotate) return false
        if (!crop.contentEquals(other.crop)) return false
        if (m != other.m) return false

        return true
    }


    /**
     * 平移
     * @param x 在相对坐标系的偏移
     * @param y 在相对坐标系的偏移
     */
    fun setTranslate(x: Float, y: Float) {
        translate[0] = x
        translate[1] = y
    }

    /**
     * 缩放, 0 视为 1
     * @param scaleX 横向缩放
     * @param scaleY 纵向缩放
     */
    fun setScale(scaleX: Float, scaleY: Float) {
        // A zero factor is replaced by 1 on each axis separately, so setScale(0f, 2f) stores (1,
        // 2).
        scale[0] = if (scaleX == 0.0f) {
            1.0f
        } else {
            scaleX
        }
        scale[1] = if (scaleY == 0.0f) {
            1.0f
        } else {
            scaleY
        }
    }

    /**
     * 翻转
     * @param filpX ture 在 x 轴翻转
     * @param filpY ture 在 y 轴翻转
     */
    fun setFlip(filpX: Boolean, filpY: Boolean) {
        // Flip is stored as a scale factor, where -1 mirrors the axis; toTransformParam turns it
        // back into a boolean by testing for exactly -1.
        flip[0] = if (filpX) -1.0f else 1.0f
        flip[1] = if (filpY) -1.0f else 1.0f
    }

    /**
     * @param left 左边
     * @param top 上边
     * @param right 右边
     * @param bottom 下边
     */
    fun setCrop(left: Float, top: Float, right: Float, bottom: Float) {
        crop[0] = left
        crop[1] = top
        crop[2] = right
        crop[3] = bottom
    }

    override fun toString(): String {
        return "TransformWrapper(translate=${translate.toList()}, " +
                "scale=${scale.toList()}, " +
                "flip=${flip.toList()}, " +
                "rotate=$rotate, " +
                "crop=${crop.toList()}) "
    }

    /**
     * size of the source after the matrix is applied, scaled by crop[2] and crop[3]
     */
    fun getCropSize(src: PointF): PointF {
        // Reading matrix rebuilds m before it is used, and mapRect returns the bounds of the
        // transformed rectangle. So src 1920 x 1080 with rotate 90, scale and flip 1, and crop
        // right and bottom 1 gives 1080 x 1920.
        val m = matrix
        val dst = RectF(0f, 0f, src.x, src.y)
        m.mapRect(dst)
        val width = dst.width() * crop[2]
        val height = dst.height() * crop[3]
        return PointF(width, height)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TransformParamWrapper> {
            // The non-null assertions throw if a null array is read back.
            override fun createFromParcel(source: Parcel) = TransformParamWrapper(
                source.createFloatArray()!!,
                source.createFloatArray()!!,
                source.createFloatArray()!!,
                source.readFloat(),
                source.createFloatArray()!!
            )

            override fun newArray(size: Int): Array<out TransformParamWrapper?> = arrayOfNulls(size)
        }
    }
}

fun TransformParamWrapper.toTransformParam(): ParamAffineTransform = ParamAffineTransform().also {
    it.setTranslate(translate[0], translate[1])
    it.setScale(scale[0], scale[1])
    it.setFlip(flip[0] == -1.0f, flip[1] == -1.0f)
    it.rotate = rotate
    it.setCrop(crop[0], crop[1], crop[2], crop[3])
}

/**
 * reset() first swaps in arrays of the right sizes, since the setters below write into the
 * existing arrays instead of replacing them.
 */
fun ParamAffineTransform.toWrapper() = TransformParamWrapper().apply {
    reset()
    setTranslate(this@toWrapper.translate[0], this@toWrapper.translate[1])
    setScale(this@toWrapper.scale[0], this@toWrapper.scale[1])
    setFlip(this@toWrapper.flip[0] == -1.0f, this@toWrapper.flip[1] == -1.0f)
    rotate = this@toWrapper.rotate
    setCrop(this@toWrapper.crop[0], this@toWrapper.crop[1], this@toWrapper.crop[2], this@toWrapper.crop[3])
}

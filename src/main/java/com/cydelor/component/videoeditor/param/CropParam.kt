/*
 * Holds the crop and transform state of a video edit (rotation, mirroring, scale, view offsets,
 * canvas aspect ratio and crop area) and carries it across process boundaries as a Parcelable. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together. normalizeRect turns an on-screen grid rectangle into fractions of the video
 * rectangle.
 */
package com.cydelor.component.videoeditor.param

import android.graphics.PointF
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

open class CropParam(
    var rotate: Int = 0,                   // 旋转
    var flipX: Boolean = false,            // 左右镜像
    var flipY: Boolean = false,            // 上下镜像
    var scale: Float = 1f,                 // 缩放
    var viewTransX: Float = 0f,            // view坐标系偏移量X
    var viewTransY: Float = 0f,            // view坐标系偏移量Y
    var normalizedTransition: PointF = PointF(0f, 0f), // 偏移量基于原画面
    var cropAspect: Float = RatioType.RATIO_ORIGIN.value,           // 画布宽高比
    var cropArea: RectF = RectF(0f, 0f, 1f, 1f), // 剪切区域
    override var nativeId: Int = -1
) : IEditParam {

    /**
     * Reads the fields in writeToParcel's order; a null PointF or RectF in the parcel throws
     * through the !! operator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readParcelable<PointF>(CropParam::class.java.classLoader)!!,
        parcel.readFloat(),
        parcel.readParcelable<RectF>(CropParam::class.java.classLoader)!!,
        parcel.readInt()
    )

    /**
     * The PointF and RectF defaults are this object's own instances, so the copy shares them, and
     * mutating one object's point or rect shows in the other.
     */
    fun copy(
        rotate: Int = this.rotate, flipX: Boolean = this.flipX,
        flipY: Boolean = this.flipY, scale: Float = this.scale,
        viewTransX: Float = this.viewTransX, viewTransY: Float = this.viewTransY,
        normalizedTransition: PointF = this.normalizedTransition, cropAspect: Float = this.cropAspect,
        cropArea: RectF = this.cropArea, nativeId: Int = this.nativeId
    ) = CropParam(
        rotate,
        flipX,
        flipY,
        scale,
        viewTransX,
        viewTransY,
        normalizedTransition,
        cropAspect,
        cropArea,
        nativeId
    )

    /**
     * 归一化
     * gridRect映射到视频坐标系
     */
    fun normalizeRect(gridRect: RectF, videoRect: RectF): RectF {
        // Each edge becomes its offset from the video's left or top, divided by the video's width
        // or height. For example, video (100,50,500,350) and grid (200,125,400,275) give
        // (0.25,0.25,0.75,0.75). A zero-width or zero-height video yields Infinity or NaN.
        val left = (gridRect.left - videoRect.left) / videoRect.width()
        val top = (gridRect.top - videoRect.top) / videoRect.height()
        val right = (gridRect.right - videoRect.left) / videoRect.width()
        val bottom = (gridRect.bottom - videoRect.top) / videoRect.height()
        return RectF(left, top, right, bottom)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rotate)
        parcel.writeInt(if (flipX) 1 else 0)
        parcel.writeInt(if (flipY) 1 else 0)
        parcel.writeFloat(scale)
        parcel.writeFloat(viewTransX)
        parcel.writeFloat(viewTransY)
        parcel.writeParcelable(normalizedTransition, flags)
        parcel.writeFloat(cropAspect)
        parcel.writeParcelable(cropArea, flags)
        parcel.writeInt(nativeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds a static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<CropParam> {
        override fun createFromParcel(parcel: Parcel): CropParam {
            return CropParam(parcel)
        }

        override fun newArray(size: Int): Array<CropParam?> {
            return arrayOfNulls(size)
        }
    }

}

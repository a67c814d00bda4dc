/*
 * Defines a blur editing contract built around a SpliteView. Callers set an image, adjust the
 * rubber size and the bokeh type and level, then save, cancel or read the results. Two overloads
 * blur an original bitmap with a mask without any UI.
 */
package com.calnonex.component.base.component.blur

import android.content.Context
import android.graphics.Bitmap
import com.cydelor.facesegment.FaceSegmentView
import com.cydelor.facesegment.SpliteView
import com.calnonex.component.base.component.static_edit.icellview.IAction
import app.component.BitmapPoolProvider

interface IBlurComponent : BitmapPoolProvider {

    val componentView: SpliteView

    fun setBlurConfig(blurConfig: IBlurConfig)

    fun setBlurCallback(blurCallback: IBlurCallback)

    fun setImage(bmp: Bitmap)

    fun showPaintSize(show: Boolean)

    fun updateRubberSize(rubberSize: Float)

    fun changeConfigForRubber(erase: Int)

    fun updateBlurEffect(bokehType: FaceSegmentView.BokehType, level: Int)

    /**
     * The two overloads differ in where the effect comes from: here it is a bokeh type and level,
     * and in the next one it is an IAction. Both return the bitmap through a callback.
     */
    fun getBlurWithoutUI(
        context: Context, bokehType: FaceSegmentView.BokehType, oriBmp: Bitmap, maskBmp: Bitmap,
        level: Int, callback: (Bitmap) -> Unit
    )

    fun getBlurWithoutUI(
        context: Context, action: IAction, oriBmp: Bitmap, maskBmp: Bitmap, callback: (Bitmap) -> Unit
    )

    /** 释放资源 */
    fun clearRes()

    /** 保存模糊结果 */
    fun saveBlurResult()

    /** 取消模糊编辑 */
    fun cancelBlurEdit()

    /** 获取编辑结果 */
    fun getBlurResult(): Array<Bitmap>
}

/*
 * Defines a dispersion effect contract. setSourceData loads the source image, the alpha and sphere
 * masks, an optional filter and the starting parameters. Individual setters and updateParamImages
 * then change these values. The contract also has resume, pause and destroy hooks. getResult
 * replies through a callback that may receive null.
 */
package com.calnonex.component.base.component.dispersion

import android.graphics.Bitmap
import android.graphics.PointF
import app.component.BitmapPoolProvider

interface IDispersionComponent : BitmapPoolProvider {

    fun setDispersionConfig(dispersionConfig: IDispersionConfig)

    fun setDispersionCallback(dispersionCallback: IDispersionCallback)

    fun setSourceData(
        source: Bitmap, alphaMask: Bitmap, sphereMask: Bitmap,
        filter: Bitmap?, strength: Float, alpha: Float,
        pointSize: Float, spiritDivide: Int, anchor: PointF, reverse: Boolean
    )

    /**
     * Unlike in setSourceData, the filter must not be null here.
     */
    fun updateParamImages(
        alphaMask: Bitmap,
        sphereMask: Bitmap,
        filter: Bitmap
    )

    fun setStrength(strength: Float)

    fun setAlpha(alpha: Float)

    fun setPointSize(pointSize: Float)

    fun setSpiritDivide(spiritDivide: Int)

    fun setReverse(reverse: Boolean)

    fun setAnchor(anchor: PointF)

    fun onResume()

    fun onPause()

    fun onDestory()


    /** 取消编辑 */
    fun cancelDispersionEdit()

    /** 获取编辑结果 */
    fun getResult(onResultCallback: (Bitmap?) -> Unit)

    /** 释放资源 */
    fun clearRes()
}

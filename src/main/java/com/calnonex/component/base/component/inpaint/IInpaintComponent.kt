/*
 * Declares the contract of an inpaint component: it takes an IInpaintConfig and an image, exposes
 * paint-size controls, paired step checks and step moves, a main-thread save that returns a
 * String, and a separate path that takes a bitmap plus a mask and hands the result to a callback.
 */
package com.calnonex.component.base.component.inpaint

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.MainThread
import com.cydelor.inpaint.InpaintView
import com.cydelor.inpaint.SpliteInpaintView
import app.component.BitmapPoolProvider

interface IInpaintComponent : BitmapPoolProvider {
    fun setInpaintConfig(inpaintConfig: IInpaintConfig)

    fun setImage(bitmap: Bitmap?)

    fun showPaintSize(isShow: Boolean)

    fun setInpaintSize(size: Float)

    fun simpleInpaintWithoutUI(
        context: Context,
        bitmap: Bitmap,
        mask: Bitmap,
        callback: (Bitmap) -> Unit
    )

    fun setInpaintCallback(inpaintCallback: IInpaintCallback)

    fun setInpaintListener(listener: InpaintView.InpaintListener)

    fun cancelInpaintEdit()

    @MainThread
    fun saveInpaintEdit(): String

    fun getInpaintResult(): Bitmap?

    fun getInpaintView(): SpliteInpaintView

    fun isPreSetupEnable(): Boolean

    fun isNextSetupEnable(): Boolean

    fun preSetup()

    fun nextSetup()

    fun clearRes()
}

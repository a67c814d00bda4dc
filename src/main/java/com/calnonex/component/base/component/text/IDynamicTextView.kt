/*
 * Contract for the dynamic text cell view that IDynamicTextComponent creates, adds and draws. It
 * renders text with an optional logo and animation, and it exports or restores its state as
 * IDynamicTextConfig. It accepts one nullable callback through setOnTextCallback and also a list
 * of callbacks that can be added and removed one by one. Its companion turns a dp text size into a
 * fraction of the screen width.
 */
package com.calnonex.component.base.component.text

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.text.Layout
import androidx.annotation.ColorInt
import com.calnonex.component.base.component.ILayerCellView
import com.calnonex.component.base.component.adsorption.IAdsorption

interface IDynamicTextView : IAdsorption, ILayerCellView {
    fun getTextScaleFactor(): Float
    fun setText(text: String?)
    fun setTextColor(color: String?)
    fun setTextFont(font: String)
    fun setTextMatrix(matrix: FloatArray)
    fun setTextType(type: String?)
    fun setTextAlignment(alignment: String)
    fun setTextLetterSpace(space: Float)
    fun setTextLineSpace(space: Float)
    fun recordOriginConfig()
    fun setConfig(dataTextConfig: IDynamicTextConfig)
    fun setTextVisible(visible: Boolean)
    fun refreshText()
    fun getOriginConfig(): IDynamicTextConfig
    fun getLogo(): Bitmap?
    fun setLogo(logo: Bitmap?)
    /**
     * Here logoLocation and staticElement are properties, while IDyTextView exposes them through
     * methods.
     */
    var logoLocation: String
    fun setLogoPath(logoPath: String)
    val logoWidthWithNoLogo: Float
    val logoWidth: Float
    fun getLogoScale(): Float
    fun setTextWidth(textWidth: Int)
    fun setTexture(texturePath: String)
    var staticElement: IDynamicTextConfig
    fun setTextSize(size: Float)
    /**
     * saveAsTemplate defaults to false, so existing callers that pass no argument keep the
     * non-template export.
     */
    fun exportConfig(saveAsTemplate: Boolean = false): IDynamicTextConfig
    fun startAnimation()
    fun resumeAnimation()
    fun pauseAnimation()
    fun stopAnimation()
    fun drawTextBitmap(): Bitmap?

    fun drawFrame(time: Long, width: Int, height: Int): Bitmap?
    fun setDisplaySize(width: Int, height: Int)
    fun setTotalAnimationTime(time: Long)
    fun setStartAnimationTime(time: Long)
    fun setInPreviewList(isInPreview: Boolean)
    fun setHandleTouch(isHandle: Boolean)
    fun enableEditOption(enable: Boolean)
    fun enableScaleOption(enable: Boolean)
    fun enableDeleteOption(enable: Boolean)
    fun enableFullScreenGesture(enable: Boolean)
    fun setOnTextCallback(onDynamicTextCallback: IDynamicTextCallback?)

    /**
     * These calls take non-null callbacks and work alongside the single nullable callback of
     * setOnTextCallback.
     */
    fun addTextCallback(onDynamicTextCallback: IDynamicTextCallback)
    fun hasAddedTextCallBack(): Boolean
    fun removeOnTextCallback(onDynamicTextCallback: IDynamicTextCallback)

    fun getTextPaintStyle(paintStyle: String?): Paint.Style?

    fun getAlignment(textAlignment: String?): Layout.Alignment?
    fun isAnimationStarted(): Boolean
    fun startAnimationImmediately()

    /**
     * Takes a packed ARGB int, whereas setTextColor takes a string.
     */
    fun setBorderColor(@ColorInt borderColor: Int)
    fun setBorderWidth(strokeWidth: Int)
    fun setBorderIcon(leftTop: Int = -1, rightTop: Int = -1, leftBottom: Int = -1, rightBottom: Int = -1)
    //view居中
    fun moveToCenter()
    /**
     * May return null, unlike the non-null Rect in IDyTextView.
     */
    fun getBorderRectOnScreen(): Rect?
    fun isInEdit(): Boolean
    fun setInEdit(inEdit: Boolean)

    fun getTextRectSize(): PointF?

    val textFontSize: Float

    var textRotation:Float

    fun setAnimationFirstConfig(configModify: ITextModifiedConfig)
    fun setAnimationFirst(animationFirst: Boolean)

    companion object {
        // Multiplies by the system display density and adds 0.5 before truncating, so positive
        // results round to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.0, which becomes 28.
        private fun dp2px(dp: Int): Int {
            return (Resources.getSystem().displayMetrics.density * dp + 0.5f).toInt()
        }

        // Divides the pixel size by the system screen width in pixels, so the result is a fraction
        // of the width. For example, 20 dp at density 3 gives 60.5, truncated to 60, and 60 / 1080
        // is about 0.0556. Resources.getSystem reads system-wide metrics, not any app-level
        // display overrides.
        fun getNormalizeTextSize(textSize: Int): Float {
            val allCanvasSize = Resources.getSystem().displayMetrics.widthPixels
            return (dp2px(textSize)).toFloat() / allCanvasSize.toFloat()
        }
    }
}

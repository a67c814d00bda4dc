/*
 * Contract for a text cell view that is both an IAdsorption and an ILayerCellView. It draws text
 * with an optional logo and animation. Its setters take string-encoded values for color, alignment
 * and paint style, and getTextPaintStyle and getAlignment turn such strings into Paint.Style and
 * Layout.Alignment, possibly returning null. Its configs are IDynamicTextConfig, the same type
 * that IDynamicTextView uses. Here drawTextBitmap, drawFrame and getBorderRectOnScreen return
 * non-null values, while in IDynamicTextView they are nullable.
 */
package com.calnonex.component.base.component.text

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import com.calnonex.component.base.component.ILayerCellView
import com.calnonex.component.base.component.adsorption.IAdsorption

interface IDyTextView : IAdsorption, ILayerCellView {
    fun getTextScaleFactor(): Float
    fun setText(text: String?)
    fun setTextColor(color: String?)
    fun setTextFont(font: String)
    fun setTextMatrix(matrix: FloatArray)
    fun setTextType(type: String)
    fun setTextAlignment(alignment: String)
    fun setTextLetterSpace(space: Float)
    fun setTextLineSpace(space: Float)
    fun recordOriginConfig()
    /**
     * setConfig, setStaticElement and exportConfig all use IDynamicTextConfig, so a config
     * exported from one view can be passed to another view.
     */
    fun setConfig(dataTextConfig: IDynamicTextConfig)
    fun setTextVisible(visible: Boolean): Unit
    fun refreshText()
    fun getOriginConfig(): IDynamicTextConfig
    fun getLogo(): Bitmap?
    fun setLogo(logo: Bitmap?)
    fun setLogoLocation(logoLocation: String)
    fun setLogoPath(logoPath: String)
    fun setTextWidth(textWidth: Int)
    fun setTexture(texturePath: String)
    fun setStaticElement(staticElement: IDynamicTextConfig)
    fun getStaticElement(): IDynamicTextConfig
    fun setTextSize(size: Float)
    fun exportConfig(): IDynamicTextConfig
    fun startAnimation()
    fun resumeAnimation()
    fun pauseAnimation()
    fun stopAnimation()
    fun drawTextBitmap(): Bitmap
    /**
     * The width and height are passed with each call, so a frame can be rendered at a size other
     * than the one given to setDisplaySize.
     */
    fun drawFrame(time: Long, width: Int, height: Int): Bitmap
    fun setDisplaySize(width: Int, height: Int)
    fun setTotalAnimationTime(time: Long)
    fun setStartAnimationTime(time: Long)
    fun setInPreviewList(isInPreview: Boolean)
    fun setHandleTouch(isHandle: Boolean)
    fun enableEditOption(enable: Boolean)
    fun enableScaleOption(enable: Boolean)
    fun enableDeleteOption(enable: Boolean)
    fun enableFullScreenGesture(enable: Boolean)
    /**
     * The parameter is nullable, and its type is IDyTextCallBack rather than the
     * IDynamicTextCallback used by IDynamicTextView.
     */
    fun setOnTextCallback(onDynamicTextCallback: IDyTextCallBack?)
    fun getTextPaintStyle(paintStyle: String?): Paint.Style?
    fun getAlignment(textAlignment: String?): Layout.Alignment?
    fun isAnimationStarted(): Boolean
    fun startAnimationImmediately()
    fun setTextRotation(textRotation: Float)

    fun setBorderColor(borderColor: Int)
    fun setBorderWidth(strokeWidth: Int)
    /**
     * Each corner defaults to -1 when omitted, so a caller can pass only the corners it sets.
     */
    fun setBorderIcon(leftTop: Int = -1, rightTop: Int = -1, leftBottom: Int = -1, rightBottom: Int = -1)
    fun moveToCenter()
    fun getBorderRectOnScreen(): Rect
    fun isInEdit(): Boolean
    fun setInEdit(inEdit: Boolean)
}

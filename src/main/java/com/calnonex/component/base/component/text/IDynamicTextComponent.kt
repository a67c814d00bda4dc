/*
 * Entry point for dynamic text. It builds configs, either with createDyTextConfig from a layer, a
 * config string and an x/y position, or with newTextConfig. It creates IDynamicTextView instances
 * and adds, removes or restores them in a ViewGroup container. It also holds component-wide
 * settings: a default effect and its encrypt flag, the edit, scale, delete and full-screen gesture
 * toggles, border color, width and corner icons, and a maximum text width, along with font and
 * texture delegates. drawFrame renders a view at a time and size into a Bitmap.
 */
package com.calnonex.component.base.component.text

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import app.component.BitmapPoolProvider
import com.calnonex.component.base.component.static_edit.icellview.ILayer

interface IDynamicTextComponent : BitmapPoolProvider {
    fun createDyTextConfig(
            context: Context,
            layer: ILayer,
            configText: String,
            textX: Float,
            textY: Float
    ): IDynamicTextConfig

    fun getDefaultEffect(): String?
    fun setDefaultEffect(effect: String?)
    fun getDefaultEffectEncrypt(): Boolean
    fun setDefaultEffectEncrypt(encrypt: Boolean)
    fun createTextView(context: Context): IDynamicTextView

    fun removeTextView(
            container: ViewGroup,
            view: IDynamicTextView
    )

    fun restoreTextView(
            container: ViewGroup,
            config: IDynamicTextConfig
    ): IDynamicTextView

    fun newTextConfig(): IDynamicTextConfig
    /**
     * Both newConfig and the no-argument callback may be null.
     */
    fun updateConfigIdx(
            context: Context,
            newConfig: IDynamicTextConfig?,
            callback: (() -> Unit)?
    )

    fun getFontDelegate(): IFontDelegate?
    fun setFontDelegate(fontDelegate: IFontDelegate?): Unit
    fun drawFrame(
            view: IDynamicTextView,
            time: Long,
            width: Int,
            height: Int
    ): Bitmap
    fun addTextView(
            container: ViewGroup,
            view: IDynamicTextView
    )
    fun enableEditOption(enable: Boolean): Unit
    fun enableScaleOption(enable: Boolean): Unit
    fun enableDeleteOption(enable: Boolean): Unit
    fun enableFullScreenGesture(enable: Boolean): Unit
    /**
     * Takes the main layer together with the view and a target x and y.
     */
    fun refreshTextLayerLocation(mainLayer: ILayer, textView: IDynamicTextView, x: Float, y: Float): Unit

    fun setTextBorderColor(borderColor: Int)
    fun setTextBorderWidth(strokeWidth: Int)
    /**
     * The corner ids default to -1 when omitted, matching IDynamicTextView.setBorderIcon.
     */
    fun setTextBorderIcon(
        leftTopId: Int = -1,
        rightTopId: Int = -1,
        leftBottomId: Int = -1,
        rightBottomId: Int = -1
    )

    /**
     * Returns a string-to-string map for the given path, or null.
     */
    fun getGroupIdxMap(context: Context, path: String): Map<String, String>?

    fun setTextureDelegate(textureDelegate: ITextureDelegate?)
    fun getTextureDelegate(): ITextureDelegate?


    fun setAnimationFirstConfig(textModifiedConfig: ITextModifiedConfig)
    fun setAnimationFirst(animationFirst: Boolean)

    fun setTextMaxWidth(maxWidth: Int)

}

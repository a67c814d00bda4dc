/*
 * Declares the contract of the static edit component. It sets up its views in three containers and
 * looks up and updates layers and their bitmaps by layer id. It saves the result of each edit
 * kind, such as segment, makeup, stroke, beauty, bokeh, blur, filter and split colors, and manages
 * dynamic and AE text layers. It also reads the story, sticker, music and layer configuration.
 * Many operations report back through callbacks rather than return values, and every save method
 * ends with a callback parameter.
 */
package com.calnonex.component.base.component.static_edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.component.BitmapPoolProvider
import app.component.ComponentApplication
import app.component.ILayerBase
import com.cydelor.facesegment.FaceSegmentView
import com.calnonex.component.base.component.edit.SplitColorEditParam
import com.calnonex.component.base.component.music.IMusicConfig
import com.calnonex.component.base.component.segment.KSizeLevel
import com.calnonex.component.base.component.static_edit.icellview.IAction
import com.calnonex.component.base.component.static_edit.icellview.ILayer
import com.calnonex.component.base.component.sticker.IStickerConfig
import com.calnonex.component.base.component.stroke.StrokeResultInfo
import com.calnonex.component.base.component.text.IAeTextLayerData
import com.calnonex.component.base.component.text.IAeTextView
import com.calnonex.component.base.component.text.IDyTextLayerData
import com.calnonex.component.base.component.text.IDynamicTextConfig
import com.calnonex.component.base.component.text.IDynamicTextView
import makeup.MakeupParam
import pool.BitmapPool

// 编辑曾接口
interface IStaticEditComponent : BitmapPoolProvider, IStaticEditInterface {
    // 初始化编辑view
    fun initManualStaticEditView(
        container: ViewGroup,
        frontContainer: ViewGroup,
        topContainer: ViewGroup,
    )

    // 设置回调
    fun setCallback(cb: IStaticEditCallback?)

    fun showAllLayerBitmap()

    // 根据图片层id获取图片层
    fun getLayerData(layerId: String): ILayerImageData?

    val allLayerData: List<ILayerImageData>

    fun getLayerCount(): Int

    /**
     * Only rect is required. Omitted arguments fall back to h2wRatio 1, dO 0f and slLevel 0.
     */
    fun refreshLayerRect(rect: Rect, h2wRatio: Int = 1, dO: Float = 0f, slLevel: Int = 0)

    fun releaseAllStaticCellView(currentLayerId: String)
    /**
     * This overload takes only the bitmap and its type; the next one also takes an image path.
     */
    fun updateTargetLayerImg(bitmap: Bitmap, targetLayerId: String, type: BitmapType)
    fun updateTargetLayerImg(bitmap: Bitmap, targetLayerId: String, imgPath: String, type: BitmapType)
    /**
     * Sets one bitmap file path on one layer. The overload further down takes a list of layer ids
     * and no path.
     */
    fun setBitmapToLayer(bmpPath: String, layerId: String)

    /**
     * Width and height default to 0 when left out. The result is nullable, so callers must handle
     * getting no bitmap.
     */
    fun getLayerBitmap(layerId: String, destWidth: Int = 0, destHeight: Int = 0): Bitmap?
    fun releaseLayerBitmap(layerId: String = "")
    fun getLayerBitmapForManualEdit(layerId: String): Bitmap?
    fun getTaskUid(layerId: String): String
    /**
     * Width and height default to 0, as in getLayerBitmap, and the result may be null.
     */
    fun getEditBitmap(destWidth: Int = 0, destHeight: Int = 0): Bitmap?

    fun updateBackground(
        layerId: String,
        backgroundBitmap: Bitmap?,
        foregroundBitmap: Bitmap?,
        callback: () -> Unit
    )

    fun getCellViewViaLayerId(layerId: String): IStaticCellView?  // 通过图片层id查找视图
    fun getTargetMediaLayerData(layerId: String): List<ILayerImageData>
    fun showTargetLayer(layerId: String)
    fun releaseLayerBitmapViaLayerId(layerId: String)
    fun enableLayerViaId(layerId: String,enable:Boolean)
    fun hideTargetLayer(layerId: String)
    fun setBitmapToLayer(allLayerId: List<String>)
    fun getMediaLayerBitmapWithBlend(id: String): Bitmap?
    fun replaceFloatSource(floatSource: FloatSource,layerId:String,isDownload:Boolean)
    fun releaseEditParamP2_1()
    fun getLayerBitmapRect(layerId: String): Rect?
    fun getLayerScreenRect(layerId: String): Rect?
    fun resetEditableMediaLayerViaId(layerId: String)
    fun getBgCellViewViaFrontLayerId(frontLayerId: String): IStaticCellView?
    override var bmpPool: BitmapPool
        get() = super<BitmapPoolProvider>.bmpPool
        set(value) {
            // The setter forwards to BitmapPoolProvider's implementation, as the getter does. This
            // interface keeps no pool of its own, and implementers get that behaviour unless they
            // override it.
            super<BitmapPoolProvider>.bmpPool = value
        }
    /**
     * The callback is optional and receives a Boolean result.
     */
    fun autoProcessEffect(call: ((Boolean) -> Unit)?)
    fun getAllEditableLayerData(): List<ILayerImageData>
    fun clearSource()
    fun clearAdjustSource()
    fun getEditableMediaId(): List<String>
    fun releaseView()
    fun isAboveMediaLayer(layerId: String?): Boolean
    fun isBelowMediaLayer(layerId: String): Boolean
    fun getMediaImageCount(): Int
    fun getMediaImageLayers(): List<ILayerModel>?
    fun getModelDuration(): Long
    fun getStaticEditView(): View?
    fun saveStaticEditStoryConfig(path:String,cfg:IStoryConfig):String?
    fun getStaticEditStoryConfig():IStoryConfig?
    fun processEffectByLayerId(layerId: String, call: ((Boolean) -> Unit)?)
    fun updateDyTextLayer(id: String, config: IDynamicTextConfig)
    fun addDyTextLayer(editMode: Boolean, config: IDynamicTextConfig, cb: (String) -> Unit)
    fun deleteDyText(id: String)
    fun setDyTextLayerVisible(layerId: String, visible: Boolean)
    fun getDyTextViewsViaLayerId(layerId: String): IDynamicTextView?
    fun getDyTextViewConfigsForPreview(): List<IDynamicTextConfig>
    /**
     * Results arrive through the callback as a list of LayerRatiosSize, not as a return value.
     */
    fun getLayoutRatios(context: Context, layoutId: String, isVerticalTemplate: Boolean ,callback: (List<LayerRatiosSize>) -> Unit)
    /** 恢复字体文件到更新前状态 */
    fun recoverTextEffectFile(config: IDynamicTextConfig, originConfig: IDynamicTextConfig, callback: (Boolean) -> Unit)
    fun copyTextLayerData(isLayerEnable: Boolean, from: String, to: String, callback: (Boolean) -> Unit)
    /**
     * This form takes a list of string pairs. The overload below takes one pair and an explicit
     * layer id, and both signal completion through a callback with no arguments.
     */
    fun setResToLayer(resList: List<Pair<String, String>>, callback: () -> Unit)
    fun setResToLayer(res: Pair<String, String>,layerId:String ,callback: () -> Unit)
    fun getTemplateUnsupportedFeature(templateId: String?): List<ComponentApplication>
    fun resetTouchViewPivot(stView: View)


    /**
     * This only hands over a block with no arguments; the interface says nothing about when it
     * runs.
     */
    fun setEditSaveBlockForCutout(
        cb: () -> Unit)

    fun getAeTextViewByLayerId(id: String): IAeTextView?

    fun setRect(rect: Rect)

    fun getCanvasSize(): Point

    /**
     * Each string key maps to a Point, and the whole map may be null.
     */
    fun getLayerRatios(): Map<String, Point>?
    fun hideLayers(currentEditLayerId: String)
    fun hideLayersExcludeRefLayers(layerId: String)
    fun showAllLayers()

    fun setAutoProcessBlock(cb: ((Boolean) -> Unit)?)
    fun cancelAdjustEdit()
    fun saveAdjustEdit()
    fun isAdjustChanged(): Boolean

    /**
     * Takes background and foreground bitmaps and their masks, all nullable, plus a KSizeLevel.
     * needUpdateThumb defaults to true.
     */
    fun saveSegmentResult(
        layerId: String,
        bg: Bitmap?,
        fg: Bitmap?,
        bgMask: Bitmap?,
        fgMask: Bitmap?,
        kSizeLevel: KSizeLevel,
        needUpdateThumb: Boolean = true,
        callback: () -> Unit,
    )

    // 默认空实现
    fun saveMultiExpResult(
        layerId: String,
        key: String?,
        intensity: Float?,
        mat: FloatArray,
        resultBmp: Bitmap,
        needUpdateThumb: Boolean = true,
        callback: (() -> Unit)?
    ) {
    }

    // 美妆效果
    fun saveMakeupResult(
        layerId: String,
        makeupLook: MakeupParam,
        makeupIntensity: Float = 0f,
        frontBitmap: Bitmap?,
        callback: () -> Unit
    )

    // 描边效果
    fun saveStrokeResult(
        layerId: String,
        strokeResultInfo: StrokeResultInfo,
        frontBitmap: Bitmap?,
        needUpdateThumb: Boolean = true,
        callback: () -> Unit
    )

    /**
     * Unlike most save methods, this one has no needUpdateThumb parameter. Both levels default to
     * 0f.
     */
    fun saveBeautyResult(
        layerId: String,
        smoothLevel: Float = 0f,
        whiteLevel: Float = 0f,
        frontBitmap: Bitmap?,
        callback: () -> Unit
    )

    /**
     * Takes a nullable mask bitmap next to the front bitmap. saveBlurResult below has the same
     * shape without the mask.
     */
    fun saveBokehResult(
        layerId: String,
        blurType: FaceSegmentView.BokehType,
        blurIntensity: Float,
        frontBitmap: Bitmap?,
        mask_bitmap: Bitmap?,
        needUpdateThumb: Boolean = true,
        callback: () -> Unit
    )

    fun saveBlurResult(
        layerId: String,
        blurType: FaceSegmentView.BokehType,
        blurIntensity: Float,
        frontBitmap: Bitmap?,
        needUpdateThumb: Boolean = true,
        callback: () -> Unit
    )

    /**
     * filterIntensity defaults to 0f when not given.
     */
    fun saveFilterResult(
        layerId: String,
        filterName: String,
        filterIntensity: Float = 0f,
        frontBitmap: Bitmap?,
        needUpdateThumb: Boolean = true,
        callback: () -> Unit
    )

    // aetext begin
    fun getAeTextLayerData(): List<IAeTextLayerData>
    fun getAeTextLayers(): List<ILayer>
    fun updateAeTextView(layerId: String, text: String)
    // aetext end

    fun saveSTResult(
        layerId: String,
        frontBitmap: Bitmap?,
        foldBitmap: Bitmap?,
        action: IAction,
        needUpdateThumb: Boolean = true,
        callback: () -> Unit
    )

    /**
     * The result is nullable, so callers must handle getting no current cell view.
     */
    fun getCurrentEditCellView(): IStaticCellView?
    fun saveBackgroundResult(
        layerId: String,
        frontBitmap: Bitmap?,
        maskBitmap: Bitmap?,
        callback: () -> Unit
    )

    fun getStickerConfig(): List<IStickerConfig>
    fun getTextLayerData(): List<IDyTextLayerData>
    fun getDynamicTextConfig(): List<IDynamicTextConfig>
    fun getBgColor(): Int
    fun getMyStoryConfig(): IStoryConfig?
    fun getBgMusicConfig(): IMusicConfig?
    fun saveSplitColorsResult(
        layerId: String,
        colorSplitstruct: SplitColorEditParam,
        maskBitmap: Bitmap?,
        needUpdateThumb: Boolean = true,
        callback: () -> Unit
    )

    /**
     * Returns one ActionResult for a single ActionType. getLayerActionsResultList returns the
     * whole list for a layer.
     */
    fun getActionState(layerId: String, action: ActionType): ActionResult
    fun getLayers(): List<ILayer>
    fun getEnabledLayers(): List<ILayer>
    fun getLayerData(): List<ILayerImageData>
    fun getLayerActionsState(layerId: String): Boolean
    fun getLayerActionsResultList(layerId: String): List<ActionResult>
    /**
     * The outcome arrives through the Boolean callback.
     */
    fun retryActions(layerId : String,callback: (Boolean) -> Unit)
    var config: IStaticEditConfig
    /**
     * This is nullable, so there may be no current layer id.
     */
    var currentLayerId: String?
    fun updateRectColor(rectColor: Int)
    fun updateRectBorderWidth(rectBoardWidth: Int)
    /**
     * Accepts null as well as a layer.
     */
    fun updateSelectedLayer(layer: ILayerBase?)
}

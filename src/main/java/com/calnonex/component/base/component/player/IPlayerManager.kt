/*
 * Defines the calls that drive a slide-player engine, covering setup (init, setPlayerView),
 * configuration (loop, autoplay, resolution, sound, watermark, text, stickers, music), resource
 * loading and replacement, preview, export and per-layer editing. Preview events go to the
 * IPreviewCallback and export events go to the IExportCallback, each registered through its own
 * setter. registerLayerId returns Int?, so a null result leaves no registerId to pass to
 * setLayerDrawArea or setLayerVisible. The onPlayController and onSlideView hooks carry the host's
 * pause, resume and destroy into the engine.
 */
package com.calnonex.component.base.component.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.cydelor.slideplayersdk.bean.SlideInfo
import com.cydelor.slideplayersdk.param.SPResParam
import com.calnonex.component.base.component.music.IMusicConfig
import com.calnonex.component.base.component.static_edit.IStaticElement
import com.calnonex.component.base.component.static_edit.TriggerBean
import com.calnonex.component.base.component.static_edit.icellview.ILayer
import com.calnonex.component.base.component.sticker.IStickerView
import com.calnonex.component.base.component.text.IAeTextView
import com.calnonex.component.base.component.text.IDynamicTextConfig
import com.calnonex.component.base.component.text.IDynamicTextView

interface IPlayerManager {

    fun init(context: Context)

    // 设置展示的 view
    fun setPlayerView(playerView: IPlayerView?)

    // ---------------- AE资源相关
    fun getTextExportDir(): String

    fun getSlideResolution(): Point

    fun getSlideDuration(): Long

    fun getStatus(): Int

    /**
     * progress is nullable, so every implementation must decide what a null seek target does.
     */
    fun seekTo(progress: Float?)

    fun destroyPreviewCondition()

    // 获取 sdk 的 SlideInfo
    fun getSlideInfo(): SlideInfo?

    // 获取 slide 的高度
    fun getSlideInfoHeight():Int

    // 获取 slide 的宽度
    fun getSlideInfoWidth():Int

    // seek
    fun isSeeking(): Boolean

    /**
     * Overrides cannot declare their own default, so two-argument calls always pass cacheOnDisk =
     * true.
     */
    fun loadRes(resPath: String, startRemoteUrl: String, cacheOnDisk: Boolean = true)

    // ---------------- AndroidView相关
    fun onPlayControllerPause()

    fun onPlayControllerResume()

    fun onPlayControllerDestroy()

    fun onSlideViewPause()

    fun onSlideViewResume()



    /* 预览视图 */
    fun setPreviewCallback(mPreviewCallback: IPreviewCallback)

    fun setLoop(loop: Boolean)

    fun setDecodeDisableMediaCodec(disable: Boolean)

    fun setAutoPlay(autoPlay: Boolean)

    fun setSlideResolution(point: Point)

    /**
     * Both list setters accept null as well as an empty list.
     */
    fun setDyTextConfigs(configs: List<IDynamicTextConfig>?)

    fun setDynamicTextView(textViews: List<IDynamicTextView>?)

    fun setSoundOff(soundOff: Boolean)

    fun setWatermarkRect(rw: RectF?)

    /**
     * The setWatermark overloads take a resource id, a Drawable or a Bitmap, and only the last two
     * accept null.
     */
    fun setWatermark(resId: Int)

    fun findEngineLayerId(layerId: Int): Int



    fun replaceRes(layerId: Int, resDir: String, resId: String)

    /**
     * This overload accepts a null SPResParam, while the layer/dir/id form requires all three
     * values.
     */
    fun replaceRes(resParam: SPResParam?)

    fun replaceImage(
        srcLayerId: Int,
        resourceStr: String,
        playerTag: String,
        cropPlayerTag: RectF
    )

    fun setWatermark(drawable: Drawable?)

    fun setWatermark(bitmap: Bitmap?)

    fun startPreview()

    fun stopPreview()

    fun releaseCodec()



    /**
     * Accepts null, whereas setPreviewCallback requires a non-null callback.
     */
    fun setExportCallback(mExportCallback: IExportCallback?)

    // 输出的路径
    fun startExport(videoCachePath: String)

    fun cancelExport()



    // ---------------- 动画编辑相关
    fun registerLayerId(textLayerId: Int): Int?

    //set targetRect
    fun setLayerDrawArea(
        registerId: Int,
        area: RectF
    )

    fun replaceExtraImage(
        layerId: Int,
        cropBitmap: Bitmap,
        area: RectF
    )

    fun setLayerVisible(
        registerId: Int,
        visible: Boolean
    )

    fun setLogLevel(logLevel: Int)

    fun onDestroy()

    fun setBgMusicConfig(config: IMusicConfig?)

    fun getCurrentAeTextView(layer: ILayer): IAeTextView?

    fun updateAeTextView(text: String, layer: ILayer)

    fun seekToAeText(layer: ILayer)

    fun setStickerView(stickerViews: List<IStickerView?>?)

    /**
     * Elements and triggerBean are each nullable and passed together.
     */
    fun setStaticEditConfig(elements: List<IStaticElement>?, triggerBean: TriggerBean?)

    fun setStaticEditContainer(container: ViewGroup?)

    fun setTempExportDir(dir: String)

    fun holdSeek(hold: Boolean)
}

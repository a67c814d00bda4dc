/*
 * Maps video-edit parameters onto an effect engine for video export: filters, animated stickers
 * and frame stickers. createEngine must run first, because every other method reaches the engine
 * through the engine field, and several paths dereference it with !!. applyParam creates the
 * engine effects and records their ids and sticker state in fields. updateFrame then reads those
 * fields on each frame and pushes a decoded bitmap and a 3x3 transform into each sticker effect's
 * extras. updateStickerState passes each incoming frame's buffer to the player as its source, and
 * seekTo moves the player clock.
 */
package app.videoexport

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.util.Log
import com.cydelor.component.videoeditor.param.EffectPriority
import com.cydelor.component.videoeditor.param.FrameStickerParam
import com.cydelor.component.videoeditor.param.TransformParamWrapper
import com.cydelor.component.videoeditor.param.VideoEditParam
import com.cydelor.component.videoeditor.param.sticker.effect.EffectStateManager
import com.cydelor.component.videoeditor.param.toTransformParam
import effect.param.ParamText
import effect.param.ParamTimeRange
import framestate.FrameState
import graphics.BitmapUtils
import imaging.FrameTransform
import app.effect.EffectEngine
import app.effect.RenderEngine
import resource.ResourceProvider
import app.media.model.VideoFrame
import sticker.EventHandler
import sticker.StickerManager
import videoedit.VideoEditRenderer
import java.io.File

class VideoStickerRenderer(private val context: Context): VideoEditRenderer {

    /**
     * Set only by createEngine; until then the ?. calls do nothing and the !! calls throw.
     */
    private var engine: EffectEngine? = null

    /**
     * Set in applyParam's first loop, and only when the effect params could be fetched; seekTo
     * reads it.
     */
    private var hasSegmentFilter = false
    /**
     * This field and the ones down to viewHeight are copied from the sticker state in applyParam
     * and consumed by updateFrame; they keep their defaults when no type 4096 sticker was applied.
     */
    private var stateManager: EffectStateManager? = null
    private var frameMap: Map<String, List<String>>? = null
    private var resWidth = 0
    private var resHeight = 0
    private var defaultResWidth = 0
    private var defaultResHeight = 0
    /**
     * Holds the most recently decoded sticker frame and is overwritten on each updateFrame pass.
     */
    private var frameBitmap: Bitmap? = null
    private var effectIdMap: HashMap<Int, Int> = hashMapOf() // 用于存在同类型的贴纸，根据贴纸type存放key。

    /**
     * These multiply the bitmap-to-view ratio. For example, ratio 1, bitmap width 540 and view
     * width 1080 give a widthRatio of 0.5.
     */
    private var fboWidthRatio = 1f
    private var fboHeightRatio = 1f
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * One instance is reused for every frame, so each field it uses is reassigned before
     * buildMatrix.
     */
    private var frameTransform = FrameTransform()
    /**
     * A 1x1 placeholder bitmap stored under the "frame" key when a sticker has no image to show.
     */
    private var noneBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * Keyed by engine effect id; rebuilt by each applyParam and iterated by updateFrame.
     */
    private val frameStickerMap: HashMap<Int, FrameStickerParam> = hashMapOf()
    private val frameState = FrameState()

    /**
     * Converts the wrapper once and sends five named source transforms to the player; does nothing
     * without an engine.
     */
    override fun applyTransform(transform: TransformParamWrapper) {
        engine?.run {
            val t = transform.toTransformParam()
            player.setSrcTransform("rotate", floatArrayOf(t.rotate))
            player.setSrcTransform("flip", t.flip)
            player.setSrcTransform("scale", t.scale)
            player.setSrcTransform("translate", t.translate)
            player.setSrcTransform("crop", t.crop)
        }
    }

    /**
     * The source kind is chosen in priority order: a texture id, then RGB data, then formats 2 or
     * 6. Any other frame leaves the previous frameState untouched, and branches only overwrite
     * their own buffer field.
     */
    override fun updateStickerState(e: VideoFrame) {
        frameState.point = Point(e.width, e.height)
        if (e.textureId != 0) {
            frameState.frameData = e.buffer
            frameState.sourceType = 2
        } else if (e.isRgb()) {
            frameState.imageData = e.buffer
            frameState.sourceType = 3
        } else if (e.format == 2 || e.format == 6) {
            frameState.frameData = e.buffer
            frameState.sourceType = 1
        }

        // The return inside let exits the whole method, so the 0x0 fallback call runs only when
        // the width or height is zero. For example, 1280x720 calls setSource(1280, 720, ...),
        // while 0x720 calls setSource(0, 0, ...).
        engine?.run {
            when (frameState.sourceType) {
                1 -> player.setSrcType(1)
                2 -> player.setSrcType(2)
                3 -> player.setSrcType(3)
            }
            frameState.point?.let {
                if(it.x * it.y == 0) return@let
                player.setSource(it.x, it.y, frameState.frameData, frameState.imageData) // 保证宽高有效
                return
            }
            player.setSource(0, 0, frameState.frameData, frameState.imageData)
        }
    }

    override fun applyParam(videoEditParam: VideoEditParam) {
        // Priorities grow by the running index sum: with base S, items 0, 1 and 2 get S, S+1 and
        // S+3.
        var start = EffectPriority.SUIT.minValue
        videoEditParam.effectPlayParam.forEachIndexed { index, filterParam ->
            start += index
            // 16165: 滤镜类型
            val id = engine?.createEffect(16165, start) ?: 0
            // When the engine is null, id falls back to 0 and this cast yields null, so the item
            // is skipped.
            val effectParam = engine?.getEffect(id) as ParamTimeRange?
            if (effectParam != null) {
                effectParam.apply {
                    label = filterParam.path
                    encrypt = filterParam.isEncrypt
                    startTime = filterParam.startTime
                    endTime = filterParam.endTime
                    resUpdate = true
                    enabled = true
                    strength = filterParam.strength.toFloat()
                }
                engine?.updateEffectParam(id)
                hasSegmentFilter = videoEditParam.hasSegmentFilter()
            }
        }

        // 叠加滤镜
        videoEditParam.suitFilterParams?.let {
            for (item in it) {
                // The pre-increment continues after the last priority used by the loop above, so
                // each suit filter takes the next number.
                val id = engine?.createEffect(16165, ++start) ?: 0
                (engine?.getEffect(id) as ParamTimeRange?)?.apply {
                    label = item.path
                    encrypt = item.isEncrypt
                    startTime = item.startTime
                    endTime = item.endTime
                    resUpdate = true
                    enabled = true
                    strength = item.strength.toFloat()
                }
                engine?.updateEffectParam(id)
            }
        }

        // 全局滤镜
        if (videoEditParam.filterParam != null) {
            // The global filter uses the AE priority base and a time range from 0 to
            // Long.MAX_VALUE, so it covers the whole video.
            val glId = engine?.createEffect(16165, EffectPriority.AE.minValue) ?: 0
            // Returns from applyParam entirely, so the sticker and frame-sticker setup below is
            // skipped when this effect cannot be fetched.
            val filterEffect = engine?.getEffect(glId) as ParamTimeRange? ?: return
            filterEffect.apply {
                label = videoEditParam.filterParam!!.path
                encrypt = videoEditParam.filterParam!!.isEncrypt
                startTime = 0
                endTime = Long.MAX_VALUE
                resUpdate = true
                enabled = true
                strength = videoEditParam.filterParam!!.strength.toFloat()
            }
            engine?.updateEffectParam(glId)
        }

        // Keyed by effect type, so when two stickers share a type, only the later effect id is
        // kept.
        effectIdMap.clear()
        videoEditParam.stickerParam?.let { stickerParam ->
            videoEditParam.effectStickerParam.forEach { item->
                val (_, effectType, priority) = item
                val effectId = engine!!.createEffect(effectType, priority)
                // 4096: 贴纸类型
                if (effectType == 4096) {
                    val param = engine!!.getEffect(effectId) as ParamText
                    param.apply {
                        resUpdate = true
                        opacity = 1f
                        encrypt = stickerParam.isEncrypt
                        text = stickerParam.path
                        val keyExtraFrame = "frame"
                        // Starts with the placeholder bitmap until updateFrame supplies a real
                        // frame.
                        extras = hashMapOf<String, Any>().also { map -> map[keyExtraFrame] = noneBitmap } // text sticker frame param.
                    }
                    engine!!.notifyEffectMaterialUpdate(effectId)
                    // A type 4096 sticker requires effectStickerSateParam to be present; these
                    // values drive the per-frame bitmap lookup and sizing in updateFrame.
                    stateManager = videoEditParam.effectStickerSateParam!!.effectState
                    frameMap = videoEditParam.effectStickerSateParam!!.frameMap
                    resWidth = videoEditParam.effectStickerSateParam!!.resWidth
                    resHeight = videoEditParam.effectStickerSateParam!!.resHeight
                    defaultResWidth = videoEditParam.effectStickerSateParam!!.defaultResWidth
                    defaultResHeight = videoEditParam.effectStickerSateParam!!.defaultResHeight
                    fboWidthRatio = videoEditParam.effectStickerSateParam!!.fboWidthRatio
                    fboHeightRatio = videoEditParam.effectStickerSateParam!!.fboHeightRatio
                    viewWidth = videoEditParam.effectStickerSateParam!!.viewWidth
                    viewHeight = videoEditParam.effectStickerSateParam!!.viewHeight
                }

                effectIdMap[effectType] = effectId
            }
        }

        // Ids from the previous applyParam are dropped here, so updateFrame only touches frame
        // stickers created by this call.
        frameStickerMap.clear()
        // 框架贴纸
        videoEditParam.frameStickerParam.forEach { item ->
            var frameStickerId = engine!!.createEffect(
                4096,
                EffectPriority.FRAME_STICKER.minValue + frameStickerMap.size
            )
            // Each frame sticker gets priority FRAME_STICKER.minValue plus the current map size,
            // so consecutive items get base, base+1, and so on.
            val param = engine!!.getEffect<ParamText>(frameStickerId)!! as ParamText
            // 外部包存在时使用外部包，否则使用默认包
            val stickerParams = File(context.filesDir.toString() + "/filters/frameSticker/params.json").exists()
            // The existence check runs once for each item.
            val defaultFrameStickerPath = if (stickerParams) "${context.filesDir}/filters/frameSticker" else "videoSticker/default"
            param.apply {
                text = defaultFrameStickerPath
                resUpdate = true
                encrypt = true
                opacity = 1f
            }
            engine?.updateEffectParam(frameStickerId)
            frameStickerMap[frameStickerId] = item
        }
    }

    /**
     * The player time is in the same units as the filter start and end times set in applyParam.
     */
    override fun seekTo(progress: Long) {
        engine?.player?.setCurrentTime(progress)

        if (hasSegmentFilter) {
            // The returned instance is discarded; the call only matters for its side effect.
            StickerManager.getInstance(context)//初始化manager
        }
    }

    override fun updateFrame(frameOrder: Int, frameTotal: Int) {
        // 更新特效序列贴图
        effectIdMap.forEach { (effectType, effectId) ->
            if (effectType == 4096) {
                // Skips only this entry; other effect types are ignored entirely.
                val manager = stateManager ?: return@forEach
                // A null state puts the placeholder bitmap in place, so the sticker shows nothing
                // for that frame.
                val state = manager.getStateByFrameOrder(frameOrder)
                val param = engine!!.getEffect(effectId) as ParamText
                val params = hashMapOf<String, Any>()
                if (state != null) {
                    // When the path has no entry, params stays empty and extras are replaced with
                    // an empty map.
                    frameMap!![state.effectPath!!]?.let { list ->
                        val index = state.effectIndex % list.size
                        // When the wrapped index is outside the list, no bitmap is decoded and
                        // extras are replaced with an empty map.
                        if (index in list.indices) {
                            try {
                                val framePath = list[index]
                                var bitmap = BitmapFactory.decodeFile(framePath)
                                // The bitmap is rescaled only when the target size differs from
                                // the default size.
                                if (resWidth != defaultResWidth || resHeight != defaultResHeight) {
                                    bitmap = BitmapUtils.scale(bitmap,
                                        resWidth, resHeight)
                                }
                                frameBitmap = bitmap
                                // The matrix is built only for a usable bitmap; otherwise extras
                                // end up without "frame" and "mat".
                                if (bitmap != null && !bitmap.isRecycled) {
                                    val keyExtraFrame = "frame"
                                    params[keyExtraFrame] = frameBitmap!!
                                    frameTransform.widthRatio =
                                        fboWidthRatio * frameBitmap!!.width.toFloat() / viewWidth.toFloat()
                                    frameTransform.heightRatio =
                                        fboHeightRatio * frameBitmap!!.height.toFloat() / viewHeight.toFloat()
                                    frameTransform.x = state.x
                                    frameTransform.y = state.y
                                    frameTransform.rotation = state.degree
                                    frameTransform.scaleX = state.scale
                                    frameTransform.scaleY = state.scale

                                    val keyExtraMat = "mat"
                                    params[keyExtraMat] = frameTransform.buildMatrix()
                                }
                                Log.d("TAG", "new frame path: $framePath")
                            } catch (exception: IndexOutOfBoundsException) {
                                exception.printStackTrace()
                            } catch (exception: OutOfMemoryError) {
                                exception.printStackTrace()
                            }
                        }
                    }
                } else {
                    val frameKey = "frame"
                    params[frameKey] = noneBitmap
                }
                param.extras = params
                engine!!.updateEffectParam(effectId)
            }
        }

        // 更新框架贴纸
        frameStickerMap.forEach { (effectId, frameStickerParam) ->
            val frame = engine?.getEffect(effectId) as ParamText? ?: return
            val imageBitmap = BitmapUtils.scale(
                BitmapFactory.decodeFile(frameStickerParam.getImagePath(frameOrder)),
                frameStickerParam.imageWidth, frameStickerParam.imageHeight
            ) ?: return

            val oriMatrix = FloatArray(9)
            val matrix = FloatArray(9)

            // Pairs the engine's scratch width and height; when either is null, the identity
            // defaults below are used.
            val engineSize = (engine as RenderEngine?)?.scratchSize?.x?.toFloat()?.let { width ->
                (engine as RenderEngine?)?.scratchSize?.y?.toFloat()?.let { height -> width to height }
            }

            var scaleX = 1f
            var scaleY = 1f
            var offsetX = 0f
            var offsetY = 0f
            var scale = 1f
            var degree = 0f
            engineSize?.let {
                // Sizes and offsets are normalized to the engine size. For example, engine
                // 1000x2000, image 500x1000 and translateX 0 give scaleX 0.5 and offsetX
                // (1000-500)/2/1000 = 0.25.
                scaleX = frameStickerParam.imageWidth / engineSize.first
                scaleY = frameStickerParam.imageHeight / engineSize.second
                offsetX =
                    (engineSize.first - frameStickerParam.imageWidth) / 2 + frameStickerParam.translateX
                offsetX /= engineSize.first
                offsetY =
                    (engineSize.second - frameStickerParam.imageHeight) / 2 + frameStickerParam.translateY
                offsetY /= engineSize.second
                degree = frameStickerParam.degree
                scale = frameStickerParam.scale
            }

            val params = arrayOf(
                "frame" to imageBitmap,
                "mat" to matrix
            )

            // preRotate makes the rotation about (0.5, 0.5) act first on points, before the size
            // scaling.
            val mat = Matrix().apply {
                postScale(scaleX, scaleY)
                preRotate(degree, 0.5f, 0.5f)
                postScale(scale, scale)
                // Keeps the centre of the scaled box fixed under the user scale. For example, with
                // scale 2 and scaleX 0.5, the centre 0.25 moves to 0.5, and adding (1-2)*0.25
                // brings it back to 0.25.
                postTranslate((1 - scale) * (scaleX * 0.5f), (1 - scale) * (scaleY * 0.5f))
                postTranslate(offsetX, offsetY)
            }
            val inverse = Matrix()
            // The inverse maps output coordinates back into sticker space.
            mat.invert(inverse)
            // Matrix.getValues returns the nine values in row-major order; the copy below reorders
            // them into column-major order.
            inverse.getValues(oriMatrix)

            // 转置逆矩阵
            matrix[0] = oriMatrix[0]

            matrix[1] = oriMatrix[3]
            matrix[2] = oriMatrix[6]

            matrix[3] = oriMatrix[1]
            matrix[4] = oriMatrix[4]
            matrix[5] = oriMatrix[7]

            matrix[6] = oriMatrix[2]
            matrix[7] = oriMatrix[5]
            matrix[8] = oriMatrix[8]

            // The same array instance filled above is stored under "mat", so the sticker receives
            // the reordered values.
            frame.extras = HashMap(params.toMap())
            engine?.updateEffectParam(effectId)
        }
    }

    /**
     * Each call replaces the stored engine. The resource provider and event handler get the
     * application context rather than the passed context.
     */
    override fun createEngine(context: Context): EffectEngine {
        val engine = RenderEngine(context)
        engine.player.setLogLevel(1)
        engine.player.registerResProvider(ResourceProvider(context.applicationContext))
        engine.player.setEventHandler(EventHandler(context.applicationContext, true))
        this.engine = engine
        return engine
    }
}

/*
 * An interface only: createEngine returns an EffectEngine for a Context. The other methods take
 * transform, parameter, sticker, seek and frame-position updates and return nothing; the interface
 * itself enforces no call order.
 */
package videoedit

import android.content.Context
import app.effect.EffectEngine
import app.media.model.VideoFrame
import com.cydelor.component.videoeditor.param.TransformParamWrapper
import com.cydelor.component.videoeditor.param.VideoEditParam

/**
 * Renders the edits of a video export (transform, filters, stickers) on each decoded frame.
 */
interface VideoEditRenderer {
    fun createEngine(context: Context): EffectEngine
    fun applyTransform(transform: TransformParamWrapper)
    fun applyParam(videoEditParam: VideoEditParam)
    fun updateStickerState(e: VideoFrame)
    fun seekTo(progress: Long)
    fun updateFrame(frameOrder: Int, frameTotal: Int)
}

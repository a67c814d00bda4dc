/*
 * A plain holder whose fields start null or zero.
 */
package framestate

import android.graphics.Point

/**
 * Stand-in for the Lurker effects engine's frame state (native engine, cannot be had): the source
 * frame the export hands the engine, its size, its YUV frame data or image data and its source type.
 */
class FrameState {
    var point: Point? = null
    var frameData: ByteArray? = null
    var imageData: ByteArray? = null
    var sourceType = 0
}

/*
 * buildMatrix scales, then rotates in degrees about the origin, then translates.
 */
package imaging

import android.graphics.Matrix

/**
 * Stand-in for the Lurker effects engine's sticker transform (native engine, cannot be had): a
 * sticker frame's size relative to the view, position, rotation and scale, as the 3x3 matrix the
 * engine takes (row-major, from android.graphics.Matrix).
 */
class FrameTransform {
    var widthRatio = 1f
    var heightRatio = 1f
    var x = 0f
    var y = 0f
    var rotation = 0f
    var scaleX = 1f
    var scaleY = 1f

    fun buildMatrix(): FloatArray {
        val matrix = Matrix()
        matrix.postScale(widthRatio * scaleX, heightRatio * scaleY)
        matrix.postRotate(rotation)
        matrix.postTranslate(x, y)
        return FloatArray(9).also { matrix.getValues(it) }
    }
}

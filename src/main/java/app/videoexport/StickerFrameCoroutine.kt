/*
 * Decodes the sticker bitmap on the IO dispatcher and builds a matrix that places it, in
 * coordinates normalized to the engine's scratch size. The inverse of that matrix is stored under
 * "mat" and the bitmap under "frame" in videoExport.params. If decoding returns null, nothing is
 * stored. effectEngine must already be a RenderEngine, or the !! or the cast throws.
 */
package app.videoexport

import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.cydelor.component.videoeditor.param.BitmapStickerParam
import app.effect.RenderEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StickerFrameCoroutine(
    private val videoExport: VideoExport,
    private val sticker: BitmapStickerParam
) {
    suspend fun render() {
        val bitmap = withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(sticker.filePath)
        } ?: return
        val width = ((videoExport.effectEngine!! as RenderEngine).scratchSize.x).toFloat()
        val height = ((videoExport.effectEngine!! as RenderEngine).scratchSize.y).toFloat()
        val values = FloatArray(9)
        val transposed = FloatArray(9)

        val matrix = Matrix()
        // sx and sy give the bitmap's size as a fraction of the scratch area: a 200 px wide bitmap
        // in a 1000 px width gives 0.2.
        val sx: Float = bitmap.width.toFloat() / width
        val sy: Float = bitmap.height.toFloat() / height
        // Centering offset in pixels, (1000 - 200) / 2 = 400; adding translateX and dividing by
        // width turns it into a fraction, 0.4 when translateX is 0.
        val dx: Float = (width - bitmap.width) / 2
        val dy: Float = (height - bitmap.height) / 2
        val dxn: Float = (dx + sticker.translateX) / width
        val dyn: Float = (dy + sticker.translateY) / height
        val degree = sticker.degree
        val sxn: Float = sticker.scale
        val syn: Float = sticker.scale
        val centerX = 0.5f * sx
        val centerY = 0.5f * sy
        // centerX is the bitmap's centre after the first scale, so translating by (1 - scale) *
        // centerX keeps that centre fixed when the user scale is applied.
        val transXn = (1.0f - sxn) * centerX
        val transYn = (1.0f - syn) * centerY
        // preRotate applies the rotation about (0.5, 0.5) before the size scale; the user scale
        // and the translations follow in the order written.
        matrix.postScale(sx, sy)
        matrix.preRotate(degree, 0.5f, 0.5f)
        matrix.postScale(sxn, syn)
        matrix.postTranslate(transXn, transYn)
        matrix.postTranslate(dxn, dyn)

        val nma = Matrix()
        // The inverse maps output positions back into the bitmap. If the matrix is singular, for
        // example with scale 0, invert returns false and nma stays the identity.
        matrix.invert(nma)
        nma.getValues(values)
        // transpose the inverse into column-major order
        transposed[0] = values[0];  transposed[1] = values[3];  transposed[2] = values[6]
        transposed[3] = values[1];  transposed[4] = values[4];  transposed[5] = values[7]
        transposed[6] = values[2];  transposed[7] = values[5];  transposed[8] = values[8]
        videoExport.params["mat"] = transposed
        videoExport.params["frame"] = bitmap
    }
}

/*
 * Reports an encoder error to the SDK tracker as "export_encoder", sending the code as text and
 * the message, or "unknown error" when the message is null or empty.
 */
package app.videoexport

import com.cydelor.component.videoeditor.VideoEditorSDK
import app.oblanex.DecodeError

class EncoderErrorReporter(private val error: DecodeError) {
    fun report() {
        val map = mapOf(
            "err_code" to error.code.toString(),
            "err_msg" to if (error.msg.isNullOrEmpty()) "unknown error" else error.msg
        )
        VideoEditorSDK.trackEvent("export_encoder", map)
    }
}

/*
 * Declares an export job's controls and the listener it reports through.
 */
package app.videoexport

import com.cydelor.component.videoeditor.bean.ExportConfig

/**
 * An export run: configured with setConfig and setListener, then started; the owner forwards its
 * lifecycle and ends it with cancel or destroy.
 */
interface ExportProcessor {
    fun setListener(listener: ExportListener)
    fun setConfig(config: ExportConfig)
    fun start()
    fun cancel()
    fun destroy()
    fun onPause()
    fun onResume()
}

/**
 * Receives an export's progress and its ending, either onSuccess or onError with a code and an
 * optional message.
 */
interface ExportListener {
    fun onProgress(progress: Float)
    fun onSuccess()
    fun onError(errorCode: Int, errorMsg: String?)
}

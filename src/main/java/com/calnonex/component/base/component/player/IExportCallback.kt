/*
 * Receives export events: start, float progress, finish with a cancel flag and error code, cancel,
 * and errors tied to an SDK SlideExport.
 */
package com.calnonex.component.base.component.player

import com.cydelor.slideplayersdk.engine.SlideExport

interface IExportCallback {

    fun onExportStart()

    fun onExportProgress(progress: Float)

    fun onExportFinish(isCanceled: Boolean, errorCode: Int)

    fun onExportCancel()

    fun onSlideExportErrorInfo(export: SlideExport, errorCode: Int, errorInfo: String)

    fun onSlideExportFailure(export: SlideExport, exportCode: Int)
}

/*
 * Turns encode controller events into calls on the VideoExport's callbacks. An error passes its
 * code and message to onError. A cancel calls onFinish(true) and a normal finish calls
 * onFinish(false). Progress becomes a fraction of durationMs.
 */
package app.videoexport

import codec.pipeline.EncodeController
import app.oblanex.DecodeError
import app.util2.Logger2

class EncodeCallback(val export: VideoExport) : EncodeController.EncodeListener {
    override fun onConfigured(controller: EncodeController?) {
    }

    override fun onError(controller: EncodeController, error: DecodeError) {
        export.onError?.invoke(error.code, error.msg)
    }

    override fun onCancel(controller: EncodeController?) {
        Logger2.info(TAG, "encode cancel")
        export.onFinish?.invoke(true)
    }

    override fun onFinish(controller: EncodeController?) {
        export.onFinish?.invoke(false)
    }

    override fun onProgress(controller: EncodeController?, time: Long) {
        // Encoded time over durationMs: 1500 with durationMs 3000 gives 0.5, and 3600 gives 1.2,
        // which is capped to 1.
        var progress = time * 1f / export.durationMs
        if (progress >= 1f) progress = 1f
        export.onProgress?.invoke(progress)
        Logger2.info(TAG, "encode progress: $progress")
    }
}

private const val TAG = "VideoExport"

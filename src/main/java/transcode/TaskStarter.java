/*
 * Creates and configures the encode controller for one transcode and turns its events into
 * main-thread notifications. On the video path it is the first step posted to the player, so
 * encodeController is set before the frame and decoder listeners use it. configure gets the
 * prepared EncodeParam, and flushVideoEncoder is called only when video is part of the output.
 */
package transcode;

import app.oblanex.DecodeError;
import app.encode.EncodeParam;
import codec.pipeline.EncodeController;

public class TaskStarter implements Runnable {
    public final MediaTranscodeTask task;
    public final EncodeParam param;

    public TaskStarter(MediaTranscodeTask task, EncodeParam param) {
        this.task = task;
        this.param = param;
    }

    @Override
    public void run() {
        task.encodeController = new app.video.EncodeController(task.context, task.mode);
        // Each encoder event becomes a task on the main handler: onCancel sends the started
        // notice, onConfigured sends the end notice, onFinish sends finished, onError sends the
        // error and onProgress sends the progress time.
        task.encodeController.listener = new EncodeController.EncodeListener() {
            @Override
            public void onCancel(EncodeController controller) {
                task.mainHandler.post(new NotifyStartedTask(task));
            }

            @Override
            public void onError(EncodeController controller, DecodeError decodeError) {
                task.mainHandler.post(new NotifyFrameTask(task, decodeError));
            }

            @Override
            public void onFinish(EncodeController controller) {
                task.mainHandler.post(new NotifyFinishedTask(task));
            }

            @Override
            public void onConfigured(EncodeController controller) {
                task.mainHandler.post(new NotifyEndTask(task));
            }

            @Override
            public void onProgress(EncodeController controller, long currentTimeMs) {
                task.mainHandler.post(new NotifyProgressTask(task, currentTimeMs));
            }
        };
        // Errors reported through this listener are dropped; only the main listener's onError
        // reaches the callback.
        task.encodeController.errorListener = new EncodeController.ErrorListener() {
            @Override
            public void onError(Object handler, DecodeError error) {

            }
        };
        task.encodeController.configure(param);
        if (task.hasVideo) {
            task.encodeController.flushVideoEncoder();
        }
    }
}

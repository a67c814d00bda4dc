package transcode;

import app.oblanex.DecodeError;
import app.video.TranscodeCallback;

/**
 * Delivers a decode error to the callback sink's onError together with the transcoder. It is
 * posted to the main handler so the sink sees the error on the main thread. It is skipped when no
 * callback is set.
 */
public class NotifyFrameTask implements Runnable {
    public final MediaTranscodeTask task;
    public final DecodeError error;

    public NotifyFrameTask(MediaTranscodeTask task, DecodeError error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        if (task.callback != null) {
             ((TranscodeCallback)task.callback).sink
                    .onError(((TranscodeCallback)task.callback).transcoder, error);
        }
    }
}

package transcode;

import app.video.TranscodeCallback;

/**
 * Forwards onEnd to the callback's sink, passing the callback's transcoder. Does nothing when no
 * callback is set. It is posted to the main handler.
 */
public class NotifyEndTask implements Runnable {
    public final MediaTranscodeTask task;

    public NotifyEndTask(MediaTranscodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
             ((TranscodeCallback)task.callback).sink
                    .onEnd(((TranscodeCallback)task.callback).transcoder);
        }
    }
}

package transcode;

import app.video.TranscodeCallback;

/**
 * Forwards onStarted to the callback's sink, passing the callback's transcoder. Does nothing when
 * no callback is set. It is posted to the main handler.
 */
public class NotifyStartedTask implements Runnable {
    public final MediaTranscodeTask task;

    public NotifyStartedTask(MediaTranscodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            ((TranscodeCallback)task.callback).sink
                    .onStarted(((TranscodeCallback)task.callback).transcoder);
        }
    }
}

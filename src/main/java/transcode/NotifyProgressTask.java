package transcode;

import app.video.TranscodeCallback;

/**
 * Turns an encoder time into a percentage for the callback sink, and runs on the main thread.
 */
public class NotifyProgressTask implements Runnable {
    public final MediaTranscodeTask task;
    public final long progress;

    public NotifyProgressTask(MediaTranscodeTask task, long progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            // Progress is the encoder time divided by the callback's offset, capped at 1 and sent
            // as a percent; e.g. 1500 over 3000 gives 50.
            float v = progress / (float) (((TranscodeCallback)task.callback).offset);
            if (v > 1) {
                v =  1;
            }
            ((TranscodeCallback)task.callback).sink.onProgress(((TranscodeCallback)task.callback).transcoder, v * 100f);
        }
    }
}

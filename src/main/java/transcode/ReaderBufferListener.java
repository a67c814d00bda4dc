package transcode;

import app.oblanex.DecodeError;
import codec.pipeline.VideoPlayer;

/**
 * Receives player errors and re-posts each one to the main handler as a NotifyFrameTask, so the
 * callback sees them on the main thread.
 */
public class ReaderBufferListener implements VideoPlayer.VideoPlayerErrorListener {
    public final MediaTranscodeTask task;

    public ReaderBufferListener(MediaTranscodeTask task) {
        this.task = task;
    }

    @Override
    public void onError(VideoPlayer player, DecodeError error) {
        task.mainHandler.post(new NotifyFrameTask(task, error));
    }
}

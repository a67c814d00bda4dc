/*
 * Wraps a MediaTranscodeTask and tears it down in process. The task is cancelled, and then its
 * audio reader, video player and encode controller are destroyed or released in that order. Each
 * reference is cleared, so a second call skips the parts already released. The elapsed time of
 * each step is logged.
 */
package app.video;

import android.content.Context;

import app.util2.Logger2;
import codec.pipeline.EncodeController;
import codec.pipeline.MediaProcessor;
import codec.pipeline.TrimmableDecoder;
import codec.pipeline.VideoPlayer;
import transcode.MediaTranscodeTask;

public class TranscodeTask extends MediaProcessor {

    public MediaTranscodeTask transcoder;

    public TranscodeTask(Context context, int index) {
        // The application context is passed up so that the processor does not hold on to a
        // shorter-lived context such as an Activity.
        super(context.getApplicationContext());
        frameIndex = index;
    }

    @Override
    public void process() {
        MediaTranscodeTask task = transcoder;
        if (task != null) {
            long startMillis = System.currentTimeMillis();
            task.cancel();
            TrimmableDecoder audioReader = task.audioReader;
            if (audioReader != null) {
                ((AudioFrameReader) audioReader).destroyInner();
                task.audioReader = null;
            }
            long millis1 = System.currentTimeMillis();
            Logger2.verbose("MediaTranscodeTask", "transcode cost1 : " + (millis1 - startMillis));
            long millis2 = System.currentTimeMillis();
            Logger2.verbose("MediaTranscodeTask", "transcode cost2 : " + (millis2 - millis1));
            VideoPlayer videoPlayer = task.videoPlayer;
            if (videoPlayer != null) {
                videoPlayer.destroy();
                task.videoPlayer = null;
            }
            long millis3 = System.currentTimeMillis();
            Logger2.verbose("MediaTranscodeTask", "transcode cost3 : " + (millis3 - millis2));
            EncodeController encodeController = task.encodeController;
            if (encodeController != null) {
                encodeController.release();
                task.encodeController = null;
            }
            // Measured from millis2, this time covers both the player and the encoder teardown.
            Logger2.verbose("MediaTranscodeTask", "transcode cost3 : " + (System.currentTimeMillis() - millis2));
        }
    }

}

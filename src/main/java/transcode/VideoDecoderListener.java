/*
 * Passes each decoded audio frame to the encode controller. On the end-of-stream frame it flushes
 * the audio encoder instead of feeding the frame.
 */
package transcode;

import codec.pipeline.TrimmableDecoder;
import media.FrameResult;

public class VideoDecoderListener implements TrimmableDecoder.TrimDecoderListener {
    public final MediaTranscodeTask task;

    public VideoDecoderListener(MediaTranscodeTask task) {
        this.task = task;
    }

    @Override
    public void onFrame(TrimmableDecoder decoder, FrameResult frameResult) {
        if (!frameResult.endOfStream) {
            task.encodeController.feedFrame(frameResult);
        } else {
            task.encodeController.flushAudioEncoder();
        }
    }
}

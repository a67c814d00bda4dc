/*
 * Handles decoder state errors for the frame reader by writing one warning log line with the
 * error's code and message, and does nothing else.
 */
package app.video;

import app.oblanex.DecodeError;
import app.util2.Logger2;
import codec.pipeline.VideoDecoder;

public class DecoderErrorListener implements VideoDecoder.DecoderStateListener {
    public DecoderErrorListener(VideoFrameReaderAuto parent) {
    }

    @Override
    public void onDecodeError(Object decoder, DecodeError err) {
        Logger2.warn("VideoFrameReaderAuto", "reader auto decoder error info, code: " + err.code + ", msg: " + err.msg);
    }
}

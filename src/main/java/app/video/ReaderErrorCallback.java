/*
 * Forwards decode errors reported to the frame reader by posting an ErrorDispatchRunnable to the
 * player's main handler, so dispatch happens on that handler's thread.
 */
package app.video;

import app.oblanex.DecodeError;
import callback.ErrorCallback;
import codec.pipeline.ErrorDispatchRunnable;
import codec.pipeline.VideoPlayer;

public class ReaderErrorCallback extends ErrorCallback {
    public final VideoFrameReaderAuto parent;

    public ReaderErrorCallback(VideoFrameReaderAuto parent) {
        this.parent = parent;
    }

    @Override
    public void onDecodeError(Object object, DecodeError err) {
        VideoPlayer player = parent;
        player.mainHandler.post(new ErrorDispatchRunnable(player, err));
    }
}

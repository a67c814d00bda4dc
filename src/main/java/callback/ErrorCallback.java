/*
 * Adapts the decoder's seek listener so a subclass implements just one error method, which takes
 * an Object sender.
 */
package callback;

import app.oblanex.DecodeError;
import codec.pipeline.VideoDecoder;

/**
 * A decoder listener that only takes the decoder's errors; the other callbacks do nothing.
 */
public abstract class ErrorCallback implements VideoDecoder.DecoderSeekListener {

    public abstract void onDecodeError(Object sender, DecodeError error);

    @Override
    public void onDecodeError(VideoDecoder sender, DecodeError error) {
        // The cast selects the abstract Object overload. Without it, this call would resolve to
        // itself and recurse.
        onDecodeError((Object) sender, error);
    }

    @Override
    public void onPrepared(Object source, DecodeError error) {}

    @Override
    public void onProgress(Object source, float position) {}

    @Override
    public void onSeekDone(VideoDecoder sender, long ts) {}
}

/*
 * Delivers one decode error to a VideoPlayer's error listener when run; the listener is read at
 * run time, so one cleared before then is skipped.
 */
package codec.pipeline;

import app.oblanex.DecodeError;

public class ErrorDispatchRunnable implements Runnable {
    public ErrorDispatchRunnable(VideoPlayer decoder, DecodeError error) {
        this.decoder = decoder;
        this.error = error;
    }

    public final VideoPlayer decoder;
    public final DecodeError error;

    @Override
    public void run() {
        if (decoder.errorListener != null) {
            decoder.errorListener.onError(decoder, error);
        }
    }
}

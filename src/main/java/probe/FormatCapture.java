/*
 * Holds the monitor and the one-slot array that it shares with the thread waiting for the probe
 * encoder's format.
 */
package probe;

import android.media.MediaFormat;

import video.encode.VideoEncodeCore;

/** Receives the probe encoder's output format into formats[0]; the encoder notifies lock. */
public class FormatCapture implements VideoEncodeCore.FormatSink {
    /**
     * Both arrays are the caller's own objects, so a format stored in formats[0] is visible to
     * whoever passed them in.
     */
    public final byte[] lock;
    public final MediaFormat[] formats;

    public FormatCapture(byte[] lock, MediaFormat[] formats) {
        this.lock = lock;
        this.formats = formats;
    }
}

/*
 * Holds the state shared by video encode cores: the encode parameters, three listener slots that
 * an owner wires in, and a released flag that is volatile so codec callback threads see release at
 * once.
 */
package video.encode;

import android.content.Context;

import app.encode.EncodeParam;

import listeners.ErrorCallback;

public abstract class VideoEncodeCore {
    public ErrorListener errorListener;
    public EncodeParam encodeParams;
    public FormatSink formatSink;
    public PacketListener outputListener;
    public volatile boolean released;

    public interface ErrorListener extends ErrorCallback<VideoEncodeCore> {
    }

    public interface FormatSink {
    }

    public interface PacketListener {
    }

    public VideoEncodeCore(Context context2) {
        context2.getApplicationContext();
    }
}

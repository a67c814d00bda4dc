/*
 * Abstract PCM output: a subclass opens it for an AudioConfig, starts it with play, feeds it bytes
 * with write, and ends it with stop and release.
 */
package codec.pipeline;

import android.content.Context;

import app.media.model.AudioConfig;

/**
 * Plays decoded PCM: opened for a format, then fed with write while playing.
 */
public abstract class RenderBase {

    public Context appContext;

    public RenderBase(Context context) {
        // Keeps the application context, so a renderer never holds on to an Activity that is
        // passed in.
        appContext = context.getApplicationContext();
    }

    /** Prepares the output for the format; false when it cannot be opened. */
    public abstract boolean open(AudioConfig config);

    public abstract void play();

    public abstract void write(byte[] buffer);

    public abstract void pause();

    /** Drops the data written but not yet played. */
    public abstract void flush();

    public abstract void stop();

    public abstract void release();
}

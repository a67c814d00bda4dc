/*
 * Abstract base for a processor whose work runs in process; it keeps a frame index and the
 * application context, and its listener interface reports start, progress, stop, error and finish.
 */
package codec.pipeline;

import android.content.Context;

import app.oblanex.DecodeError;

/**
 * Base class for media processors.
 */
public abstract class MediaProcessor {

  public int frameIndex;

  public abstract void process();

  public Context appContext;

  public MediaProcessor(Context ctx) {
    appContext = ctx.getApplicationContext();
  }

  public interface MediaProcessorListener {

    void onStart(MediaProcessor processor);

    void onProgress(MediaProcessor processor, float process);

    void onStop(MediaProcessor processor);

    void onError(MediaProcessor processor, DecodeError error);

    void onFinished(MediaProcessor processor);
  }
}

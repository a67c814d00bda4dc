/*
 * Abstract video encoder used by EncodeController: it is configured with the encode parameters,
 * fed frames through encodeFrame, and released at the end. Errors go to the listener until
 * released is set. Observers live in the inherited observable, which removeObservers empties and
 * then drops for good.
 */
package codec.pipeline;

import android.content.Context;

import decodeloop.DecodeLooper;

import app.oblanex.DecodeError;
import app.encode.EncodeParam;
import com.cydelor.codecsdk.base.bean.TrackInfo;
import control.Controllable;
import app.media.model.VideoFrame;
import listener.OnErrorListener;
import observe.ComponentObserver;
import observe.ObservableComponent;

/**
 * Base class for video encoders so different encoding strategies can be plugged in.
 */
public abstract class VideoEncoder extends ObservableComponent implements Controllable {

  public interface VideoEncoderListener extends OnErrorListener<VideoEncoder> {}

  public interface VideoEncoderStateListener {}

  public final TrackInfo trackInfo;
  public volatile boolean released;
  public VideoEncoderListener listener;
  public VideoEncoderStateListener stateCallback;
  public EncodeParam params;
  public final Context appContext;
  public DecodeLooper looper;

  public VideoEncoder(Context ctx) {
    appContext = ctx.getApplicationContext();
    // Type 2 is the value that Muxer.addTrack routes to its video track.
    trackInfo = new TrackInfo(2);
  }

  @Override
  public void addObserver(ComponentObserver obs) {
    // A null observer is ignored, and so is every observer once removeObservers has nulled the
    // observable.
    if (observable != null && obs != null) {
      observable.addObserver(obs);
    }
  }

  public abstract boolean configure(EncodeParam param);

  public abstract boolean encodeFrame(VideoFrame frame);

  public abstract void release();

  public TrackInfo getTrackInfo() {
    return trackInfo;
  }

  public void onError(DecodeError error) {
    if (listener == null || released) {
      return;
    }

    listener.onError(this, error);
  }

  public void notifyFinished() {
    if (observable != null) {
      observable.notifyChanged();
    }
  }

  public void onResume() {}

  public void onPause() {}

  public void removeObservers() {
    if (observable != null) {
      observable.deleteObservers();
    }

    // With observable set to null, later addObserver and notifyFinished calls do nothing.
    observable = null;
  }

  public abstract void drain();
}

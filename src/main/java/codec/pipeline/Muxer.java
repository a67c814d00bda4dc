/*
 * Abstract container writer. The controller sets the output, adds at most one video and one audio
 * track through addTrack, starts the muxer, writes packets, and finally calls finish and release.
 * Track indexes begin at -1, and addTrack rejects a second track of a type only after the subclass
 * has moved that index off -1.
 */
package codec.pipeline;

import android.content.Context;
import android.net.Uri;

import app.oblanex.DecodeError;
import com.cydelor.codecsdk.base.bean.Packet;
import com.cydelor.codecsdk.base.bean.TrackInfo;
import listener.OnErrorListener;

/**
 * Muxer abstraction that writes encoded packets into a media container
 */
public abstract class Muxer {

  public interface MuxerListener extends OnErrorListener<Muxer> {

  }

  public MuxerListener listener;

  public int videoTrack = -1;
  public int audioTrack = -1;

  public volatile boolean finished;

  public Context appContext;

  public Muxer(Context ctx) {
    appContext = ctx.getApplicationContext();
  }

  public abstract void setOutput(Uri uri);

  /**
   * Type 2 is video and type 1 is audio; a second track of the same type throws
   * IllegalStateException, and any other type is silently ignored.
   */
  public final void addTrack(TrackInfo trackInfo) {
    int type = trackInfo.type;
    if (type == 2) {
      if (videoTrack != -1) {
        throw new IllegalStateException("videoTrack is exist!");
      }
      addVideoTrack(trackInfo);
    } else if (type == 1) {
      if (audioTrack != -1) {
        throw new IllegalStateException("audioTrack is exist!");
      }
      addAudioTrack(trackInfo);
    }
  }

  public abstract void addVideoTrack(TrackInfo trackInfo);

  public abstract void addAudioTrack(TrackInfo trackInfo);

  public abstract void start();

  public abstract void finish();

  public boolean isValidTrack(int track) {
    return track != -1;
  }

  /**
   * Write encoded packet data.
   */
  public abstract void writePacket(Packet packet);

  /**
   * Errors are dropped when there is no listener or after finished has been set.
   */
  public void notifyError(DecodeError error) {
    if (listener == null || finished) {
      return;
    }

    listener.onError(this, error);
  }
  
  public abstract void release();
}

/*
 * Abstract video player that holds state its subclasses share: listeners, frame and PTS records,
 * the queue bound, speed and lifecycle flags. Playback itself comes from the abstract setSource,
 * prepare, start, stop, release and post methods, and a main-thread Handler is created at
 * construction for callbacks.
 */
package codec.pipeline;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.oblanex.DecodeError;
import com.cydelor.codecsdk.base.strategy.VideoPtsInfo;
import control.Controllable;
import app.media.model.SegmentedStrategy;
import java.util.ArrayList;
import java.util.List;
import listener.OnStateListener;
import observe.ComponentObserver;
import observe.ObservableComponent;

/** 视频播放封装器 */
public abstract class VideoPlayer extends ObservableComponent implements Controllable {

    public interface VideoPlayerListener extends OnStateListener<VideoPlayer> {}
    public interface VideoPlayerErrorListener {
        void onError(VideoPlayer sender, DecodeError error);
    }
    public VideoPlayerListener listener;
    public VideoPlayerErrorListener errorListener;
    /** 帧信息 */
    public SegmentedStrategy frameInfo = new SegmentedStrategy();
    /** 时间戳信息 */
    public final List<Long> videoPtsList = new ArrayList<Long>();
    /**
     * Both PTS lists are final, so they are emptied or filled in place and never replaced.
     */
    public final List<Long> audioPtsList = new ArrayList<Long>();

    public Handler mainHandler;

    public Context appContext;

    public volatile boolean prepared = false;

    /** 循环播放 */
    public boolean looping = false;

    public volatile boolean ready = false;

    public int maxQueue = 3;

    /** 播放速度 */
    public int speed = 1;

    public volatile boolean seekPending;

    public volatile boolean finished;

    public volatile boolean running;

    public VideoPtsInfo ptsInfo = new VideoPtsInfo();

    public VideoPlayer(Context context, int maxQueue)
    {
        this.appContext = context;
        // The queue bound is stored as given, with no clamping, unlike
        // VideoDecoder.setFrameQueueSize.
        this.maxQueue = maxQueue;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public abstract void setSource(Uri videoUri);

    @Override
    public void addObserver(ComponentObserver obs) {
        // Null observers are skipped, and so is every observer when no observable is present.
        if (observable != null && obs != null) {
            observable.addObserver(obs);
        }
    }

    public abstract void stop();

    public abstract void start();

    public void markCompleted() {
        // This only sets the flag; no listener is told here.
        finished = true;
    }

    public abstract void release();

    public abstract void post(Runnable r);

    public abstract void setTimestamps(long[] videoTimestamps);

    public abstract void prepare();

}

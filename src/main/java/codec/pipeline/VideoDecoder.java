/*
 * Abstract video decoder that holds lifecycle, seek, error and frame-pacing state shared by its
 * subclasses. Events reach the seek listener through onDecodeEvent, and seek completion is posted
 * to the main thread through postSeekCallback. Errors go first to the state listener and then,
 * unless the code is 500, to the seek listener. A single PtsProvider is created and handed to
 * FrameSync, so setPtsInfo and setFrameStep both act on the same timing state.
 */
package codec.pipeline;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.oblanex.DecodeError;
import app.util2.Logger2;
import callback.LifecycleCallback;
import com.cydelor.codecsdk.base.strategy.VideoPtsInfo;
import control.Controllable;
import decodeloop.DecodeLooper;
import app.media.model.SegmentedStrategy;
import app.media.model.VideoFrame;
import listener.OnErrorListener;
import listener.OnStateListener;
import observe.ObservableComponent;
import threads.MessageQueueThread;
import render.Executor2;
import sync.FrameSync;
import sync.PtsProvider;

/**
 * 视频解码器基类，统一生命周期、seek 和渲染管理。
 */
public abstract class VideoDecoder extends ObservableComponent implements Controllable {

    public boolean autoPlay = true;

    public volatile boolean ready = false;

    public final byte[] lock = new byte[0];

    public final FrameSync frameSync;

    public MessageQueueThread renderer;

    /** 循环解码 */
    public boolean looping = false;

    public volatile boolean prepared;
    public volatile long position;
    public DecoderSeekListener listener;
    public volatile boolean seeking;
    public int speed = 0;
    public volatile int state = 0;
    public final PtsProvider ptsInfo;
    public Executor2 surfaceProvider;
    public SurfaceTexture surface;
    public int frameCount;
    public SegmentedStrategy frameInfo = new SegmentedStrategy();

    public VideoDecoder(Context context) {
        this.appContext = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.ptsInfo = new PtsProvider();
        // The frame sync must be built after ptsInfo, because it receives that provider.
        this.frameSync = new FrameSync(ptsInfo);
    }

    /**
     * 设置源
     */
    public abstract void setSource(Uri videoUri);

    /** 在主线程回调 seek 完成 */
    public void postSeekCallback(long position) {
        // Posting to the main looper means onSeekDone runs later on the main thread, not inside
        // the caller.
        mainHandler.post(new SeekRunnable(this, position));
    }

    public abstract void seekFrame(long ts);

    public long getDuration() {
        return frameInfo.duration;
    }

    public abstract VideoFrame getCurrentFrame();

    /**
     * Defaults to 5; setFrameQueueSize keeps later values within 1..25, but this public field can
     * also be assigned directly.
     */
    public int frameQueueSize = 5;

    /** 队列大小限制在 1 到 25 之间 */
    public void setFrameQueueSize(int frameQueueSize) {
        // Clamps to the range 1..25: 0 becomes 1, 30 becomes 25, and 10 stays 10.
        int newFrameQueueSize = Math.min(Math.max(1, frameQueueSize), 25);
        this.frameQueueSize = newFrameQueueSize;
    }

    public boolean isSeekable() {
        // Seeking is reported as unsupported unless a subclass overrides this.
        return false;
    }
    
    /**
     * 视频帧监听器
     */
    public interface DecoderFrameListener extends OnStateListener<VideoDecoder> {
    }
    public DecoderFrameListener frameListener;

    public void setFrameListener(DecoderFrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /** 获取 SurfaceTexture 实例。*/
    public SurfaceTexture getSurfaceTexture() {
        // The base returns null, so callers must handle a decoder that has no surface.
        return null;
    }

    /** 设置时间戳信息 */
    public void setPtsInfo(VideoPtsInfo ptsInfo) {
        this.ptsInfo.ptsInfo = ptsInfo;
    }

    /** 设置 executor 接口 */
    public void setSurfaceProvider(Executor2 executor) {
        this.surfaceProvider = executor;
    }

    /** 设置渲染速度 */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setFrameStep(int frame) {
        this.frameSync.frameStep = frame;
        this.frameSync.update();
    }

    public int getState() {
        return state;
    }

    public SegmentedStrategy getFrameInfo() {
        return frameInfo;
    }

    public boolean isReady() {
        return ready;
    }

    public Handler mainHandler;

    /** 通知内部状态回调 */
    public void onDecodeEvent(String message, int type, long arg) {
        if (listener != null) {
            // Only types 1 and 7 are handled: type 1 reports the decoder as prepared with a null
            // second argument, and type 7 forwards arg as progress. Other types, or a null
            // listener, do nothing.
            switch (type) {
                case 1:
                    Logger2.warn(message, "lifecycle-onDecodeInitFinish, self: " + this.hashCode());
                    listener.onPrepared(this, null);
                    break;
                case 7:
                    listener.onProgress(this, arg);
                    break;
            }
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void onLoopChanged(boolean looping) {}

    public void onDecodeError(DecodeError error) {
        if (stateListener != null) {
            stateListener.onDecodeError(this, error);
        }

        // Code 500 reaches the state listener but is kept from the seek listener, whose default
        // onDecodeError does nothing.
        if (listener != null && error.code != 500) {
            Logger2.info("IVideoDecoder", "onDecodeError handleErrorCallback: " + (String) error.msg + " " + listener);
            listener.onDecodeError(this, error);
        }
    }

    public void onStart() {}

    public void onPrepared() {}

    public void onRelease() {}

    public void onFlush() {}

    public void onSeekTo(long ts) {}

    /** 解码错误监听器 */
    public interface DecoderStateListener {
        void onDecodeError(Object sender, DecodeError error);
    }
    public DecoderStateListener stateListener;

    /** 解码 seek 监听器 */
    public interface DecoderSeekListener extends LifecycleCallback<VideoDecoder> {
        /**
         * When the call comes through postSeekCallback, this runs on the main thread with the
         * position that was passed there.
         */
        void onSeekDone(VideoDecoder sender, long ts);

        /** An error of the decoder; listeners that only follow seeks leave it unhandled. */
        default void onDecodeError(VideoDecoder sender, DecodeError error) {}
    }
    /**
     * Reads the listener when it runs on the main thread, so a listener removed after posting is
     * not called.
     */
    private class SeekRunnable implements Runnable {
        public SeekRunnable(VideoDecoder decoder, long ts) {
            this.decoder = decoder;
            this.ts = ts;
        }

        private final VideoDecoder decoder;
        private final long ts;

        @Override
        public void run() {
            if (decoder.listener != null) {
                decoder.listener.onSeekDone(decoder, ts);
            }
        }
    }

    public volatile boolean failed;

    /** The codec this decoder was created for: 1 MediaCodec, 2 FFmpeg. */
    public int decodeMode;

    public int codecOption;

    public void setCodecOption(int codecOption) {
        this.codecOption = codecOption;
    }

    /** Frees the decoder; it is not used again afterwards. */
    public void destroy() {}

    public Uri sourceUri;

    public Context appContext;

    /** Lifecycle record of the decoder's codec, for its observers. */
    public DecodeLooper looper;

}

package codec.pipeline;

import android.content.Context;
import android.net.Uri;

import callback.LifecycleCallback;
import app.media.model.AudioConfig;
import app.media.model.FrameResult;
import observe.ObservableComponent;

/**
 * 媒体管道基类。
 */
public abstract class MediaPipeline extends ObservableComponent {

    public interface MediaPipelineListener extends LifecycleCallback<MediaPipeline> {}

    public Context appContext;

    /** 媒体管道监听器 */
    public MediaPipelineListener listener;

    /** 音频配置信息 */
    public AudioConfig bufferInfo = new AudioConfig();

    /**
     * 构造函数
     * @param ctx Android 上下文
     */
    public int codecOption;

    public void setCodecOption(int codecOption) {
        this.codecOption = codecOption;
    }

    public MediaPipeline(Context ctx) {
        // Stores the application context rather than the caller's context, so the pipeline never
        // holds on to an activity; ctx must not be null.
        appContext = ctx.getApplicationContext();
    }

    /**
     * Clears the queued frames, so a read or a write blocked on the queue can return.
     */
    public abstract void clearQueue();

    /**
     * Releases the decoder; afterwards no frame is returned.
     */
    public abstract void destroy();

    /**
     * 从管道获取帧
     */
    public abstract FrameResult getFrame(int timeoutUs);

    /**
     * 设置媒体源
     * @param sourceUri 媒体资源 URI
     */
    public abstract void setSource(Uri sourceUri);

    /**
     * 跳转到指定时间点
     * @param ts 目标时间戳
     */
    public abstract void seekPosition(long ts);

    /**
     * True once the source has no more frames to return.
     */
    public abstract boolean isEnded();

    /**
     * Decodes the next frame into the queue; false when none was ready.
     */
    public abstract boolean decodeFrame();

}

/*
 * Abstract base for an audio encoder that is set up through configure, takes frames through
 * feedFrame, and exposes flush and stop. The owner tag and the error callback are assigned from
 * outside, as EncodeController does, so that packets and errors reach the code that created the
 * encoder.
 */
package codec.pipeline;

import android.content.Context;

import app.encode.EncodeParam;
import com.cydelor.codecsdk.base.bean.TrackInfo;
import app.media.model.FrameResult;
import listener.OnErrorListener;

/**
 * 音频编码器基类。
 */
public abstract class AudioEncoder {

    public interface AudioEncoderListener extends OnErrorListener<AudioEncoder> {
    }

    public interface AudioEncoderTag {
    }

    public Context appContext;
    /** Track 信息 */
    public final TrackInfo trackInfo;
    public volatile boolean started;
    public volatile boolean running;
  public volatile boolean stopped;
    /** Packet 接收方 */
    public AudioEncoderTag owner;
    /** 编码器错误回调 */
    public AudioEncoderListener callback;

    /**
     * 构造函数。
     * 
     * @param ctx Android 上下文
     */
    public AudioEncoder(Context ctx) {
        appContext = ctx.getApplicationContext();
        // Each encoder gets its own track description built with type 1, the value that
        // Muxer.addTrack routes to its audio track.
        trackInfo = new TrackInfo(1);
    }

    /**
     * 配置编码器。
     * 
     * @param params 编码配置参数
     */
    public abstract void configure(EncodeParam params);

    /**
     * 将音频帧输入编码器。
     * 
     * @param frame 帧对象
     * @return true 表示成功接收，false 表示失败
     */
    public abstract boolean feedFrame(FrameResult frame);
    
    public abstract void flush();

    public abstract void stop();
}

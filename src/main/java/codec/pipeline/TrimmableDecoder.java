/*
 * Abstract decoder that can limit its output to a time range and returns frames through its
 * listener. setRange clamps the range to the decoder's duration, resets the last PTS and the
 * rangeSet flag, and then calls refresh so the subclass can apply the new range.
 */
package codec.pipeline;

import android.content.Context;

import app.video.AudioFrameReader;
import app.media.model.AudioConfig;
import app.media.model.FrameResult;
import observe.ObservableComponent;

/**
 * 支持区间裁剪的解码器基类
 */
public abstract class TrimmableDecoder extends ObservableComponent {
    
    /**
     * 时间区间
     */
    public long rangeStart = -1;
    public long rangeEnd = -1;
    
    /**
     * 上一帧 PTS
     */
    public long lastPts = -1;
    
    /**
     * 回调接口：把解码出来的帧传回上层
     */
    public interface TrimDecoderListener {
        void onFrame(TrimmableDecoder sender, FrameResult frame);
    }
    
    /**
     * 外部注册的监听器
     */
    public TrimDecoderListener listener;
    
    /**
     * 帧信息记录
     */
    public AudioConfig frameInfo = new AudioConfig();
    
    public volatile boolean stopped;
    
    /**
     * 上下文
     */
    public Context appContext;

    public volatile boolean seeking;
    
    public TrimmableDecoder(Context ctx) {
        appContext = ctx.getApplicationContext();
    }

    public abstract void refresh();
    
    /**
     * 设置裁剪区间，区间限制在时长内；结束不大于开始时清除区间
     */
    public void setRange(long startMs, long endMs) {
        // This works only on an AudioFrameReader instance; the cast throws ClassCastException for
        // any other subclass. With a duration of 10000, setRange(-500, 12000) stores 0 and 10000,
        // while setRange(5000, 3000) clears both to -1.
        AudioFrameReader reader = (AudioFrameReader) this;
        long duration = reader.decoder.bufferInfo.duration;
        long start = Math.max(0L, Math.min(startMs, duration));
        long end = Math.max(0L, Math.min(endMs, duration));
        if (endMs <= startMs) {
            reader.rangeStart = -1L;
            reader.rangeEnd = -1L;
        } else {
            reader.rangeStart = start;
            reader.rangeEnd = end;
        }
        reader.lastPts = -1L;
        reader.rangeSet = false;
        reader.refresh();
    }
    
    public boolean rangeSet;
}

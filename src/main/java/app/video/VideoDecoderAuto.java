/*
 * Wraps one inner VideoDecoder, created by reflection from a class name that the decode mode
 * selects, and keeps a local copy of every setting so that inner decoder can be rebuilt at any
 * time. Setters store their value and forward it to the current inner decoder, and lifecycle and
 * query calls are forwarded too, answering null, false or stored values when no inner decoder
 * exists. When an inner decoder in mode 1 reports an error, the mode becomes 2 and the switching
 * flag is set. The next seekFrame then builds a replacement, releases the old decoder and repeats
 * the seek on the new one. setSource also queues a PtsInfoTask on a private single-thread executor
 * while the stored timestamp info is invalid.
 */
package app.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;

import app.oblanex.DecodeError;
import app.util.ReflectUtils;
import app.util2.Logger2;
import codec.pipeline.VideoDecoder;
import com.cydelor.codecsdk.base.strategy.VideoPtsInfo;
import config.CodecConfig;
import errorcodes.DecodeErrors;
import app.media.model.SegmentedStrategy;
import app.media.model.VideoFrame;
import render.Executor2;
import resolver.UriPathResolver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * VideoDecoder + 硬解失败自动切换到软解
 */
public class VideoDecoderAuto extends VideoDecoder implements VideoDecoder.DecoderSeekListener {
    /**
     * The active inner decoder; null before the first build, after destroy, or after a fallback
     * rebuild that failed.
     */
    public VideoDecoder decoder;
    //硬解切换软解标识符：第一次硬解失败时的标识，用于控制seek中只执行一次切换逻辑
    public volatile boolean switching = false;
    /**
     * Passed as the int argument of the reflective createVideoDecoder(Context, int) factory; the
     * frame reader overwrites it with its output format before setSource.
     */
    public int codecType = 6;
    /**
     * Runs PtsInfoTask jobs one at a time on a thread named after this object's hash code; shut
     * down and nulled in destroy, after which setSource queues nothing.
     */
    public ExecutorService executor;

    public VideoDecoderAuto(Context context, int codecClz) {
        super(context);
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r,
                                  "FindPts-thread-" + VideoDecoderAuto.this.hashCode());
            }
        });
        // decodeMode picks the codec class name in createDecoder and decides in the error callback
        // whether a failure triggers the fallback.
        decodeMode = codecClz;
    }

    @Override
    public void setFrameQueueSize(int size) {
        // Each setter keeps the value on this wrapper first, because createDecoder copies these
        // stored values onto every new inner decoder.
        super.setFrameQueueSize(size);
        if (decoder != null) {
            decoder.setFrameQueueSize(size);
        }
    }

    @Override
    public void setFrameListener(DecoderFrameListener listener) {
        frameListener = listener;
        if (decoder != null) {
            decoder.setFrameListener(listener);
        }
    }

    @Override
    public void setPtsInfo(VideoPtsInfo value) {
        ptsInfo.ptsInfo = value;
        if (decoder != null) {
            decoder.setPtsInfo(value);
        }
    }

    @Override
    public void setSurfaceProvider(Executor2 provider) {
        surfaceProvider = provider;
        if (decoder != null) {
            decoder.setSurfaceProvider(provider);
        }
    }

    @Override
    public void setSpeed(int x) {
        speed = x;
        if (decoder != null) {
            decoder.setSpeed(x);
        }
    }

    @Override
    public void setFrameStep(int step) {
        frameSync.frameStep = step;
        frameSync.update();
        if (decoder != null) {
            decoder.setFrameStep(step);
        }
    }

    public final VideoDecoder createDecoder() {
        VideoDecoder decoder = null;
        if (this.decoder == null) {
            // state is reset to 1 only on the first build; a fallback rebuild keeps the wrapper's
            // current state.
            state = 1;
        }
        String codecClzName = CodecFactory.getCodecClassName(decodeMode);
        if (!TextUtils.isEmpty(codecClzName)) {
            decoder = (VideoDecoder) ReflectUtils.invokeStatic(codecClzName, "createVideoDecoder",
                                                                new Class[]{Context.class, Integer.TYPE},
                                                                appContext,
                                                                codecType);
        }
        if (decoder != null) {
            decoder.setCodecOption(CodecConfig.getInstance().codecOption);
        }
        // An empty class name and a null factory result both end here with DECODE_FAILED and a
        // null return, leaving this.decoder as it was.
        if (decoder == null) {
            onDecodeError(DecodeErrors.DECODE_FAILED);
            return null;
        }
        // Stored settings are copied before setSource, which comes last, so the new decoder is
        // fully configured when it opens the source.
        this.decoder = decoder;
        decoder.setFrameQueueSize(frameQueueSize);
        decoder.setFrameStep(frameSync.frameStep);
        decoder.setLooping(looping);
        decoder.setSpeed(speed);
        decoder.setPtsInfo(ptsInfo.ptsInfo);
        decoder.setSurfaceProvider(surfaceProvider);
        decoder.setFrameListener(frameListener);
        // Seek, progress and prepared events from the inner decoder come back through this wrapper
        // instead of reaching outside listeners directly.
        decoder.listener = this;
        // In mode 1 an inner error flips the wrapper to mode 2, marks switching and reports the
        // soft-fallback error in place of the original; in any other mode the original error goes
        // to the outer listener with this wrapper as the source.
        decoder.stateListener = new DecoderStateListener() {
            @Override
            public void onDecodeError(Object object, DecodeError err) {
                VideoDecoder decoder = (VideoDecoder) object;
                if (decodeMode == 1) {
                    //切换编解码器
                    decodeMode = 2;
                    switching = true;
                    if (stateListener != null) {
                        stateListener.onDecodeError(VideoDecoderAuto.this, DecodeErrors.mediaCodecDecodeSoftFallbackError);
                        Logger2.debug("VideoDecoderAuto", "shift decode codec策略：预览，硬解失败，转软解");
                    }
                    //状态为0时主动seek一次，用于创建新的软解解码器
                    if (decoder != null && decoder.getState() == 0) {
                        // An inner decoder still in state 0 gets its replacement at once through
                        // seekFrame(0); otherwise the rebuild waits for the caller's next seek.
                        VideoDecoderAuto.this.seekFrame(0L);
                    }
                } else if (stateListener != null) {
                    stateListener.onDecodeError(VideoDecoderAuto.this, err);
                }
            }
        };
        decoder.autoPlay = autoPlay;
        decoder.surface = surface;
        decoder.setSource(sourceUri);
        return decoder;
    }

    @Override
    public void onDecodeError(VideoDecoder decoder, DecodeError error) {
        Logger2.error("VideoDecoderAuto", "onDecodeError: " + error.msg);
        // Mode 1 failures are left to the fallback path in the state callback, so only failures
        // from other modes are reported from here.
        if (decoder.decodeMode != 1) {
            onDecodeError(error);
        }
    }

    @Override
    public void onPrepared(Object source, DecodeError error) {
        onDecodeEvent("VideoDecoderAuto", 1, 0L);
    }

    @Override
    public void onSeekDone(VideoDecoder player, long ptsMs) {
        if (listener != null) {
            listener.onSeekDone(player, ptsMs);
        }
    }

    @Override
    public void onProgress(Object source, float progress) {
        // Progress is truncated to a long, so 0.75f is reported as 0 and 3.9f as 3.
        onDecodeEvent("VideoDecoderAuto", 7, (long) progress);
    }

    @Override
    public void seekFrame(long timeMs) {
        if (!switching) {
            if (decoder != null) {
                if (decoder != null) {
                    decoder.seekFrame(timeMs);
                }
            }
        } else {
            // The flag is cleared first, so later seeks take the plain forwarding path unless a
            // new error sets it again.
            switching = false;
            //获取当前解码器状态
            final VideoDecoder fallbackDecoder = decoder;
            int lastState = 0;
            if (fallbackDecoder != null) {
                lastState = fallbackDecoder.getState();
            }
            // If building fails, decoder becomes null and the seek below is skipped, but the old
            // decoder is still released.
            decoder = createDecoder();
            if (fallbackDecoder != null) {
                // The old decoder is released and destroyed before its callbacks are detached;
                // after that its listener fields no longer point at this wrapper.
                Runnable release = new Runnable() {
                    @Override
                    public void run() {
                        fallbackDecoder.onRelease();
                        long start = System.currentTimeMillis();
                        fallbackDecoder.destroy();
                        long costTime = System.currentTimeMillis() - start;

                        //解除旧解码器的回调
                        fallbackDecoder.setFrameListener(null);
                        fallbackDecoder.stateListener = null;
                        fallbackDecoder.listener = null;
                        fallbackDecoder.setSurfaceProvider(null);
                        Logger2.debug("VideoDecoderAuto", "shift decode codec策略：销毁硬解码器,costTime: " + costTime);
                    }
                };
                // The release runs on the surface provider's executor when one is set, otherwise
                // inline on the seeking thread.
                if (surfaceProvider != null) {
                    surfaceProvider.execute(release);
                } else {
                    release.run();
                }
            }
            long start = System.currentTimeMillis();
            Logger2.debug("VideoDecoderAuto", "shift decode 开始seek到 ,time: " + timeMs);
            if (decoder != null) {
                decoder.seekFrame(timeMs);
            }
            long cost = System.currentTimeMillis() - start;
            Logger2.debug("VideoDecoderAuto", "策略 shift decode seek cost time: " + cost);
            Logger2.debug("VideoDecoderAuto", "shift decode last status: " + lastState);

        }
    }

    @Override
    public void destroy() {
        // The executor is shut down before the inner decoder is destroyed, and state 5 is set even
        // when no inner decoder existed.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
        state = 5;
    }

    @Override
    public VideoFrame getCurrentFrame() {
        if (decoder != null) {
            return decoder.getCurrentFrame();
        }
        return null;
    }

    @Override
    public int getState() {
        // Reports the wrapper's own state, not the inner decoder's.
        return state;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return decoder != null ? decoder.getSurfaceTexture() : null;
    }

    @Override
    public SegmentedStrategy getFrameInfo() {
        if (decoder != null) {
            return decoder.getFrameInfo();
        }
        // Without an inner decoder the wrapper's own frameInfo is returned.
        return frameInfo;
    }

    @Override
    public void onStart() {
        if (decoder != null) {
            decoder.onStart();
        }
    }

    @Override
    public void onRelease() {
        if (decoder != null) {
            decoder.onRelease();
        }
    }

    @Override
    public void onFlush() {
        if (decoder != null) {
            decoder.onFlush();
        }
    }

    @Override
    public void onLoopChanged(boolean looping) {
        if (decoder != null) {
            decoder.onLoopChanged(looping);
        }
    }

    @Override
    public boolean isReady() {
        if (decoder != null) {
            return decoder.isReady();
        }
        return false;
    }

    @Override
    public void setSource(Uri uri) {
        // sourceUri must be stored before createDecoder, which passes it to the new inner decoder.
        this.sourceUri = uri;
        createDecoder();
        //时间戳信息无效时在后台线程重新读取
        String videoPath = UriPathResolver.resolvePath(appContext, sourceUri);
        // A fetch is queued only for a resolvable path while the stored info is invalid; the
        // result comes back through setPtsInfo on the executor's thread.
        if (!TextUtils.isEmpty(videoPath) && !ptsInfo.ptsInfo.isValid()) {
            if (executor != null) {
                executor.execute(new PtsInfoTask(this, videoPath));
            }
        }
    }

    @Override
    public void onSeekTo(long timeMs) {
        if (decoder != null) {
            decoder.onSeekTo(timeMs);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (decoder != null) {
            decoder.setLooping(looping);
        }
    }
}

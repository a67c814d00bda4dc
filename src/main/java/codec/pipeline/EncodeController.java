/*
 * Drives an encode session: configure copies the parameters, creates the video encoder, the audio
 * encoder and the muxer by reflection from class names that CodecFactory returns, attaches
 * adapters to them, adds tracks and starts the muxer. Frames then flow through feedFrame to the
 * matching encoder, and encoded packets come back through handlePacket, which writes them to the
 * muxer, reports progress and finishes the muxer once both tracks have ended. Errors from either
 * encoder or the muxer set hasError through the adapters, and isStopped, built from finished,
 * hasError and stopping, gates both feeding and packet handling. release tears everything down and
 * clears the references.
 */
package codec.pipeline;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cydelor.codecsdk.base.bean.Packet;
import com.cydelor.codecsdk.base.bean.TrackInfo;

import app.oblanex.DecodeError;
import app.encode.EncodeParam;
import app.util.ReflectUtils;
import app.util2.Logger2;
import app.video.CodecFactory;
import errorcodes.EncodeErrors;
import app.media.model.FrameInfo;
import app.media.model.FrameResult;
import app.media.model.VideoFrame;
import listener.OnErrorListener;
import monitor.CodecMonitor;

/**
 * 编码控制器抽象基类。
 * 
 * <p>主要功能：
 * <ul>
 *   <li>配置编码参数</li>
 *   <li>管理视频和音频编码</li>
 *   <li>处理事件和错误</li>
 * </ul>
 */
public abstract class EncodeController {

    /**
     * 错误监听器接口
     * 
     * <p>处理编码过程中的错误。
     */
    public interface ErrorListener extends OnErrorListener<EncodeController> {
        /** An error passed on from a wrapped controller, or the fallback notice: it reaches onError. */
        default void onEvent(Object source, DecodeError event) { onError((EncodeController) source, event); }
    }

    /**
     * 编码进度和状态监听器接口
     */
    public interface EncodeListener {

        void onConfigured(EncodeController encoder);

        void onProgress(EncodeController encoder, long ts);

        void onFinish(EncodeController encoder);

        void onError(EncodeController encoder, DecodeError error);

        void onCancel(EncodeController encoder);
    }

    /**
     * Set only by stop; together with finished and hasError it forms isStopped.
     */
    public volatile boolean stopping;

    public EncodeParam encodeParams;

    /**
     * Selects the class names for the video encoder and the muxer, and mode 2 also makes
     * handlePacket write under writeLock; configure reads it, so it must be set before that call.
     */
    public volatile int encodeMode;

    public Muxer muxer;

    public VideoEncoder videoEncoder;
    public AudioEncoder audioEncoder;

    public EncodeListener listener;
    public ErrorListener errorListener;

    /**
     * 构造函数
     * 
     * @param ctx Android 上下文
     */
    public EncodeController(Context ctx) {
        appContext = ctx.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /**
     * 复制编码参数，创建编码器与复用器，并添加轨道后启动复用器。
     * 
     * @param encodeParams 编码参数配置
     */
    public void configure(EncodeParam encodeParams) {
        // Copies field by field into a new EncodeParam whose own video and audio objects receive
        // the values, so the encoders are configured from this copy rather than from the caller's
        // object; onConfigured fires on the copy before any encoder exists.
        EncodeParam copy = new EncodeParam();
        copy.savePath = encodeParams.savePath;
        copy.tmpFileDir = encodeParams.tmpFileDir;
        EncodeParam.VideoParam video = copy.video;
        EncodeParam.VideoParam sourceVideo = encodeParams.video;
        video.width = sourceVideo.width;
        video.height = sourceVideo.height;
        video.frameRate = sourceVideo.frameRate;
        video.bitrate = sourceVideo.bitrate;
        video.bitRateMode = sourceVideo.bitRateMode;
        video.rotate = sourceVideo.rotate;
        EncodeParam.AudioParam audio = copy.audio;
        EncodeParam.AudioParam sourceAudio = encodeParams.audio;
        audio.sampleRate = sourceAudio.sampleRate;
        audio.channels = sourceAudio.channels;
        audio.bitrate = sourceAudio.bitrate;
        this.encodeParams = copy;
        if (listener != null) {
            listener.onConfigured(this);
        }
        boolean hasVideo = this.encodeParams.video.isValid();
        videoEnabled = hasVideo;
        EncodeParam.AudioParam audioParam = this.encodeParams.audio;
        // Audio counts as enabled only when both sample rate and channel count are positive, for
        // example 44100 and 2; either one at 0 disables it.
        audioEnabled = audioParam.sampleRate > 0 && audioParam.channels > 0;
        // When neither track is usable, NO_VALID_TRACK goes to both listeners and configure
        // returns before any encoder or muxer is made, leaving hasError unset.
        if (!hasVideo && !audioEnabled) {
            DecodeError error = EncodeErrors.NO_VALID_TRACK;
            if (errorListener != null) {
                errorListener.onError(this, error);
            }
            if (listener != null) {
                listener.onError(this, error);
            }
            return;
        }
        TrackInfo videoTrack = null;
        if (hasVideo) {
            String className = CodecFactory.getCodecClassName(encodeMode);
            VideoEncoder encoder;
            if (!TextUtils.isEmpty(className)) {
                // Creates the encoder by reflection using the class name mapped from encodeMode.
                // If the name is empty the encoder stays null and no video track is added.
                encoder = (VideoEncoder) ReflectUtils.invokeStatic(className, "createVideoEncoder", new Class[]{Context.class}, appContext);
            } else {
                encoder = null;
            }
            if (encoder != null) {
                // The encoder is registered with the shared CodecMonitor observer and receives
                // both adapters before configure, so an error raised during configure already
                // reaches this controller.
                encoder.addObserver(CodecMonitor.getInstance().observer);
                encoder.stateCallback = new VideoEncoderAdapter(this);
                encoder.listener = new VideoEncoderListenerAdapter(this);
                encoder.configure(this.encodeParams);
            }
            videoEncoder = encoder;
        }
        if (audioEnabled) {
            // 音频编码器固定按模式 2 创建
            String className = CodecFactory.getCodecClassName(2);
            AudioEncoder encoder;
            if (!TextUtils.isEmpty(className)) {
                encoder = (AudioEncoder) ReflectUtils.invokeStatic(className, "createAudioEncoder", new Class[]{Context.class}, appContext);
            } else {
                encoder = null;
            }
            audioEncoder = encoder;
            if (encoder != null) {
                // The owner adapter routes packets to handlePacket and the callback adapter routes
                // errors; both are set before configure for the same reason as for the video
                // encoder.
                encoder.owner = new AudioPacketAdapter(this);
                encoder.callback = new AudioEncoderListenerAdapter(this);
                encoder.configure(this.encodeParams);
            }
        }
        String muxerClassName = CodecFactory.getCodecClassName(encodeMode);
        Muxer newMuxer;
        if (!TextUtils.isEmpty(muxerClassName)) {
            newMuxer = (Muxer) ReflectUtils.invokeStatic(muxerClassName, "createMediaMuxer", new Class[]{Context.class}, appContext);
        } else {
            newMuxer = null;
        }
        muxer = newMuxer;
        newMuxer.listener = new MuxerListenerAdapter(this);
        newMuxer.setOutput(Uri.parse(this.encodeParams.savePath));
        // An error raised while the encoders were being configured marks both tracks as ended and
        // skips adding tracks and starting the muxer.
        if (hasError) {
            audioEnded = true;
            videoEnded = true;
        } else {
            EncodeParam params = this.encodeParams;
            EncodeParam.AudioParam audioConfig = params.audio;
            TrackInfo audioTrack;
            // A track is used only when its parameters are valid and its encoder was created; a
            // missing track is marked ended here, so handlePacket can still finish on the other
            // track alone.
            if (audioConfig.sampleRate > 0 && audioConfig.channels > 0 && audioEncoder != null) {
                audioTrack = audioEncoder.trackInfo;
            } else {
                audioTrack = null;
            }
            if (params.video.isValid() && videoEncoder != null) {
                videoTrack = videoEncoder.getTrackInfo();
            }
            if (videoTrack != null) {
                muxer.addTrack(videoTrack);
            } else {
                videoEnded = true;
            }
            if (audioTrack != null) {
                muxer.addTrack(audioTrack);
            } else {
                audioEnded = true;
            }
            // If neither track was added, the muxer is left unstarted and only an error line is
            // logged; no listener is told.
            if (videoTrack == null && audioTrack == null) {
                Logger2.error("IEncodeController", "no valid trackInfos! muxer start error!");
            } else {
                muxer.start();
            }
        }
        System.currentTimeMillis();
    }

    /**
     * 输入视频或音频帧到编码器。
     * 
     * @param frameInfo 帧信息对象
     * @return true 表示帧已接受，false 表示帧未被接受
     */
    public boolean feedFrame(FrameInfo frameInfo) {
        // Once the session is finished, failed or stopping, every frame is refused.
        if (isStopped()) {
            return false;
        }
        int type = frameInfo.kind;
        // Kind 2 is a video frame and kind 1 an audio frame; any other kind, or a missing encoder,
        // returns false.
        if (type == 2) {
            VideoFrame videoFrame = (VideoFrame) frameInfo;
            return videoEncoder != null ? videoEncoder.encodeFrame(videoFrame) : false;
        }
        if (type == 1) {
            FrameResult audioFrame = (FrameResult) frameInfo;
            if (audioEncoder != null) {
                return audioEncoder.feedFrame(audioFrame);
            }
        }
        return false;
    }

    /**
     * 停止编码器并通知取消。
     */
    public void stop() {
        // Only the first call in a live session sets stopping and sends onCancel; after finish or
        // an error it does nothing. It does not release the encoders or the muxer.
        if (!stopping && !finished && !hasError) {
            stopping = true;
            if (listener != null) {
                listener.onCancel(this);
            }
        }
    }

    /**
     * 释放编码器与复用器资源并清空引用。
     */
    public void release() {
        // finished is set first so that handlePacket and feedFrame stop at once and a later
        // end-of-track check cannot fire onFinish. Each part is then released, detached from its
        // adapters and nulled: the video encoder first, then the audio encoder, then the muxer.
        finished = true;
        if (videoEncoder != null) {
            videoEncoder.release();
            videoEncoder.listener = null;
            videoEncoder.stateCallback = null;
            videoEncoder = null;
        }
        Logger2.info("IEncodeController", "addFrame: release ok2: " + hashCode());
        if (audioEncoder != null) {
            audioEncoder.stop();
            audioEncoder.callback = null;
            audioEncoder.owner = null;
            audioEncoder = null;
        }
        Logger2.info("IEncodeController", "addFrame: release ok1: " + hashCode());
        if (muxer != null) {
            muxer.release();
            muxer.listener = null;
            muxer = null;
        }
        Logger2.info("IEncodeController", "addFrame: release ok: " + hashCode());
    }
    
    /**
     *
     * @return 编码模式
     */
    public int getMode() {
        return encodeMode;
    }

    public void flushVideoEncoder() {
        if (videoEncoder != null) {
            videoEncoder.onPause();
        }
    }

    public void pauseVideoEncoder() {
        if (videoEncoder != null) {
            videoEncoder.onResume();
        }
    }

    public void flushAudioEncoder() {
        if (audioEncoder != null) {
            audioEncoder.flush();
        }
    }

    public void drainVideoEncoder() {
        if (videoEncoder != null) {
            videoEncoder.drain();
        }
    }

    /**
     * 处理编码输出的 packet：写入复用器并回调进度，音视频都结束后完成复用
     * @param controller 控制器
     * @param packet packet 包
     */
    public static void handlePacket(EncodeController controller, Packet packet) {
        // Packets that arrive after a stop, an error or the finish are dropped.
        if (packet == null || controller.isStopped()) {
            return;
        }

        // An end-of-stream packet only marks its track as ended and is not written to the muxer.
        if (packet.isEof()) {
            if (packet.getType() == 2) {
                controller.videoEnded = true;
            }
            if (packet.getType() == 1) {
                controller.audioEnded = true;
            }
        } else {
            if (packet.getType() == 2) {
                // The PTS is divided by 1000 before it is kept, so 2500000 becomes 2500.
                controller.videoPts = packet.getPts() / 1000;
                Logger2.verbose("IEncodeController", "mVideoPacketTime: " + controller.videoPts);
            }
            if (packet.getType() == 1) {
                controller.audioPts = packet.getPts() / 1000;
                Logger2.verbose("IEncodeController", "mAudioPacketTime: " + controller.audioPts);
            }

            // Mode 2 serializes writes on writeLock; other modes write without the lock and log
            // how many milliseconds the write took.
            if (controller.encodeMode == 2) {
                synchronized (controller.writeLock) {
                    controller.muxer.writePacket(packet);
                }
            } else {
                long startTime = System.currentTimeMillis();
                controller.muxer.writePacket(packet);
                long endTime = System.currentTimeMillis();
                Logger2.verbose("IEncodeController", "writeSampleData cost: " + packet.getType() + " " + (endTime - startTime));
            }

            // Progress is the sum of the last video and audio values, floored at 1: 2500 and 2400
            // give 4900, and two zeros give 1.
            long ts = Math.max(1, controller.videoPts + controller.audioPts);
            if (controller.listener != null) {
                controller.listener.onProgress(controller, ts);
            }
        }

        // The check and the set of finished happen under writeLock, so when both tracks end on
        // different threads, muxer.finish and onFinish still run only once.
        if (controller.videoEnded && controller.audioEnded) {
            synchronized (controller.writeLock) {
                if (controller.finished) {
                    return;
                }
                controller.finished = true;
            }
            controller.muxer.finish();
            if (controller.listener != null) {
                controller.listener.onFinish(controller);
            }
        }
    }

    /**
     * 判断编码控制器是否已停止
     * @return true 表示应停止处理
     */
    public final boolean isStopped() {
        return finished || hasError || stopping;
    }

    /**
     * Both flags are decided in configure from the copied parameters.
     */
    public boolean videoEnabled;
    public boolean audioEnabled;

    public volatile boolean finished = false;

    public volatile boolean hasError;

    public final Context appContext;

    /**
     * A private monitor used to serialize muxer writes and the finish check.
     */
    public final byte[] writeLock = new byte[1];

    public final Handler mainHandler;

    /**
     * Each end flag is set by an end-of-stream packet, or in configure when its track was not
     * added or an error had already occurred.
     */
    public volatile boolean audioEnded;
    public volatile boolean videoEnded;

    /**
     * These hold the last packet time per track after the division by 1000, and handlePacket reads
     * them together to compute progress.
     */
    public long videoPts = 0;
    public long audioPts = 0;
}

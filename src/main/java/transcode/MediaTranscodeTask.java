/*
 * Transcodes a source media file into an output file holding audio, video or both, as chosen by
 * exportParam.outputFormat. The constructor opens the readers and sets the output size, frame
 * rate, channel count and sample rate. run() builds the EncodeParam and queues three steps: the
 * encoder start, the audio range start and the release step. When video is present these steps go
 * through videoPlayer.post, so they run in posting order on the player's queue, and frames then
 * arrive in VideoFrameListener. Without video the steps run inline on the calling thread. cancel()
 * may come from another thread and stops the encoder, the audio decoder and the player.
 */
package transcode;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;

import app.encode.EncodeParam;
import app.encode.ExportParam;
import app.video.AudioFrameReader;
import app.video.VideoFrameReaderAuto;
import codec.pipeline.EncodeController;
import codec.pipeline.TrimmableDecoder;
import codec.pipeline.VideoPlayer;
import hardware.HardwareSupport;
import media.AudioConfig;
import media.SegmentedStrategy;
import media.VideoFrame;
import render.GlRenderer;
import render.RenderTarget;

import java.util.ArrayList;

public final class MediaTranscodeTask extends CancellableTask {
    public AudioConfig audioConfig;
    public TrimmableDecoder decoder;
    public SegmentedStrategy strategy;
    public VideoPlayer videoPlayer;
    public final ExportParam exportParam;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public EncodeController encodeController;
    public boolean hasAudio;
    public boolean hasVideo;
    public int sampleRate;
    public int channels;
    public float frameRate;
    public int height;
    public int width;
    public final int mode;
    public RenderTarget renderTarget;
    public offscreen.GlRenderer glRenderer;
    public VideoFrame outputFrame;

    public MediaTranscodeTask(Context context, int mode, ExportParam exportParam) {
        super(context);
        this.exportParam = exportParam;
        this.mode = mode;
        // Format 3 turns on both streams, 1 turns on audio only and 2 turns on video only; any
        // other value leaves both off.
        if (exportParam.outputFormat == 3 || exportParam.outputFormat == 1) {
            hasAudio = true;
        }
        if (exportParam.outputFormat == 3 || exportParam.outputFormat == 2) {
            hasVideo = true;
        }
        String sourcePath = exportParam.sourcePath;
        if (hasVideo) {
            if (HardwareSupport.isSupported()) {
                videoPlayer = new VideoFrameReaderAuto(this.context, 2, 3);
            } else {
                videoPlayer = new VideoFrameReaderAuto(this.context, 6);
            }
            videoPlayer.setSource(Uri.parse(sourcePath));
            strategy = videoPlayer.frameInfo;
            frameRate = exportParam.video.frameRate;
            // A frame rate of zero keeps the source rate rounded to a whole number, e.g. 29.97
            // becomes 30.0.
            if (frameRate == 0) {
                frameRate = Math.round(strategy.frameRate);
            }
            width = exportParam.video.width;
            height = exportParam.video.height;
        }
        if (hasAudio) {
            AudioFrameReader reader = new AudioFrameReader(this.context, 2);
            decoder = reader;
            reader.source = Uri.parse(sourcePath);
            reader.prepareThreads();
            audioConfig = decoder.frameInfo;
            // A zero channel count or sample rate in the export parameters means the source value
            // is used.
            channels = exportParam.audio.channels == 0 ? audioConfig.channels : exportParam.audio.channels;
            sampleRate = exportParam.audio.sampleRate == 0 ? audioConfig.sampleRate : exportParam.audio.sampleRate;
        }
    }

    /**
     * Sets the flag first so that a run() not yet started returns at once, then stops each part
     * that exists; the null checks cover parts never made for the chosen format.
     */
    public void cancel() {
        cancelled = true;
        if (encodeController != null) {
            encodeController.stop();
        }
        if (decoder != null) {
            decoder.stopped = true;
        }
        if (videoPlayer != null) {
            videoPlayer.markCompleted();
        }
    }

    @Override
    public void run() {
        // Returns without building anything if cancel() came before the task ran.
        if (cancelled) {
            return;
        }
        ExportParam exportParam = this.exportParam;
        EncodeParam param = new EncodeParam();
        EncodeParam.VideoParam video = param.video;
        video.bitrate = exportParam.video.bitrate;
        video.width = width;
        video.height = height;
        video.frameRate = frameRate;
        param.savePath = exportParam.outputPath;
        EncodeParam.AudioParam audio = param.audio;
        audio.channels = channels;
        audio.sampleRate = sampleRate;
        audio.bitrate = exportParam.audio.bitrate;
        // 提交调用编码器完成一些准备操作
        Runnable encodeStarter = new TaskStarter(this, param);
        // With video, the encoder setup is queued on the player so that it runs before the other
        // steps posted after it.
        if (hasVideo) {
            videoPlayer.post(encodeStarter);
        } else {
            encodeStarter.run();
        }

        // 提交调用解码器准备到视频解码队列
        if (hasAudio){
            // The listener is set before the range is applied, so it is in place when setRange
            // runs.
            decoder.listener = new VideoDecoderListener(this);
            Runnable runnable = new NotifyDecoderStartTask(this);
            if (hasVideo) {
                videoPlayer.post(runnable);
            } else {
                runnable.run();
            }
        }
        if (hasVideo) {
            GlRenderer renderer = new GlRenderer();
            renderTarget = renderer;
            videoPlayer.listener = new VideoFrameListener(this);
            videoPlayer.bufferListener = new ReaderBufferListener(this);
            float[] matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
            // Treats the crop rect as fractions of the frame: the matrix scales by the inverse of
            // its size and shifts its centre to the middle. E.g. left 0.25, top 0.25, width 0.5,
            // height 0.5 gives a centre of (0.5, 0.5), shifts of 0 and a scale of 2.
            RectF rectF = this.exportParam.video.cropArea;
            if (rectF != null) {
                float width = rectF.width();
                float height = rectF.height();
                float dx = rectF.left + width / 2f;
                float dy = rectF.top + height / 2f;
                float dlx = 1 - dx * 2;
                float dly = (dy * 2) - 1;
                Matrix.scaleM(matrix, 0, 1 / width, 1 / height, 1);
                Matrix.translateM(matrix, 0, dlx, dly, 0);
            }
            // Flips Y, then applies the source rotation in degrees about the Z axis.
            Matrix.scaleM(matrix, 0, 1, -1, 1);
            Matrix.rotateM(matrix, 0, strategy.rotation, 0, 0, 1);
            renderer.matrix = matrix;
            GlRenderer target = (GlRenderer) renderTarget;
            target.viewWidth = width;
            target.viewHeight = height;
            // 这里先计算一下要获取到的时间戳
            float eachFrameDuration = 1000f / frameRate;
            int totalFrames = (int) (strategy.duration / eachFrameDuration);
            ArrayList<Long> timestamps = new ArrayList<>();
            for (int i = 0; i < totalFrames; i++) {
                long thisTimeMs = (long) (i * eachFrameDuration);
                if (this.exportParam.startMs <= thisTimeMs && this.exportParam.endMs >= thisTimeMs) {
                    timestamps.add(thisTimeMs);
                }
                if (thisTimeMs > this.exportParam.endMs) {
                    break;
                }
            }
            long[] times = new long[timestamps.size()];
            for (int i = 0; i < timestamps.size(); i++) {
                times[i] = timestamps.get(i);
            }
            videoPlayer.setTimestamps(times);
        }
        // 提交回收任务到队列中
        Runnable releaseResources = new ReleaseResourcesTask(this);
        if (hasVideo) {
            videoPlayer.post(releaseResources);
        } else {
            releaseResources.run();
        }
    }
}

/*
 * Drives export one decoded frame at a time. Each onFrame call moves the frame provider to the
 * frame's timestamp, stickers, index and rotation, pushes text parameters into the selected effect
 * when there are any, and renders. It then wraps the rendered output as a texture frame or a YUV
 * byte frame and feeds it to the encode controller. The shared IndexCounter is read at entry as
 * this frame's index and is incremented at the end of every call that does not throw.
 */
package app.videoexport;

import android.graphics.Point;
import android.util.Log;

import app.effect.EffectEngine;
import app.effect.RenderEngine;
import app.interop.IndexCounter;
import app.util2.Logger2;

import app.media.model.VideoFrame;
import codec.pipeline.EncodeController;
import codec.pipeline.VideoPlayer;

import effect.param.Param;
import effect.param.ParamText;

import java.util.Objects;

/**
 * 视频解码完一帧的通知回调
 */
public final class FrameDecodeCallback implements VideoPlayer.VideoPlayerListener {

    public final VideoExport export;
    public final IndexCounter index;

    public FrameDecodeCallback(VideoExport export, IndexCounter index) {
        this.export = export;
        this.index = index;
    }

    @Override
    public final void onFrame(Object source, VideoFrame videoFrame) {
        final VideoExport export = this.export;
        final IndexCounter index = this.index;

        // The counter's value before this call is the current frame's index, so the first decoded
        // frame gets 0 and only that frame takes the extra branch below.
        int decode = index.value;
        Log.i("VideoExport",
                "export decode video frame pts: " + videoFrame.timestamp);
        long timestamp = videoFrame.timestamp;
        // Seek, sticker update and frame update all run before any render, so the provider holds
        // this frame's state when the engine draws.
        export.frameProvider.seekTo(timestamp);
        export.frameProvider.updateStickerState(videoFrame);
        export.frameProvider.updateFrame(decode, videoFrame.rotation);

        EffectEngine engine;
        int effectIndex;
        Param param;
        // A currentFrame of -1 means no effect is selected. Otherwise the effect at that index
        // must be a ParamText, or the cast throws ClassCastException. It gets export.params, and
        // updateEffectParam then applies them.
        if (export.currentFrame != -1 && !export.params.isEmpty()) {
            engine = export.effectEngine;
            Objects.requireNonNull(engine);
            effectIndex = export.currentFrame;
            param = ((RenderEngine) engine).getEffect(effectIndex);
            Objects.requireNonNull(param);

            ((ParamText) param).extras = export.params;
            engine = export.effectEngine;
            if (engine != null) {
                effectIndex = export.currentFrame;
                ((RenderEngine) engine).updateEffectParam(effectIndex);

            }
        }

        engine = export.effectEngine;
        if (engine != null) {
            ((RenderEngine) engine).player.render();
        }
        // 处理一帧

        if (decode == 0) {    // 处理首帧
            // For index 0 the parameter push and the render run a second time, so the first frame
            // is rendered twice before its output is read.
            if (export.currentFrame != -1 && !export.params.isEmpty()) {
                engine = export.effectEngine;
                Objects.requireNonNull(engine);
                effectIndex = export.currentFrame;
                param = ((RenderEngine) engine).getEffect(effectIndex);
                Objects.requireNonNull(param);
                ((ParamText) param).extras = export.params;
                engine = export.effectEngine;
                if (engine != null) {
                    effectIndex = export.currentFrame;
                    ((RenderEngine) engine).updateEffectParam(effectIndex);
                }
            }
            engine = export.effectEngine;
            if (engine != null) {
                ((RenderEngine) engine).player.render();
            }
        }

        VideoFrame frame2Encode = null;
        int[] size;
        engine = export.effectEngine;
        Objects.requireNonNull(engine);
        RenderEngine renderEngine = (RenderEngine) engine;
        // When getRenderSize returns null, scratchOffset keeps the size it last held. outSize is
        // that same shared Point, not a copy.
        size = renderEngine.player.getRenderSize();
        if (size != null) {
            renderEngine.scratchOffset.set(size[0], size[1]);
        }
        Point outSize = renderEngine.scratchOffset;
        Logger2.warn("VideoExport", "outSize : " + outSize);
        // 将显示帧转为外部编码帧

        EncodeController controller = export.controller;
        // Mode 1 hands over the render output texture at the render size, and mode 2 reads pixels
        // back into a byte frame. Any other mode, or a null controller, leaves frame2Encode null,
        // so the requireNonNull below throws NullPointerException before anything is fed.
        if (controller != null && controller.getMode() == 1) {
            // 纹理帧
            int textureId;
            engine = export.effectEngine;
            if (engine != null) {
                textureId = ((RenderEngine) engine).player.getOutputTexId();
            } else {
                textureId = 0;
            }

            frame2Encode = new VideoFrame(outSize.x, outSize.y, 2);
            frame2Encode.textureId = textureId;
            frame2Encode.timestamp = timestamp;
            frame2Encode.lastFrame = videoFrame.lastFrame;
        } else {
            controller = export.controller;
            if (controller != null && controller.getMode() == 2) {
                // YUV 帧，宽高按 16 对齐
                frame2Encode = new VideoFrame(outSize.x / 16 * 16, outSize.y / 16 * 16, 7);
                engine = export.effectEngine;
                if (engine != null) {
                    // Width and height were floored to multiples of 16. For example, a 1080x1920
                    // render gives 1080/16*16 = 1072 by 1920, so the readback fills a buffer of
                    // that cropped size.
                    byte[] resultData = frame2Encode.buffer;
                    int frameWidth = frame2Encode.width;
                    int frameHeight = frame2Encode.height;
                    // NV21: the interleaved VU plane has the same stride as the Y plane.
                    ((RenderEngine) engine).player.readPixelToYuv(resultData, frameWidth, frameWidth);
                }
                frame2Encode.timestamp = timestamp;
                frame2Encode.lastFrame = videoFrame.lastFrame;
            }

        }
        Objects.requireNonNull(frame2Encode);
        // 向编码器提交

        controller = export.controller;
        // If feeding fails the audio reader is refreshed and the video reader released; the frame still counts
        // toward index.
        if (controller != null && !controller.feedFrame(frame2Encode)) {
            Logger2.error("VideoExport", "硬编码失败了，编码器内部会自动切换到软编码，一切需要从零开");
            if (export.audioReader != null) {
                export.audioReader.refresh();
            }

            if (export.videoReader != null) {
                export.videoReader.release();
            }
        } else if (frame2Encode.lastFrame) {
            // 消费已经编码好的数据
            if (export.controller != null) {
                // Output is drained, and the stream ended, after the last frame.
                export.controller.drainVideoEncoder();
            }
        }
        index.value++;
    }

}

/*
 * Forwards encoding to an inner controller made by reflection from the factory for encodeMode, and
 * passes its callbacks on to this wrapper's own listeners through runnables posted to mainHandler.
 * An error code from 1501 to 1600 from a mode 1 controller only marks a switch in onError. The
 * next video frame, an audio frame once video is off, or configure then calls rebuildController,
 * which deletes the output and rebuilds in mode 2 with the same parameters. The error timestamps
 * then decide which frames and flushes reach the new controller.
 */
package app.video;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.oblanex.DecodeError;
import app.encode.EncodeParam;
import app.util2.FileUtils;
import app.util2.Logger2;
import codec.pipeline.EncodeController;
import app.util.ReflectUtils;
import errorcodes.EncodeErrors;
import app.media.model.FrameInfo;

/**
 * Wraps an encode controller and rebuilds it in mode 2 when mode 1 reports an error code between 1501 and 1600.
 */
public class AutoEncodeController extends EncodeController implements EncodeController.EncodeListener, EncodeController.ErrorListener {

    /**
     * Sum of the failed controller's video and audio pts at fallback. It stays -1 before then, and
     * onProgress remaps timestamps only while it is above 0.
     */
    public long baseTimeUs = -1;
    /** 最后一帧时间戳，用于处理音频错误 */
    public volatile long lastAudioPts = -1000000;
    /**
     * -1000000 is the no-mark value for both error timestamps. While a mark is set, later frames
     * of that kind are dropped and the matching flush or drain is skipped.
     */
    public volatile long videoErrorPts = -1000000;
    public volatile long audioErrorPts = -1000000;

    public EncodeController controller;

    public final byte[] lock = new byte[1];
    public volatile boolean pendingSwitch;

    public AutoEncodeController(Context context, int encodeMode) {
        super(context);

        this.encodeMode = encodeMode;
        // Below Android M, always use the FFmpeg encoder
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.encodeMode = 2;
        }

        controller = createController();
    }

    @Override
    public void onCancel(EncodeController controller) {
        mainHandler.post(new StartRunnable(this));
    }

    @Override
    public void onError(EncodeController controller, DecodeError frame) {
        boolean fallback = frame.code >= 1501 && frame.code <= 1600;
        if (encodeMode == 1 && fallback) {
            synchronized (lock) {
                pendingSwitch = true;
                encodeMode = 2;
                // controller here is the parameter, the controller that failed, not the field.
                baseTimeUs = controller.videoPts + controller.audioPts;
                // If no audio frame has arrived yet, this copies -1000000, so no audio frames will
                // be dropped.
                audioErrorPts = lastAudioPts;
            }
            // The listener gets the fallback error through errorListener.onEvent instead of the
            // original error through onError. Once encodeMode is 2, later errors in the range are
            // passed on as errors.
            DecodeError fallbackError = EncodeErrors.mediaCodecEncodeFallbackError;
            mainHandler.post(new FrameCallbackRunnable(this, fallbackError));
        } else {
            mainHandler.post(new FrameOutputRunnable(this, frame));
        }
    }

    @Override
    public void onEvent(Object source, DecodeError frame) {
        if (errorListener != null) {
            errorListener.onEvent(this, frame);
        }
    }

    @Override
    public void onFinish(EncodeController controller) {
        mainHandler.post(new StopRunnable(this));
    }

    @Override
    public void onConfigured(EncodeController controller) {
        mainHandler.post(new FinishRunnable(this));
    }

    @Override
    public void onProgress(EncodeController controller, long timestampUs) {
        // After a fallback, early timestamps are offset by the progress reached before it
        long fixUs = baseTimeUs + 1000;
        // For example, with baseTimeUs 5000000, fixUs is 5001000, and a timestamp of 2000000
        // becomes 2000000 * 1000 / 5001000 + 5000000 = 5000399. Early timestamps therefore land in
        // the 1000 microseconds just above baseTimeUs.
        if (baseTimeUs > 0 && timestampUs < fixUs) {
            timestampUs = timestampUs * 1000 / fixUs + baseTimeUs;
        }

        timestampUs = Math.max(1, timestampUs);
        mainHandler.post(new ProgressRunnable(this, timestampUs));
    }

    @Override
    public boolean feedFrame(FrameInfo frame) {
        boolean switchEncoder = false;
        long msg = -1000000;
        // kind 2 uses the video marks and kind 1 the audio marks; any other kind is fed straight
        // through.
        if (frame.kind == 2) {
            switchEncoder = pendingSwitch;
            msg = videoErrorPts;
        } else if (frame.kind == 1) {
            lastAudioPts = frame.timestamp;
            if (pendingSwitch) {
                synchronized (lock) {
                    // An audio frame triggers the rebuild only when there is no inner controller
                    // or its video is off; otherwise the switch waits for a video frame.
                    switchEncoder = controller == null || !controller.isVideoEnabled();
                }
            }
            msg = audioErrorPts;
        }

        if (switchEncoder) {
            Logger2.warn("EncodeControllerAuto", "<shift>, frame type: " + frame.kind);
            rebuildController();
            return false;
        }

        // Frames at or before the error timestamp were already handled; later ones are dropped until then
        boolean continued = false;
        if (msg != -1000000) {
            // For example, with audioErrorPts 3000000, an audio frame at 3200000 is dropped. One
            // at 2900000 clears the mark and is fed, and after that all audio frames pass.
            if (frame.timestamp <= msg) {
                if (frame.kind == 2) {
                    videoErrorPts = -1000000;
                } else if (frame.kind == 1) {
                    audioErrorPts = -1000000;
                }
            } else {
                continued = true;
                Logger2.warn("EncodeControllerAuto", "<shift> dirty frame, type: " + frame.kind + ", pts: " + frame.timestamp + ", errorPts: " + msg);
            }
        }

        if (!continued) {
            synchronized (lock) {
                if (controller != null) {
                    controller.feedFrame(frame);
                }
            }
        }
        return true;
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (stopping) {
                return;
            }
            if (controller != null) {
                Logger2.verbose("EncodeControllerAuto", "video muxer cancel ");
                controller.stop();
            }
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            if (controller != null) {
                Logger2.verbose("EncodeControllerAuto", "destroy");
                controller.release();
                controller = null;
            }
        }
    }

    @Override
    public int getMode() {
        return encodeMode;
    }

    @Override
    public void flushVideoEncoder() {
        if (controller != null) {
            controller.flushVideoEncoder();
        }
    }

    @Override
    public void pauseVideoEncoder() {
        synchronized (lock) {
            if (controller != null) {
                controller.pauseVideoEncoder();
            }
        }
    }

    @Override
    public boolean isVideoEnabled() {
        if (controller != null) {
            return controller.isVideoEnabled();
        }
        return false;
    }

    @Override
    public void configure(EncodeParam encodeParam) {
        Logger2.info("EncodeControllerAuto", "prepare: " + encodeParam.savePath);
        if (controller != null) {
            controller.configure(encodeParam);
            // A switch raised before configure is applied at once, rebuilding with the inner
            // controller's encodeParams.
            if (pendingSwitch) {
                rebuildController();
            }
        }
    }

    @Override
    public void flushAudioEncoder() {
        synchronized (lock) {
            if (stopping) {
                return;
            }
            if (controller != null && audioErrorPts == -1000000) {
                controller.flushAudioEncoder();
            }
        }
    }

    @Override
    public void drainVideoEncoder() {
        synchronized (lock) {
            if (stopping) {
                return;
            }
            if (controller != null && videoErrorPts == -1000000) {
                controller.drainVideoEncoder();
            }
        }
    }

    /**
     * Calls the static createEncodeController of the factory class for the current encodeMode,
     * then points both listener hooks back at this wrapper.
     */
    public final EncodeController createController() {
        String className = CodecFactory.getCodecClassName(encodeMode);
        EncodeController controller = null;
        if (!TextUtils.isEmpty(className)) {
            controller = (EncodeController) ReflectUtils.invokeStatic(className, "createEncodeController",
                    new Class[] { Context.class }, appContext);
        }
        controller.listener = this;
        controller.errorListener = this::onEvent;
        return controller;
    }

    public final void rebuildController() {
        synchronized (lock) {
            EncodeParam param = encodeParams = controller.encodeParams;
            controller.pauseVideoEncoder();
            controller.release();
            // Detaching after release stops the old controller from calling back into this
            // wrapper.
            controller.listener = null;

            FileUtils.deleteRecursively(param.savePath);

            controller = createController();
            controller.configure(param);

            pendingSwitch = false;
        }
    }
}

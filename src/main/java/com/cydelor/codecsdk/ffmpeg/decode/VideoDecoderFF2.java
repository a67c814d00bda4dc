/*
 * Decodes a video through NativeDecoder for frame-accurate seeking. setSource opens the file,
 * registers a FrameReceiver for NV21 output and starts native decoding. Seek requests become
 * DecodeEvents sent to a per-instance message thread that DecodeMessageHandler serves. Public and
 * inherited fields (nativeHandle, lastPrecisePts, prepared, ready, state, failed) are shared
 * between caller threads and that handler. In looping mode seekFrame blocks in waitForLastEvent
 * until the handler sets failed; otherwise seeks are queued without waiting, after pending seeks
 * are cancelled. destroy stops the thread and frees the native handle.
 */
package com.cydelor.codecsdk.ffmpeg.decode;

import static app.util2.Logger2.error;
import static app.util2.Logger2.info;
import static app.util2.Logger2.verbose;
import static app.util2.Logger2.warn;
import static app.util3.AppUtils.sleepQuietly;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.cydelor.nativecodec.NativeDecoder;

import codec.pipeline.VideoDecoder;
import app.media.model.VideoFrame;
import errorcodes.DecodeErrors;
import ld.DecodeEvent;
import threads.HandlerThreadManager;
import app.oblanex.DecodeError;
import app.device.ImageSourceParser;
import resolver.UriPathResolver;

public class VideoDecoderFF2 extends VideoDecoder {

    private static final String TAG = "VideoDecoderFF2";

    public NativeDecoderHandle nativeHandle;
    public FrameReceiver frameReceiver;
    /**
     * One frame object reused by every getCurrentFrame call; only its buffer, timestamp and
     * colorSpace are refreshed, so all callers see the same instance.
     */
    public VideoFrame cachedFrame;

    /**
     * Both values travel as event.extra, which the handler passes to sleepQuietly between search
     * attempts rather than using them as frame counts.
     */
    public int preloadCount = 30;
    public int seekCacheCount = 20;
    /**
     * Written by the handler after each search and compared to detect a repeated target.
     */
    public long lastPrecisePts = -1L;

    public VideoDecoderFF2(Context context) {
        super(context);
        setFrameStep(1);
        // The key includes hashCode so each instance asks the manager for its own distinct thread
        // key.
        final String msgKey = String.format("Decode-FFmpeg-%s", hashCode());
        renderer = HandlerThreadManager.getInstance().acquireThread(msgKey);
        renderer.callback = new DecodeMessageHandler(this);
    }

    /**
     * Removes queued seek-type messages (2, 3 and 4) by their what code; type 1 init events stay
     * queued so readiness is still reported.
     */
    public void cancelPendingMessages() {
        renderer.handler.removeMessages(2);
        renderer.handler.removeMessages(3);
        renderer.handler.removeMessages(4);
    }

    public void sendEvent(DecodeEvent event) {
        Message message = Message.obtain();
        message.obj = event;
        // what mirrors the event type so cancelPendingMessages can remove queued events by type.
        message.what = event.type;
        renderer.handler.sendMessage(message);
    }

    /**
     * Returns at once when failed is already true, meaning no event is in flight. Otherwise it
     * polls with sleepQuietly(1) until the handler sets failed, the state becomes 6, or limit
     * iterations pass. A limit of 0 or less waits with no cap, and waitTime counts iterations.
     */
    public void waitForLastEvent(int limit) {
        if (failed) return;
        long waitTime = 0;
        boolean timeOut = !failed;
        while (timeOut) {
            // state 6: destroyed
            if (state == 6) {
                verbose(TAG, "wait decodeEnd Destroyed");
                break;
            }
            timeOut = !failed;
            sleepQuietly(1);
            waitTime++;
            if (limit > 0 && waitTime >= limit) {
                timeOut = false;
            }
        }
        String message = "wait Last Event Finish sync, cost: " + waitTime + "ms";
        error(TAG, message);
    }

    @Override
    public void seekFrame(long pts) {
        if (!seeking && prepared) {
            // Looping clears failed before sending so the wait below cannot return before the
            // handler picks up this event.
            if (looping) {
                failed = false;
                DecodeEvent event = new DecodeEvent();
                event.type = 2;
                event.time = pts;
                event.count = 50;
                event.extra = preloadCount;
                sendEvent(event);
                waitForLastEvent(-1);
            } else {
                // Requests within 15 of the current time are ignored. For example, with
                // currentTime 1000, pts 1010 (offset 10) is skipped, while pts 1020 cancels
                // pending seeks and queues a new one.
                long offset = Math.abs(pts - frameSync.currentTime);
                if (offset > 15) {
                    cancelPendingMessages();
                    DecodeEvent event = new DecodeEvent();
                    event.type = 2;
                    event.time = pts;
                    event.extra = seekCacheCount;
                    event.count = 10;
                    sendEvent(event);
                }
            }
        } else {
            warn(TAG, "decodeVideo return, isSeeking: " + seeking + ", mStatus: " + state);
        }
    }

    @Override
    public void destroy() {
        warn(TAG, "lifecycle-operation-destroy, self: " + hashCode());
        // State 6 makes repeated calls return here and also ends any waitForLastEvent loop.
        if (state == 6) return;
        ready = false;
        prepared = false;
        state = 6;
        cancelPendingMessages();
        failed = true; // releases callers blocked in waitForLastEvent

        if (renderer != null) {
            // prepared is already false, so any message the thread still delivers returns early in
            // the handler.
            renderer.thread.quitSafely();
        }
        if (null != nativeHandle && 0 != nativeHandle.handle) {
            NativeDecoder.destroy(nativeHandle.handle);
            // Zeroing the handle makes every later `0 != handle` guard skip its native call.
            nativeHandle.handle = 0;
        }
        if (null != observable) observable.deleteObservers();
    }

    @Override
    public VideoFrame getCurrentFrame() {
        if (!prepared) return null;
        // Null until prepared and the receiver holds a decoded buffer.
        if (null == frameReceiver || !frameReceiver.hasBuffer()) return null;

        if (null != frameReceiver) {
            if (null == cachedFrame) {
                // format 3: NV21
                cachedFrame = new VideoFrame(frameReceiver.getWidth(), frameReceiver.getHeight(),
                        3);
                // Rotation is copied only when the cached frame is first created.
                cachedFrame.rotation = frameInfo.rotation;
            }

            if (null != frameReceiver && frameReceiver.hasBuffer()) {
                cachedFrame.buffer = frameReceiver.getCurrentFrontBuffer();
                cachedFrame.timestamp = 0;
                // Guarded because destroy may already have zeroed the handle.
                if (0 != nativeHandle.handle) {
                    cachedFrame.timestamp = NativeDecoder.getCurrentPos(nativeHandle.handle);
                }
                cachedFrame.colorSpace = 0;
                if (0 != nativeHandle.handle) {
                    cachedFrame.colorSpace = NativeDecoder.getColorSpace(nativeHandle.handle);
                }
                cachedFrame.ready = true;
            }
        }
        return cachedFrame;
    }

    @Override
    public void onLoopChanged(boolean hold) {
        if (!prepared) return;

        info(TAG, "hold seek: " + hold);
        // Holding sets seeking, which makes seekFrame drop requests. On release with speed 0 it
        // waits for the in-flight event and posts the callback directly; otherwise a type 4 event
        // is queued, so the callback follows any events ahead of it.
        if (hold) {
            seeking = true;
        } else {
            long currentTime = frameSync.currentTime;
            if (speed == 0) {
                waitForLastEvent(-1);
                postSeekCallback(currentTime);
            } else {
                DecodeEvent event = new DecodeEvent();
                event.type = 4;
                event.startTime = System.currentTimeMillis();
                sendEvent(event);
            }
            seeking = false;
        }
    }

    // ********** video resource processing **********//

    @Override
    public void setSource(Uri uri) {
        ImageSourceParser.loadVideoInfo(appContext, uri, frameInfo, true);

        // setup frame receiver
        String path = UriPathResolver.resolve(appContext, uri);
        if (TextUtils.isEmpty(path)) {
            error(TAG, "video res path is null! init Native engine error");
        } else {
            frameReceiver = new FrameReceiver();
            // Width is rounded down to a multiple of 4, for example 1078 becomes 1076; height is
            // passed unchanged.
            frameReceiver.initNv21Frame(frameInfo.width / 4 * 4, frameInfo.height);
            nativeHandle = new NativeDecoderHandle(appContext, 2);
            NativeDecoder.registerFrameUploader(nativeHandle.handle, frameReceiver);
            // The uploader and cache size are set on the handle before loadResource opens the
            // file.
            NativeDecoder.setFrameCacheCount(nativeHandle.handle, frameQueueSize);
            // load video resource.
            boolean isInit = nativeHandle.loadResource(path);
            if (!isInit) {
                onDecodeError(DecodeErrors.ffmpegVideoDecodeInitError);
            } else {
                int res = NativeDecoder.startDecode(nativeHandle.handle);
                DecodeError decodeError = null;
                // Only -1, -2 and -3 map to an error; any other negative result reports nothing
                // and leaves prepared false.
                if (res < 0) {
                    if (res == -1) {
                        decodeError = DecodeErrors.ffmpegDecodeLockInitError;
                    }
                    if (res == -2) {
                        decodeError = DecodeErrors.ffmpegDecodeConditionInitError;
                    }
                    if (res == -3) {
                        decodeError = DecodeErrors.ffmpegThreadInitError;
                    }
                    if (null != decodeError) {
                        onDecodeError(decodeError);
                    }
                } else {
                    // update
                    frameInfo.bitrate = 0;
                    if (0 != nativeHandle.handle) {
                        frameInfo.bitrate = (int) NativeDecoder.getBitRate(nativeHandle.handle);
                    }
                    ptsInfo.duration = frameInfo.duration;

                    // prepared turns true only on full success, and the handler drops every event
                    // until it does.
                    prepared = true;
                    System.currentTimeMillis();
                }
            }
        }

        // The init event is sent even when loading failed; the handler then sees prepared and
        // ready both false and posts code 1. Looping mode marks itself ready directly instead.
        if (!looping) {
            DecodeEvent event = new DecodeEvent();
            event.type = 1;
            event.time = 0;
            event.count = 15;
            event.extra = preloadCount;
            sendEvent(event);
        } else {
            ready = true;
            state = 1;
        }
    }

    @Override
    public void onSeekTo(long pts) {
        if (!prepared) return;

        long seekPts = pts;
        if (seekPts < 0 || seekPts > frameInfo.duration) return;

        // Clamping to duration - 10 (e.g. duration 5000, pts 4995 gives 4990) affects only the
        // proximity check; the event below carries pts as passed in.
        seekPts = Math.min(seekPts, frameInfo.duration - 10);
        long offset = Math.abs(seekPts - frameSync.currentTime);
        if (offset <= 15) return;

        String message = "seekTo: " + seekPts;
        verbose(TAG, message);
        cancelPendingMessages();
        DecodeEvent event = new DecodeEvent();
        event.type = 3;
        event.time = pts;
        event.count = 30;
        event.extra = 30;
        sendEvent(event);
    }
}

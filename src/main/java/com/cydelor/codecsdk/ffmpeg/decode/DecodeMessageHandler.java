/*
 * Runs on the decoder's message thread and turns each DecodeEvent into native decoder calls. It
 * reads the decodable pts window, lets frameSync choose seek, wait or idle, and retries findFrame
 * up to event.count times. It then hands the current frame to the frame listener and reports
 * completion. It shares the decoder's public fields (prepared, ready, state, failed,
 * lastPrecisePts) with caller threads. After the prepared check, failed is cleared, and every exit
 * path sets it back to true, so waitForLastEvent on the sending thread can spin on it.
 */
package com.cydelor.codecsdk.ffmpeg.decode;

import static app.util2.Logger2.debug;
import static app.util2.Logger2.error;
import static app.util2.Logger2.info;
import static app.util2.Logger2.verbose;
import static app.util3.AppUtils.sleepQuietly;

import android.os.Message;

import com.cydelor.nativecodec.NativeDecoder;

import codec.pipeline.DecodeEventRunnable;
import app.media.model.VideoFrame;
import ld.DecodeEvent;
import threads.MessageQueueThread;
import vd.PtsRange;

/**
 * Bound to a single decoder instance, and all state it reads or changes lives on that decoder
 * rather than in this class.
 */
public class DecodeMessageHandler implements MessageQueueThread.MessageCallback {

    private static final String TAG = "VideoDecoderFF2";

    public final VideoDecoderFF2 decoder;

    public DecodeMessageHandler(VideoDecoderFF2 vd) {
        decoder = vd;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;
        final VideoDecoderFF2 self = decoder;
        // When the decoder is not prepared (load failed or destroy ran), the event is dropped
        // without touching failed. If ready is also false, meaning init never completed, a
        // DecodeEventRunnable with code 1 is posted to the main handler instead.
        if (!self.prepared) {
            error(TAG, "handleDecodeMessage flagDecodeExit true decode exit!!!");
            if (!self.ready) {
                DecodeEventRunnable runnable = new DecodeEventRunnable(self, TAG, 1, 0);
                self.mainHandler.post(runnable);
            }
            return;
        }

        // Cleared before any work so a caller blocked in waitForLastEvent keeps waiting until this
        // handler sets it back to true.
        self.failed = false;
        DecodeEvent event = (DecodeEvent) msg.obj;
        if (event == null) {
            self.failed = true;
            return;
        }
        // type 1: decoder init
        if (event.type == 1) {
            verbose(TAG, "event, decoder init");
            self.ready = true;
            self.state = 1;
        }

        // type 4: wait for the previous event
        if (event.type == 4) {
            long endTime = System.currentTimeMillis();
            String message = "wait Last Event Finish async, cost: " + (endTime - event.startTime) + "ms";
            error(TAG, message);
            // Type 4 does no decoding: it logs how long the event sat in the queue since startTime
            // (set in onLoopChanged) and reports the current frameSync time.
            self.postSeekCallback(self.frameSync.currentTime);
            self.failed = true;
            return;
        }

        // count is the attempt budget for the search loop. extra is the value passed to
        // sleepQuietly after a first seek and between attempts; senders fill it with preloadCount,
        // seekCacheCount or 30.
        int current = event.count;
        final long timeMs = event.time;
        final long precisePts = self.ptsInfo.toPrecisePts(timeMs);
        int schedule = event.extra;

        // Only types 1, 2 and 3 search for a frame; any other type leaves preload at 0 and falls
        // through with found false.
        int preload = 0;
        if (event.type == 2 ||
                event.type == 1 ||
                event.type == 3) {
            preload = 1;
        }

        // A target that maps to the same precise pts as the previous search skips the search and
        // re-delivers the frame already decoded.
        boolean sameFrame = self.lastPrecisePts == precisePts;
        boolean found = false;

        // -10000 requests a direct dequeue instead of a search
        if (timeMs == -10000) {
            // A direct dequeue sets the clock and lastPrecisePts to 10,000,000 (10000 * 1000L) and
            // disables the search, so found comes only from dequeueFrame.
            if (0 != self.nativeHandle.handle) found = NativeDecoder.dequeueFrame(
                    self.nativeHandle.handle);
            long lastTime = 10000 * 1000L;
            self.frameSync.setTime(lastTime);
            self.lastPrecisePts = lastTime;
            preload = 0;
            sameFrame = false;
        }

        if (preload != 0 && !sameFrame) {
            debug(TAG, "decode event, time: " + timeMs);

            self.frameSync.setTime(timeMs);
            // get the current frame range
            int left = 0;
            if (0 != self.nativeHandle.handle) {
                left = NativeDecoder.getPtsLeft(self.nativeHandle.handle);
            }
            int right = 0;
            if (0 != self.nativeHandle.handle) {
                right = NativeDecoder.getPtsRight(self.nativeHandle.handle);
            }
            PtsRange ptsRange = new PtsRange(left, right);
            self.frameSync.ptsRange = ptsRange;

            String message = "handleDecodeMessage precisePts: " + precisePts + "  " + timeMs +
                    " left: " + left + " right: " + right;
            info(TAG, message);

            // base strategy
            int strategy = self.frameSync.decideStrategy(precisePts);
            // A seek before the loop jumps to the key pts + 5 and flushes, then sleeps once for
            // extra so the decoder can refill before the window is read again.
            if (strategy == 2) { // seek
                long seekPts = self.frameSync.findKeyPts();
                String seekMessage = "decode strategy seek, precisePts: " + precisePts + ", keyPts: "
                        + seekPts;
                verbose(TAG, seekMessage);
                self.nativeHandle.seek(seekPts + 5);
                self.nativeHandle.flush();
                sleepQuietly(schedule);
            }

            int i = 0;
            // Each pass re-reads the window, since native decoding moves it, and decides the
            // strategy again. The loop ends on a find, when destroy clears prepared, or after
            // count passes; for example, count 50 gives at most 50 findFrame tries with a sleep
            // after each miss.
            while (true) {
                if (i >= current) {
                    debug(TAG, "not find buffer, precise pts: " + precisePts);
                    break;
                }
                // Re-checked every pass so a destroy on another thread stops the search promptly.
                if (!self.prepared){
                    break;
                }
                int left2 = 0;
                if (0 != self.nativeHandle.handle) {
                    left2 = NativeDecoder.getPtsLeft(self.nativeHandle.handle);
                }
                int right2 = 0;
                if (0 != self.nativeHandle.handle) {
                    right2 = NativeDecoder.getPtsRight(self.nativeHandle.handle);
                }
                PtsRange range = new PtsRange(left2, right2);
                self.frameSync.ptsRange = range;
                strategy = self.frameSync.decideStrategy(precisePts);

                if (strategy == 2) { // seek
                    long seekPts = self.frameSync.findKeyPts();
                    String seekMessage = "decode strategy seek, precisePts: " + precisePts + ", keyPts: "
                            + seekPts;
                    verbose(TAG, seekMessage);
                    self.nativeHandle.seek(seekPts + 5);
                    self.nativeHandle.flush();
                }

                if (strategy == 3) { // wait
                    String message2 =
                            "decode strategy wait, targetTime: " + timeMs + " left: " + left2
                                    + " right: " + right2;
                    verbose(TAG, message2);
                    self.nativeHandle.flush();
                }

                if (strategy == 1) { // idle
                    verbose(TAG, " decode strategy idle, targetTime: " + timeMs);
                    int maxRetries = self.frameSync.retryLimit;
                    // findFrame gets frameSync.retryLimit as its own inner retry count, separate
                    // from the outer count of event.count passes.
                    long preTime = precisePts;

                    if (0 != self.nativeHandle.handle) {
                        found = NativeDecoder.findFrame(self.nativeHandle.handle, preTime, maxRetries);
                    }

                    if (found) {
                        String message3 =
                                "decode find ! targetTime: " + timeMs + ", precisePts: " + precisePts
                                        + ", retry count: " + i;
                        debug(TAG, message3);
                        break;
                    }
                    debug(TAG, "decode not find , retry count: " + i);
                    self.nativeHandle.flush();
                }
                sleepQuietly(schedule);
                i++;
            }
            // Stored even when nothing was found, so repeating the same target counts as sameFrame
            // and re-delivers whatever frame is current.
            self.lastPrecisePts = precisePts;
        }

        // callback frame
        if (found) {
            // callback
            if (null != self.frameListener) {
                // Init events (type 1) never deliver frames to the listener; they only announce
                // readiness below.
                if (event.type != 1) {
                    VideoFrame videoFrame = self.getCurrentFrame();
                    self.frameListener.onFrame(self, videoFrame);
                }
            }
        } else if (sameFrame) {
            if (null != self.frameListener) {
                if (event.type != 1) {
                    VideoFrame videoFrame = self.getCurrentFrame();
                    self.frameListener.onFrame(self, videoFrame);
                }
            }
        } else {
            debug(TAG, "decode finally not find buffer!, targetTime: " + timeMs);
        }

        // Type 1 reports event 1, and type 3 (from onSeekTo) reports 7 with the current time only
        // when a frame is available; any other type that reaches here sets state 8.
        if (event.type == 1) {
            self.onDecodeEvent(TAG, 1, 0L);
        } else if (event.type == 3) {
            if (found || sameFrame) {
                self.onDecodeEvent(TAG, 7, self.frameSync.currentTime);
            }
        } else {
            self.state = 8;
        }
        // Setting failed releases any caller blocked in waitForLastEvent.
        self.failed = true;
    }
}

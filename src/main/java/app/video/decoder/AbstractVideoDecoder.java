/*
 * Decodes frames to exact target times on a dedicated handler thread. Public calls such as
 * setSource, seekFrame and onSeekTo build DecodeEvent messages whose what equals the event type,
 * and handleDecodeMessage handles them on that thread. For each target time, frameSync picks a
 * strategy: seek the pipeline to a key frame, drain stale frames from the shared FrameQueue, or
 * search it for a matching frame. The result goes to the subclass through renderFrame. The flags
 * ready, prepared, failed and state are shared between caller threads and the decode thread:
 * setSource must run before any event is handled, failed doubles as the completion signal that the
 * looping seekFrame path spins on, and destroy posts the pipeline release onto the decode thread
 * so it runs after the event in progress.
 */
package app.video.decoder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import app.oblanex.DecodeError;
import app.media.source.MediaSourceParser;
import app.util2.Logger2;
import app.util3.AppUtils;
import codec.pipeline.DecodeEventRunnable;
import codec.pipeline.VideoDecoder;
import config.BuildFlags;
import controller.BufferDecoderPipeline;
import controller.DecoderPipeline;
import controller.SurfaceDecoderPipeline;
import errorcodes.DecodeErrors;
import ld.DecodeEvent;
import framebuffer.DecodedFrame;
import framebuffer.FrameQueue;
import app.media.model.AudioConfig;
import app.media.model.DemuxerStrategy;
import app.media.model.SegmentedStrategy;
import mediautil.MediaExtractorUtils;
import vd.PtsRange;
import app.device.ImageSourceParser;
import resolver.UriPathResolver;
import threads.HandlerThreadManager;
import threads.MessageQueueThread;

public abstract class AbstractVideoDecoder extends VideoDecoder implements DecoderPipeline.DecodeListener {
    /**
     * Created in setSource; every decode path dereferences it without a null check at the start,
     * so no message may be handled before setSource has run.
     */
    public DecoderPipeline decodeController;
    /**
     * Sent as event.extra for init and onSeekTo events, where handleDecodeMessage uses it as the
     * sleep in ms after each failed idle search; setSource overwrites it with 5 for the surface
     * pipeline and 0 for the buffer pipeline.
     */
    public int initialRetryCount = 10;
    /**
     * Same role as initialRetryCount, but for non-looping seekFrame events; setSource sets it to 5
     * or 0.
     */
    public int seekRetryCount = 10;
    /**
     * Upper bound on the 1 ms sleeps of the wait strategy; 0, as set for the buffer pipeline,
     * skips the drain loop and calls advance once instead.
     */
    public int waitBufferLimit = 150;
    /**
     * Optional; if set before setSource, its SurfaceTexture is wrapped in a Surface and used as
     * the pipeline's decode output.
     */
    public SurfaceTextureHolder surfaceHolder;

    /**
     * Acquires the decode thread right away, so sendEvent can post as soon as setSource has
     * created the pipeline.
     */
    public AbstractVideoDecoder(Context context) {
        super(context);
        frameCount = 1;
        setFrameStep(frameCount);
        initHandler();
    }

    public void initHandler() {
        // The hash code gives each decoder instance its own thread name.
        String name = "Decode-MediaCodec-" + this.hashCode();
        renderer = HandlerThreadManager.getInstance().acquireThread(name);
        renderer.callback = new MessageQueueThread.MessageCallback() {
            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                handleDecodeMessage(msg);
            }
        };
    }

    /**
     * Runs on the decode thread for each queued message. It maps the event's time to a precise
     * pts, tries to obtain that frame within event.count passes, renders or re-delivers it and
     * reports the outcome; unless it returned early, it ends by setting failed to true.
     */
    public void handleDecodeMessage(Message msg) {
        Logger2.verbose("VideoDecoderMC", "handleDecodeMessage receive message, what: " + msg.what);
        // decodeExit is set in setSource when the source is not ready; if init never completed,
        // the main thread is told through a type 1 decode event.
        if (decodeController.decodeExit) {
            Logger2.error("VideoDecoderMC", "handleDecodeMessage flagDecodeExit true decode exit!!!");
            if (!ready) {
                mainHandler.post(new DecodeEventRunnable(this, "VideoDecoderMC", 1, 0));
            }
            return;
        }
        // Cleared here and set again when handling ends, so a looping seekFrame wait sees false
        // while this event is in progress.
        failed = false;
        // Message what 7 with fallback enabled is not a decode: it clears prepared, which stops
        // any decode loop, and reports an extractor init error.
        boolean eventChangeDecoder = BuildFlags.fallbackEnabled && msg.what == 7;
        if (eventChangeDecoder) {
            prepared = false;
            failed = true;
            onDecodeError(DecodeErrors.mediaCodecExtractInitError);
            return;
        }
        DecodeEvent event;
        try {
            // An object in msg.obj that is not a DecodeEvent ends handling silently.
            event = (DecodeEvent) msg.obj;
        } catch (Exception e1) {
            return;
        }
        //检查状态
        if (event == null) {
            failed = true;
            return;
        }
        // The init event prepares the pipeline here on the decode thread, before the ready check
        // below; other event types are rejected until this has happened or until looping setSource
        // has prepared synchronously.
        if (event.type == 1) {
            Logger2.error("VideoDecoderMC", "event, decoder init");
            if (decodeController != null) {
                decodeController.prepare();
                ready = true;
                state = 1;
            }
        }
        if (!ready) {
            failed = true;
            return;
        }
        long startTime = System.currentTimeMillis();
        switch (event.type) {
            // Task events, posted by onLoopChanged, only run their Runnable and return before
            // failed is set.
            case 4:
                if (event.task instanceof Runnable) {
                    ((Runnable) event.task).run();
                }
                return;
        }
        int retryCount = event.count;
        long targetTime = event.time;
        // Every later comparison and search uses preciseTime, while logs and frameSync.setTime use
        // the requested targetTime.
        long preciseTime = ptsInfo.toPrecisePts(targetTime);
        // For events, extra is the idle-step sleep in ms, not a retry count.
        int waitInterval = event.extra;
        // ImageVideoDecoder's getDuration returns the pts of the frame last rendered (or -100), so
        // this is true when the target is already on display and decoding can be skipped.
        boolean decodeExist = getDuration() == preciseTime;
        boolean needDecode = (event.type == 1
                || event.type == 2
                || event.type == 3) && !decodeExist;

        DecodedFrame frame = null;
        // With a target of -10000 the next frame is taken from the pipeline as is, the sync clock
        // is set to 100000000, and both the search and the already-shown shortcut are bypassed.
        if (targetTime == -10000L) {
            frame = decodeController.takeFrame();
            frameSync.setTime(100000000L);
            decodeExist = false;
            needDecode = false;
        }
        if (needDecode) {
            Logger2.debug("VideoDecoderMC", "decode event, time: " + targetTime);
            frameSync.setTime(targetTime);
            // The result of this first call is discarded; the loop recomputes the strategy on
            // every pass.
            frameSync.decideStrategy(preciseTime);
            int pollTimes = 0;
            int strategy = 0;
            // One pass may run the seek, wait and idle steps in that order, since each step
            // recomputes the strategy for the next; the loop ends on a found frame, after
            // retryCount passes, or when an error or destroy clears prepared.
            while (true) {
                if (pollTimes >= retryCount) {
                    Logger2.debug("VideoDecoderMC", "not find buffer, precise pts: " + preciseTime);
                    break;
                }
                if (!prepared) {
                    break;
                }
                strategy = frameSync.decideStrategy(preciseTime);
                // Restarts decoding just past the key frame that frameSync reports, at keyPts + 5.
                if (strategy == 2) {//seek
                    long keyPts = frameSync.findKeyPts();
                    Logger2.verbose("VideoDecoderMC", "decode strategy seek, precisePts: " + preciseTime + ", keyPts: " + keyPts
                            + " left: " + decodeController.frameQueue.range.left + "  right: " + decodeController.frameQueue.range.right);
                    decodeController.seekTo(keyPts + 5L);
                    strategy = frameSync.decideStrategy(preciseTime);
                }
                if (strategy == 3) {//wait
                    Logger2.verbose("VideoDecoderMC", "decode strategy wait, targetTime: " + targetTime
                            + " left: " + decodeController.frameQueue.range.left + "  right: " + decodeController.frameQueue.range.right);
                    // Frames up to retryLimit before the target are still acceptable, so only a
                    // queue whose newest pts is below this bound gets drained.
                    long targetTimeWithTolerance = preciseTime - frameSync.retryLimit;

                    long waitTime = 0;
                    long waitLimit = waitBufferLimit;
                    int sleepStepMs = 1;
                    boolean wait = true;
                    FrameQueue frameQueue = decodeController.frameQueue;
                    if (waitLimit > 0) {
                        // drop stale frames until the queue reaches the target, runs dry at EOS or the limit is hit
                        while (wait) {
                            // range.right is read as the pts at the queue's tail; while even that
                            // is older than the bound, the head frame is polled and released with
                            // release(false) instead of being rendered.
                            long tailPts = frameQueue.range.right;
                            if (!frameQueue.isEmpty()) {
                                if (tailPts < targetTimeWithTolerance) {
                                    DecodedFrame discard = frameQueue.poll();
                                    if (discard != null) {
                                        discard.release(false);
                                    }
                                } else {
                                    wait = false;
                                }
                            } else if (frameQueue.eos) {
                                wait = false;
                            }
                            // waitTime counts the 1 ms sleeps, so with waitBufferLimit 50 the
                            // drain gives up after 50 sleeps.
                            if (waitTime >= waitLimit) {
                                wait = false;
                            }
                            if (wait) {
                                waitTime += sleepStepMs;
                                AppUtils.sleepQuietly(sleepStepMs);
                            } else {
                                Logger2.verbose("BufferDequeuerMC", "waitBuffer cost time: " + waitTime + ", EOS: " + frameQueue.eos + ", empty: " + frameQueue.isEmpty());
                                break;
                            }
                        }
                    } else {
                        // With no wait budget, as for the buffer pipeline, the pipeline is only
                        // stepped once.
                        decodeController.advance();
                    }
                    strategy = frameSync.decideStrategy(preciseTime);
                }
                if (strategy == 1) {//idle
                    Logger2.verbose("VideoDecoderMC", "decode strategy idle, targetTime: " + targetTime
                            + " left: " + decodeController.frameQueue.range.left + "  right: " + decodeController.frameQueue.range.right);
                    // retryLimit is the match tolerance here, the same margin used for draining
                    // above.
                    int tolerance = frameSync.retryLimit;
                    frame = decodeController.findFrame(preciseTime, tolerance);
                    if (frame != null) {
                        Logger2.debug("VideoDecoderMC", "decode find ! targetTime: " + targetTime
                                + ", precisePts: " + preciseTime + ", retry count: " + pollTimes);
                        break;
                    }
                    Logger2.debug("VideoDecoderMC", "decode not find , retry count: " + pollTimes);
                    // No match yet: step the pipeline and sleep waitInterval ms before the next
                    // pass; with waitInterval 0 the retry is immediate.
                    decodeController.advance();
                    AppUtils.sleepQuietly(waitInterval);
                }

                pollTimes++;
            }

        }
        if (frame != null) {
            long endTime = System.currentTimeMillis();
            Logger2.verbose("VideoDecoderMC", "mc decode one frame cost :" + (endTime - startTime) + " pts: " + frame.pts);
            Logger2.verbose("VideoDecoderMC", "handleDecodeMessage decode event return time : " + frame.pts
                    + " left: " + decodeController.frameQueue.range.left + " right: " + decodeController.frameQueue.range.right);
            // The subclass turns the frame into output and is responsible for releasing it.
            renderFrame(frame);
        } else if (decodeExist) {
            Logger2.debug("VideoDecoderMC", "decode exist, no need decode!, targetTime: " + targetTime);
            if (frameListener != null) {
                Logger2.verbose("VideoDecoderMC", "handleDecodeMessage decode event return time exist : " + getCurrentFrame().timestamp);
                frameListener.onFrame(this, getCurrentFrame());
            }
        } else {
            long duration = getDuration();
            // -100 is what ImageVideoDecoder's getDuration returns when no frame is ready;
            // otherwise the sync clock is set back to the pts actually on display, since the
            // target was not reached.
            if (duration != -100L) {
                frameSync.setTime(duration);
            }
            Logger2.debug("VideoDecoderMC", "decode finally not find buffer!, targetTime: " + targetTime);
        }

        // Init always reports event 1; a seekTo event reports 7 with the sync time only when a
        // frame was found or was already shown; any other type sets state 8.
        if (event.type == 1) {
            onDecodeEvent("VideoDecoderMC", 1, 0L);
        } else if (event.type == 3) {
            if (frame != null || decodeExist) {
                onDecodeEvent("VideoDecoderMC", 7, frameSync.currentTime);
            }
        } else {
            state = 8;
        }
        // Marks this event as finished; the looping seekFrame wait exits on it.
        failed = true;
    }

    public abstract void renderFrame(DecodedFrame frame);

    /**
     * Passes the decode loop may make: 10 by default (init), 150 for looping seeks or 3 for other
     * seeks, and for seekTo about 15 per 1000 pts units of the surrounding GOP, clamped to 10..50;
     * an invalid GOP range gives 50.
     */
    public int calculateRetryCount(int eventType, long targetTime) {
        int retryCount = 10;
        if (eventType == 2) {
            if (looping) {
                retryCount = 150;
            } else {
                retryCount = 3;
            }
        } else if (eventType == 3) {
            PtsRange gop = ptsInfo.rangeFor(targetTime);
            if (!gop.isValid()) {
                retryCount = 50;
            } else {
                float gopLength = gop.right - gop.left;
                int fps = 15;
                // A GOP spanning 2000 gives 2000 / 1000 * 15 = 30; 500 gives 7, raised to 10; 5000
                // gives 75, cut to 50.
                retryCount = (int) (gopLength / 1000 * fps);
                Logger2.verbose("VideoDecoderMC", "retryCount: " + retryCount);
                retryCount = Math.max(Math.min(50, retryCount), 10);
            }
        }
        Logger2.verbose("VideoDecoderMC", "final retryCount: " + retryCount);
        return retryCount;
    }

    /**
     * Drops queued seek (2), seekTo (3) and task (4) messages so only the newest request runs;
     * messages with what 1 or 7 stay queued.
     */
    public void cancelPendingMessages() {
        //清除所有之前存在的other message
        renderer.handler.removeMessages(2);
        renderer.handler.removeMessages(3);
        renderer.handler.removeMessages(4);
    }

    public void sendEvent(DecodeEvent event) {
        Message message = Message.obtain();
        message.obj = event;
        // what mirrors the event type; cancelPendingMessages and the what 7 check rely on this.
        message.what = event.type;
        renderer.handler.sendMessage(message);
    }

    @Override
    public void onPlaybackEnd(Object source, DecodeError error) {
        // Clearing prepared stops a running decode loop at its next pass and makes seekFrame and
        // onSeekTo ignore further requests.
        prepared = false;
        onDecodeError(error);
    }

    /**
     * Ignored while onLoopChanged holds seeking, or before setSource has succeeded.
     */
    @Override
    public void seekFrame(final long targetTime) {
        if (seeking || !prepared) {
            Logger2.warn("VideoDecoderMC", "decodeVideo return, isSeeking: " + seeking + ", mStatus: " + state);
            return;
        }

        int retryCount = calculateRetryCount(2, targetTime);
        // Looping playback seeks synchronously: the event gets 150 passes and a 30 ms idle sleep,
        // and this thread spins in 1 ms steps until handleDecodeMessage sets failed, the decoder
        // is destroyed (state 6) or the pipeline reaches EOS.
        if (looping) {
            failed = false;
            DecodeEvent event = new DecodeEvent();
            event.type = 2;
            event.time = targetTime;
            event.count = retryCount;
            event.extra = 30;
            sendEvent(event);
            // failed may already be true if the decode thread finished or rejected the event in
            // between; then no wait happens.
            if (!failed) {
                boolean waiting = !failed;
                long sleepTotal = 0;
                long sleepInterval = 1;
                while (waiting) {
                    //status change
                    if (state == 6) {
                        Logger2.verbose("VideoDecoderMC", "wait decodeEnd Destroyed");
                        break;
                    }
                    //signal_eod
                    if (decodeController.isEos()) {
                        Logger2.verbose("VideoDecoderMC", " Decode EOS");
                        break;
                    }
                    //execute event
                    waiting = !failed;
                    AppUtils.sleepQuietly(sleepInterval);
                    sleepTotal += sleepInterval;
                }
                Logger2.error("VideoDecoderMC", "wait Last Event Finish sync, cost: " + sleepTotal + "ms");
            }
        } else {
            // Non-looping seeks within 15 of the current sync time are dropped; others replace any
            // queued requests and run asynchronously with 3 passes.
            if (Math.abs(targetTime - frameSync.currentTime) <= 15L) {
                return;
            }
            cancelPendingMessages();

            DecodeEvent event = new DecodeEvent();
            event.type = 2;
            event.time = targetTime;
            event.extra = seekRetryCount;
            event.count = retryCount;
            sendEvent(event);
        }
    }

    @Override
    public void destroy() {
        Logger2.warn("VideoDecoderMC", "lifecycle-operation-destroy, self: " + this.hashCode());
        // Wakes any onLoopChanged waiter even on a repeat call; the state 6 check after it makes
        // repeat calls return.
        synchronized (lock) {
            lock.notifyAll();
        }
        if (state == 6) {
            return;
        }
        // Clearing the flags stops running decode loops and turns later requests into no-ops;
        // setting failed releases a looping seekFrame wait.
        ready = false;
        prepared = false;
        state = 6;

        cancelPendingMessages();
        failed = true;

        if (renderer != null) {
            final DecoderPipeline controller = decodeController;
            if (controller != null) {
                // Released on the decode thread, after the event in progress finishes.
                renderer.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        controller.release();
                    }
                });
            }
            // quitSafely still delivers messages that are already due, including the release just
            // posted, and then ends the thread.
            renderer.thread.quitSafely();
        } else if (decodeController != null) {
            decodeController.release();
        }
        if (looper != null) {
            looper.quit();
        }

        if (looper != null) {
            looper.deleteObservers();
        }
        looper = null;
    }

    /**
     * holdSeek true blocks seekFrame; false queues a marker task behind all earlier events,
     * reports the seek, and unblocks seekFrame.
     */
    @Override
    public void onLoopChanged(boolean holdSeek) {
        if (!prepared) {
            return;
        }
        Logger2.info("VideoDecoderMC", "hold seek: " + holdSeek);
        if (holdSeek) {
            seeking = true;
        } else {
            long startTime = System.currentTimeMillis();
            // Runs on the decode thread after all earlier events. At speed 0 it only wakes the
            // waiting caller; otherwise it reports the seek itself, but only if the sync time
            // still equals the last onSeekTo position.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (speed == 0) {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    } else {
                        if (frameSync.currentTime != position) {
                            return;
                        }
                        long cost = System.currentTimeMillis() - startTime;
                        Logger2.error("VideoDecoderMC", "wait Last Event Finish, cost: " + cost + "ms");
                        long seekTo = frameSync.currentTime;
                        postSeekCallback(seekTo);
                    }
                }
            };
            DecodeEvent event = new DecodeEvent();
            event.type = 4;
            event.task = task;
            sendEvent(event);

            // At speed 0 the caller blocks up to 1000 ms for the task and then reports the current
            // sync time itself; at other speeds it returns without waiting.
            if (speed == 0) {
                synchronized (lock) {
                    AppUtils.waitMillis(lock, 1000L);
                }
                long cost = System.currentTimeMillis() - startTime;
                Logger2.error("VideoDecoderMC", "wait Last Event Finish, cost: " + cost + "ms");
                postSeekCallback(frameSync.currentTime);
            }
            seeking = false;
        }
    }

    @Override
    public boolean isSeekable() {
        // True only once the frame queue has reached EOS.
        return decodeController != null && decodeController.frameQueue.eos;
    }

    @Override
    public boolean isReady() {
        // Needs ready, set by the init event or by looping setSource, and a pipeline that holds
        // frames.
        return decodeController != null && decodeController.hasFrames() && ready;
    }

    /**
     * Builds and configures the decode pipeline for the uri on the calling thread and fills the
     * source's metadata from MediaMetadataRetriever and MediaExtractor. It then either queues the
     * init event or, when looping, prepares synchronously; any throwable is rethrown unchanged.
     */
    @Override
    public void setSource(Uri uri) {
        try {
            sourceUri = uri;
            Context context = appContext;

            DecoderPipeline decoder;
            // API 24 and up use the surface-output pipeline; older devices use the buffer
            // pipeline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                decoder = new SurfaceDecoderPipeline(context, 2);
            } else {
                decoder = new BufferDecoderPipeline(context, 2);
            }
            if (surfaceHolder != null) {
                SurfaceTexture surfaceTexture = surfaceHolder.surfaceTexture;
                Surface surface = new Surface(surfaceTexture);
                decoder.output.surface = surface;
            }

            decoder.listener = this;
            boolean autoPlay = this.autoPlay;
            MediaSourceParser parser = decoder.source;
            parser.autoPlay = autoPlay;

            decodeController = decoder;
            // Tuning for the decode loop: the surface pipeline gets 5 ms idle sleeps and a 50 ms
            // drain budget, the buffer pipeline no sleeps and advance in place of draining.
            if (decoder instanceof SurfaceDecoderPipeline) {
                initialRetryCount = 5;
                seekRetryCount = 5;
                waitBufferLimit = 50;
            } else {
                initialRetryCount = 0;
                seekRetryCount = 0;
                waitBufferLimit = 0;
            }

            String mimeType = decoder.mimeType;
            int mediaType = parser.type;
            // Type 2 sources load video info into the SegmentedStrategy; type 1 sources fill the
            // AudioConfig's bitrate and duration from container metadata, keeping the existing
            // values when a field is missing.
            if (mediaType == 2) {
                ImageSourceParser.loadVideoInfo(parser.context, uri, (SegmentedStrategy) parser.strategy, autoPlay);
            } else if (mediaType == 1) {
                Context parserContext = parser.context;
                DemuxerStrategy audio = (AudioConfig) parser.strategy;
                if (uri != null && parserContext != null && audio != null) {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(parserContext, uri);
                        String bitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                        if (!TextUtils.isEmpty(bitrate)) {
                            audio.bitrate = Integer.parseInt(bitrate);
                        }
                        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (!TextUtils.isEmpty(duration)) {
                            audio.duration = Long.parseLong(duration);
                        }
                    } catch (Exception e) {
                        // Metadata failures are only printed; the retriever is released in every
                        // case.
                        e.printStackTrace();
                    } finally {
                        mmr.release();
                    }
                }
            }

            parser.demuxer.setPath(UriPathResolver.resolve(parser.context, uri));
            parser.extractor = new MediaExtractor();
            int trackIndex = -1;
            try {
                parser.extractor.setDataSource(parser.context, uri, null);
                //允许直接取出视频音频轨道
                if (mimeType.startsWith("audio")) {
                    // Select the audio track
                    trackIndex = MediaExtractorUtils.findTrack(parser.extractor, MediaFormat.MIMETYPE_AUDIO_AAC);
                    // Prefer an AAC track, then fall back to a findTrack lookup with audio/.
                    if (trackIndex < 0) {
                        trackIndex = MediaExtractorUtils.findTrack(parser.extractor, "audio/");
                    }
                } else {
                    // Video pipelines look up the track by the pipeline's own mime type.
                    trackIndex = MediaExtractorUtils.findTrack(parser.extractor, mimeType);
                }
                // A negative index leaves no track selected; parser.isReady below then decides
                // whether the source can be used.
                if (trackIndex >= 0) {
                    parser.extractor.selectTrack(trackIndex);
                    parser.format = parser.extractor.getTrackFormat(trackIndex);
                    parser.sourcePath = parser.format.getString(MediaFormat.KEY_MIME);
                    if (parser.sourcePath.startsWith("video/")) {
                        int fps = 0;
                        MediaExtractor extractor = parser.extractor;
                        if (trackIndex >= 0) {
                            try {
                                MediaFormat trackFormat = extractor.getTrackFormat(trackIndex);
                                try {
                                    // MediaFormat.getInteger throws NullPointerException when the
                                    // key is absent, which leaves fps at 0.
                                    fps = trackFormat.getInteger("frame-rate");
                                } catch (NullPointerException e) {
                                    Logger2.error("CodecUtil", "not found key: frame-rate");
                                }
                            } catch (Exception e) {
                                Logger2.error("CodecUtil", "findVideoFPS error: " + e.toString());
                            }
                        }

                        // A frame rate already set by loadVideoInfo is kept; the container value
                        // only fills an unset one.
                        if (((SegmentedStrategy) parser.strategy).frameRate <= 0 && fps > 0) {
                            ((SegmentedStrategy) parser.strategy).frameRate = fps;
                        }
                    }
                    if (parser.sourcePath.startsWith("audio/")) {
                        AudioConfig audio = (AudioConfig) parser.strategy;
                        // A missing key throws here and is caught below, before any of the four
                        // audio fields is assigned.
                        int sampleRate = parser.format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        int channelCount = parser.format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        long duration = parser.format.getLong("durationUs");
                        int bitrate = parser.format.getInteger("bitrate");
                        audio.sampleRate = sampleRate;
                        audio.channels = channelCount;
                        audio.duration = duration;
                        audio.bitrate = bitrate;
                    }
                }
            } catch (Exception e) {
                // Extractor failures are only logged; trackIndex keeps whatever value it had
                // reached.
                Logger2.error("MediaSourceParser", "internalPrepareVideo exception: " + e.toString());
            }

            parser.trackIndex = trackIndex;
            // A source that is not ready makes every later message stop at the decodeExit check.
            decoder.decodeExit = !decoder.source.isReady();
            // Precondition: the source strategy must be a SegmentedStrategy here; frameInfo then
            // supplies duration, size, rotation and frame rate to the rest of the decoder.
            frameInfo = (SegmentedStrategy) decodeController.source.strategy;
            ptsInfo.duration = frameInfo.duration;
            // The loop thread is started before the readiness check, so it runs even when setup
            // fails.
            if (looper != null) {
                looper.start();
            }
            if (!decodeController.source.isReady()) {
                onDecodeError(DecodeErrors.mediaCodecNoVideoTrackError);
                return;
            }
            // Shares the queue's range object, so frameSync sees the queue bounds as the pipeline
            // updates them.
            frameSync.ptsRange = decodeController.frameQueue.range;
            prepared = true;

            // Non-looping sources prepare on the decode thread through the init event, with the
            // default 10 passes; looping sources prepare here on the caller's thread.
            if (!looping) {
                DecodeEvent event = new DecodeEvent();
                event.type = 1;
                event.time = 0L;
                event.count = calculateRetryCount(event.type, event.time);
                event.extra = initialRetryCount;
                sendEvent(event);
            } else {
                decodeController.prepare();
                ready = true;
                state = 1;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Asynchronous seek. Targets outside 0..duration are ignored, the time is capped at duration -
     * 10, and moves no larger than one frame interval minus 2 are dropped; at 25 fps the interval
     * is 1000 / 25 = 40, so moves of 38 or less are ignored, and without a frame rate the interval
     * is 30.
     */
    @Override
    public void onSeekTo(long targetTime) {
        if (!prepared) {
            return;
        }
        if (targetTime < 0 || targetTime > frameInfo.duration) {
            return;
        }
        long clampedTime = Math.min(targetTime, frameInfo.duration - 10);
        long lastReqTime = Math.abs(clampedTime - frameSync.currentTime);
        int duration = 30;
        SegmentedStrategy strategy = frameInfo;
        if (strategy != null && strategy.frameRate > 0) {
            duration = (int) (1000.0f / strategy.frameRate);
        }
        if (lastReqTime <= duration - 2) {
            return;
        }

        Logger2.verbose("VideoDecoderMC", "seekTo: " + clampedTime);
        // onLoopChanged's task compares position with the sync time before reporting the seek.
        position = clampedTime;
        // Cancels older requests so only this seek runs, with GOP-based passes and
        // initialRetryCount as the idle sleep.
        cancelPendingMessages();
        int retryCount = calculateRetryCount(3, clampedTime);
        DecodeEvent event = new DecodeEvent();
        event.type = 3;
        event.time = clampedTime;
        event.count = retryCount;
        event.extra = initialRetryCount;
        sendEvent(event);
    }

    // rethrows checked exceptions from the overriding method without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unchanged; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

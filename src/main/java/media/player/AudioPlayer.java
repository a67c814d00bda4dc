/*
 * Holds the state of one audio track. This covers its pipeline, its render, a decode thread and a
 * consume thread, and volatile flags that the handlers on those threads poll. PlayerMessageHandler
 * fills these public fields during prepare and clears them on release. start() does its work only
 * after prepare has acquired the threads. Senders of decode-thread commands block in waitFor until
 * the handler calls wakeWaiters.
 */
package media.player;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicLong;

import app.util2.Logger2;
import app.util3.AppUtils;
import codec.pipeline.MediaPipeline;
import codec.pipeline.RenderBase;
import app.media.model.AudioConfig;
import threads.MessageQueueThread;

public final class AudioPlayer {
    public Context appContext;
    public AudioConfig audioFormat;
    public AudioListener listener;
    /**
     * This is used only as the monitor shared by wakeWaiters and waitFor.
     */
    public final byte[] lock = new byte[1];

    /**
     * played audio position in milliseconds
     */
    public AtomicLong playbackPosition = new AtomicLong();

    //decode audio frames
    public MediaPipeline audioDecoder;
    public RenderBase audioRender;
    public MessageQueueThread decodeThread;
    public MessageQueueThread consumeThread;
    public Uri uri;
    /**
     * These flags are written on one thread and read in loops on others, which is why they are
     * volatile.
     */
    public volatile boolean exit;
    public volatile boolean paused;
    public volatile boolean eof;
    public volatile boolean breakRequested;
    public volatile boolean decoding;
    public volatile boolean decodeError;
    public volatile boolean consuming;
    /**
     * Set at prepare to channels*1024*2, for example 4096 for stereo. It is passed to getFrame by
     * the consume loop.
     */
    public int bufferBytes;

    public volatile boolean stopped = false;

    public AudioPlayer(Context s) {
        this.appContext = s.getApplicationContext();
    }

    /**
     * This has an effect only while a decode loop runs. It sets eof to end that loop, sets
     * breakRequested only when the consume loop is active, and clears the pipeline queue.
     */
    public final void interruptDecoder() {
        if (decoding) {
            if (consuming) {
                breakRequested = true;
            }
            eof = true;
            if (audioDecoder != null) {
                audioDecoder.clearQueue();
            }
        }
    }

    public final void wakeWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public final void waitFor(long millis) {
        synchronized (lock) {
            AppUtils.waitMillis(lock, millis);
        }
    }

    public void start() {
        Logger2.verbose("IAudioPlayer", "audio player START");
        // After a failed open or a prepare error, start does nothing.
        if (decodeError) return;
        this.stopped = false;
        // Any running decode loop is stopped before a new ACTION_START is queued.
        interruptDecoder();
        //开始播放
        if (decodeThread != null) {
            //start decoding
            decodeThread.handler.sendEmptyMessage(AudioPlayer.ACTION_START);
            // paused is cleared before the resume message so that the consume loop reads frames as
            // soon as it starts. The consume handler ignores the message code.
            paused = false;
            consumeThread.handler.sendEmptyMessage(AudioPlayer.ACTION_RESUME);
            // decodeError is checked again before the render is resumed.
            if (decodeError) {
                return;
            }
            paused = false;
            //resume render
            if (audioRender != null) {
                audioRender.play();
            }
        }
    }

    /**
     * The decode handler switches on 10, 20, 25 and 40. Code 30 is sent only to the consume
     * thread.
     */
    static final int ACTION_RESUME = 30;
    static final int ACTION_PAUSE = 40;
    static final int ACTION_SEEK = 10;
    static final int ACTION_START = 20;
    static final int ACTION_STOP = 25;


    public interface AudioListener {
    }
}

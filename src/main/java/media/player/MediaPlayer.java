package media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicLong;

import ad.manager.TaskContinuation;
import app.oblanex.DecodeError;
import app.guide.PixelLoadRunnable;
import app.util2.Logger2;
import codec.pipeline.VideoDecoder;
import app.media.model.AudioConfig;
import app.media.model.SegmentedStrategy;
import app.media.model.VideoFrame;
import quote.motivation.affirm.view.RecyclerImageView;
import render.GlRenderer;
import threads.MessageQueueThread;

/**
 * The MediaPlayer decodes video frames on a message thread, keeps them in step with an
 * optional {@link AudioPlayer} using the {@link SyncStrategy} and draws them into a render target.
 *
 * This class also manages the player's state, such as preparing, starting, pausing,
 * looping and completing the playback.
 */
public class MediaPlayer implements render.RenderTarget.RenderListener {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    //thread message
    public MessageQueueThread messageThread;

    //play
    public VideoDecoder engine;

    /**
     * The handler casts this to DefaultSyncStrategy, so it must stay that type.
     */
    public final SyncStrategy syncStrategy = new DefaultSyncStrategy();
    //miniseconds
    public final AtomicLong position = new AtomicLong();
    public boolean needVideo;
    public volatile boolean looping = false;
    public int textureId;
    public int sourceId;
    public SurfaceTexture surfaceTexture;

    public int rotation;

    public PlayerState state;
    /**
     * Single-byte arrays are used only as monitors.
     */
    public final byte[] stateLock = new byte[1];
    public final byte[] seekLock = new byte[1];
    //frame target
    public RenderTarget renderTarget;
    public CompletionListener completionListener;
    //callback
    public StateListener callback;
    public Context appContext;
    public volatile boolean startReady;
    public volatile boolean videoReady;
    public boolean firstFrame = true;
    //video audio completion ready flag
    public volatile boolean audioReady;
    public volatile boolean videoEnded;
    public volatile boolean audioEnded;
    public GlRenderer videoRender;
    public long frameIntervalMs;
    public Uri uri;
    public AudioPlayer audioPlayer;
    public SegmentedStrategy videoInfo;
    public boolean surfaceReady;

    public MediaPlayer(Context s, int textureId, int rotation, int sourceId, boolean needVideo) {
        this.appContext = s.getApplicationContext();
        this.sourceId = sourceId;
        this.textureId = textureId;
        this.rotation = rotation;
        this.needVideo = needVideo;
        setState(PlayerState.PLAYER_STATE_IDLE);
    }

    /**
     * Checks if the player's current state matches any of the specified states.
     * @param c The list of player states to check against
     * @return true if the current state matches the specified states, false otherwise
     */
    public final boolean isInState(PlayerState... c) {
        for (int i = 0; i < c.length; i++) {
            if (getState() == c[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the completion of the media playback.
     * If the player is neither completed nor released, sets the state to 'completed' and pauses
     * the playback when it is not looped. When it is looped, it pauses the playback, rewinds video
     * and audio to the start and starts the playback again.
     *
     * Note: The playback is only restarted if the player is not in the 'released' or 'started' state.
     */
    public final void complete() {
        // Guards against running completion twice for the same end of stream.
        if (getState() == PlayerState.PLAYER_STATE_COMPLETED
                || getState() == PlayerState.PLAYER_STATE_RELEASED) {
            return;
        }
        setState(PlayerState.PLAYER_STATE_COMPLETED);
        boolean isLoop = this.looping;
        if (!isLoop) {
            pause();
        } else if (!isInState(PlayerState.PLAYER_STATE_RELEASED)) {
            pause();
            position.set(0);
            AudioPlayer audioPlayer = this.audioPlayer;
            if (audioPlayer != null) {
                //seek audio to the start
                Logger2.verbose("IAudioPlayer", "audio reader SEEK");
                Logger2.verbose("IAudioPlayer", "audio player seek to : 0");
                if (!audioPlayer.decodeError) {
                    audioPlayer.interruptDecoder();
                    // The audio seek is posted and this thread waits up to 200 ms for the decode
                    // thread to acknowledge it.
                    if (0L <= audioPlayer.audioFormat.duration) {
                        MessageQueueThread decodeThread = audioPlayer.decodeThread;
                        if (decodeThread != null) {
                            decodeThread.handler.removeCallbacksAndMessages(null);
                            Message message = new Message();
                            message.obj = 0L;
                            message.what = AudioPlayer.ACTION_SEEK;
                            audioPlayer.decodeThread.handler.sendMessage(message);
                            audioPlayer.waitFor(200L);
                        }
                        audioPlayer.playbackPosition.set(0L);
                    }
                }
            }
            VideoDecoder engine = this.engine;
            if (engine != null) {
                // The video seek goes to the nearest key frame at or before 0, clamped so it is
                // never negative.
                long max = Math.max(0L, engine.ptsInfo.findKeyPts(0L));
                engine.onSeekTo(max);
            }
            synchronized (seekLock) {
                try {
                    // Waits up to 100 ms for onProgress to confirm the seek; continues anyway on
                    // timeout.
                    seekLock.wait(100l);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            if (!isInState(PlayerState.PLAYER_STATE_RELEASED, PlayerState.PLAYER_STATE_STARTED)) {
                setState(PlayerState.PLAYER_STATE_STARTED);
                if (this.audioPlayer != null) {
                    long current = position.get();
                    AudioPlayer audio = this.audioPlayer;
                    AudioConfig format = audio.audioFormat;
                    // When the restart position is already past the audio length, audio is stopped
                    // rather than restarted. A null format counts as zero length.
                    if (current > (format != null ? format.duration : 0L)) {
                        //the video is past the end of the audio
                        Logger2.debug("IAudioPlayer", "audio player start stop");
                        if (!audio.decodeError) {
                            audio.interruptDecoder();
                            MessageQueueThread decodeThread = audio.decodeThread;
                            if (decodeThread != null) {
                                decodeThread.handler.removeCallbacksAndMessages(null);
                                audio.decodeThread.handler.sendEmptyMessage(AudioPlayer.ACTION_STOP);
                                audio.waitFor(200L);
                            }
                        }
                    } else {
                        audio.start();
                    }
                }
            }
        }
        postToMain(
                new Runnable() {
                    @Override
                    public void run() {
                        //completion has no main-thread callback
                    }
                });
    }

    public PlayerState getState() {
        synchronized (stateLock) {
            return state;
        }
    }

    /**
     * Checks if the playback is finished by evaluating if engine or video info is null or if the current playback position
     * is greater than or equal to the total video duration.
     * @return returns true if the playback is finished, false otherwise
     */
    public final boolean isPlaybackFinished() {
        // Missing engine or frame info counts as finished, so the decode loop completes instead of
        // seeking a null engine.
        return engine == null
                || videoInfo == null
                || (position.get() >= videoInfo.duration);
    }

    /**
     * Pause the player if it's not in the released or paused state.
     * This method updates player's state to paused and also asks the AudioPlayer to
     * pause the audio if it's not in the error state.
     */
    public void pause() {
        if (isInState(PlayerState.PLAYER_STATE_RELEASED, PlayerState.PLAYER_STATE_PAUSED)) {
            return;
        }
        setState(PlayerState.PLAYER_STATE_PAUSED);
        AudioPlayer audioPlayer = this.audioPlayer;
        if (audioPlayer != null) {
            Logger2.verbose("IAudioPlayer", "audio player PAUSE");
            if (!audioPlayer.decodeError) {
                audioPlayer.paused = true;
                audioPlayer.interruptDecoder();
                if (audioPlayer.decodeThread != null) {
                    Message message = new Message();
                    message.what = AudioPlayer.ACTION_PAUSE;
                    audioPlayer.decodeThread.handler.sendMessage(message);
                    // Waits up to 200 ms for the decode thread to handle the pause.
                    audioPlayer.waitFor(200L);
                }
            }
        }
    }

    /**
     * Runs a set of given Runnables in the main thread. The Runnables are posted in the order they are given.
     * @param toRun Varargs of Runnables to be posted
     */
    public final void postToMain(Runnable... toRun) {
        for (Runnable r : toRun) {
            mainHandler.post(r);
        }
    }

    /**
     * Sends a message to the player's message thread.
     * If the message thread is null, it will not send the message.
     * @param msg message to send
     */
    public final void sendMessage(int msg) {
        if (messageThread != null) {
            messageThread.handler.sendEmptyMessage(msg);
        }
    }

    /**
     * Sets the state of the player in a synchronized block
     * @param state to set the player
     */
    public final void setState(PlayerState state) {
        synchronized (stateLock) {
            this.state = state;
        }
    }

    /**
     * Attempts to start the player if video and audio are ready and the player is not in the released state.
     *
     * If the start is possible, it sets the start flag to true, changes the player state to prepared,
     * and posts a StartTask to the main thread.
     *
     * @param player the MediaPlayer to attempt to start
     */
    public static void tryStart(MediaPlayer player) {
        // startReady latches true, so the player is started at most once per prepare.
        if (player.startReady || player.getState() == PlayerState.PLAYER_STATE_RELEASED) {
            return;
        }

        // The player starts once each stream is either ready or has ended. Video end with a ready
        // surface also counts.
        player.startReady =
                (player.videoEnded && player.audioEnded)
                        || (player.videoEnded && player.audioReady)
                        || (player.audioEnded && player.videoReady)
                        || (player.videoEnded && player.surfaceReady)
                        || (player.videoReady && player.audioReady) ;
        if (player.startReady) {
            player.setState(PlayerState.PLAYER_STATE_PREPARED);
            player.postToMain(new StartTask(player));
        }
    }

    @Override
    public void onRenderStart(render.RenderTarget renderer) {

    }

    @Override
    public void onRenderEnd(render.RenderTarget renderer) {
        if (firstFrame) {
            firstFrame = false;
        }
    }

    /** Callback that must be set for the player to start. */
    public interface StateListener {
    }

    /** Callback to listen to when playback of the player is completed. */
    public interface CompletionListener {
    }

    /** Target that shows the decoded video frames. */
    public interface RenderTarget {
    }

    public class RenderListener implements render.RenderTarget.RenderListener {
        @Override
        public void onRenderStart(render.RenderTarget renderer) {

        }

        @Override
        public void onRenderEnd(render.RenderTarget renderer) {
        }
    }

    public class VideoSourceListener implements VideoDecoder.DecoderSeekListener {

        @Override
        public void onPrepared(Object source, DecodeError error) {
            // The readiness flag is set before tryStart reads it.
            videoReady = true;
            if (!videoEnded) {
                tryStart(MediaPlayer.this);
            }
            postToMain(
                    new VideoReadyTask(VideoSourceListener.this, error),
                    new FrameReadyTask(VideoSourceListener.this, error));
        }

        @Override
        public void onEnded(Object source) {
            videoEnded = true;
            MediaPlayer.tryStart(MediaPlayer.this);
        }

        @Override
        public void onProgress(Object source, float position) {
            //进度
            if (getState() == PlayerState.PLAYER_STATE_RELEASED) {
                return;
            }
            final long current = (long) position;
            postToMain(new SeekDoneTask(VideoSourceListener.this));
            synchronized (seekLock) {
                Logger2.verbose("GxMediaPlayer2", "media player onDecodeSeekTo pos: " + position);
                // Wakes complete(), which waits on seekLock for this notification. The position is
                // then taken from the decoder's reported progress.
                seekLock.notifyAll();
                MediaPlayer.this.position.set(current);
            }
        }

        @Override
        public void onSeekDone(VideoDecoder sourceDecoder, long position) {
            // ignore
        }
    }


    public class AudioReadyListener implements AudioPlayer.AudioListener {
        public void onAudioPrepared(AudioPlayer sourceProcessor, DecodeError error) {
            audioReady = true;
            if (!audioEnded) {
                MediaPlayer.tryStart(MediaPlayer.this);
            }

            if (MediaPlayer.this.completionListener != null && audioReady) {
                // the completion listener declares no callback
            }
        }

        public void onAudioEnded(AudioPlayer sourceProcessor) {
            audioEnded = true;
            MediaPlayer.tryStart(MediaPlayer.this);
        }
    }

    public class FrameListener implements VideoDecoder.DecoderFrameListener {
        @Override
        public void onFrame(Object source, VideoFrame buffer) {
            //进度
            if (getState() == PlayerState.PLAYER_STATE_RELEASED) {
                return;
            }
            if (buffer == null) {
                Logger2.warn("GxMediaPlayer2", "gx media player frame is null");
                return;
            }
            //画面
            if ((videoRender == null && needVideo)) {
                Logger2.warn("GxMediaPlayer2", "gx media player mVideoRender is null");
                return;
            }

            //显示图像
            RenderTarget target = renderTarget;
            if (target != null) {
                RecyclerImageView view = (RecyclerImageView) ((TaskContinuation) target).target;
                // The frame bitmap is created once, sized from the first frame, and reused after
                // that.
                if (view.cachedBitmap == null && view.attached) {
                    view.cachedBitmap = Bitmap.createBitmap(buffer.width, buffer.height, Bitmap.Config.ARGB_8888);
                }
                Bitmap bitmap = view.cachedBitmap;
                if (bitmap != null && !bitmap.isRecycled() && view.attached) {
                    view.post(new PixelLoadRunnable(view, buffer));
                }
            }
        }
    }
}

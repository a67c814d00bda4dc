/*
 * Runs on the player's message thread. It handles three codes: 200 builds the video decoder, the
 * render and the audio pipeline; 100 runs the frame loop that steps the video clock and asks the
 * engine for frames; 300 tears everything down. StartTask sends 100 after tryStart has marked the
 * player prepared. The audio and video callbacks set the ready and ended flags that the loop and
 * tryStart read. Release sets the exit flags, waits for both audio threads to finish, then
 * destroys the pipeline and render and posts RecycleTask to the main thread.
 */
package media.player;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import app.util.ReflectUtils;
import app.util2.Logger2;
import app.video.CodecFactory;
import app.video.VideoDecoderAuto;
import codec.pipeline.MediaPipeline;
import codec.pipeline.RenderBase;
import codec.pipeline.VideoDecoder;
import render.GlRenderer;
import threads.HandlerThreadManager;
import threads.MessageQueueThread;

/**
 * Handles the messages posted to the {@link MediaPlayer}'s message thread.
 * It implements the {@link MessageQueueThread.MessageCallback} interface to process incoming messages.
 *
 * The messages drive video decoding, synchronization between audio and video
 * with the {@link SyncStrategy}, preparing the video and audio sources and releasing them.
 */
public class PlayerMessageHandler implements MessageQueueThread.MessageCallback {
    public final MediaPlayer player;

    public PlayerMessageHandler(MediaPlayer player) {
        this.player = player;
    }

    /**
     * Handle an incoming message and take appropriate action based on the message type.
     * Supported messages are:
     * <ul>
     *     <li>100: Decode video frames until playback stops</li>
     *     <li>200: Prepare the video and audio sources</li>
     *     <li>300: Release the player</li>
     * </ul>
     * @param msg Incoming message
     */
    @Override
    public void handleMessage(Message msg) {
        MediaPlayer player = this.player;
        switch (msg.what) {
            case 100:
                try {
                    //video ready check
                    while (!(player.videoReady || player.getState() == PlayerState.PLAYER_STATE_RELEASED)) {
                        // isPlaybackFinished is also true when the engine or videoInfo is null.
                        // complete() pauses or rewinds the player, and continue re-checks the
                        // conditions.
                        if (player.isPlaybackFinished()) {
                            player.complete();
                            continue;
                        }
                        // While paused, the loop re-checks its conditions without decoding or
                        // sleeping.
                        if (player.getState() == PlayerState.PLAYER_STATE_PAUSED) continue;
                        //audio/video sync
                        if (player.audioEnded) {
                            AudioPlayer audioPlayer = player.audioPlayer;
                            // Sync runs only after the audio has ended, and then only if the audio
                            // is still live or the video has not finished.
                            if (audioPlayer != null && ((!audioPlayer.stopped && !audioPlayer.audioDecoder.isEnded()) || !player.isPlaybackFinished())) {
                                final SyncStrategy syncStrategy = player.syncStrategy;
                                final long videoMs = player.position.get();
                                final long audioMs = player.audioPlayer.playbackPosition.get();
                                // The cast is needed because sync is declared on
                                // DefaultSyncStrategy, not on the interface.
                                final SyncStrategy.SyncResult result = ((DefaultSyncStrategy) syncStrategy).sync(videoMs, audioMs);
                                if (result.mode == SyncStrategy.SyncMode.SYNC_VIDEO_FASTER) {
                                    // When the video is ahead, it waits one extra frame interval
                                    // before this frame. In every other mode, the video clock
                                    // jumps to the strategy's target.
                                    Thread.sleep(player.frameIntervalMs);
                                } else {
                                    player.position.set(result.targetPosition);
                                }
                            }
                        }

                        //decode frames
                        Logger2.verbose("GxMediaPlayer2", "me player decode video  pos: " + player.position);
                        // State can change from other threads while the loop runs, so it is
                        // checked both before and after the frame request.
                        if (player.getState() == PlayerState.PLAYER_STATE_RELEASED) {
                            return;
                        }
                        player.engine.seekFrame(player.position.get());
                        if (player.getState() == PlayerState.PLAYER_STATE_RELEASED) {
                            return;
                        }
                        // The clock advances one frame per pass. At 30 fps that is 33 ms, then the
                        // thread sleeps for 33 ms.
                        player.position.getAndAdd(player.frameIntervalMs);
                        Thread.sleep(player.frameIntervalMs);
                    }
                } catch (InterruptedException e) {
                    // Thread.interrupted() also clears the thread's interrupt flag.
                    Logger2.verbose("GxMediaPlayer2", "player interrupted : " + Thread.interrupted());
                }
                break;
            case 200: {
                //1.init video
                //校验
                if (player.uri == null) {
                    Logger2.warn("GxMediaPlayer2", "GX media player prepare uri is null");
                    break;
                }
                // A repeated prepare is ignored while preparing or prepared, and after release.
                // Other states pass through.
                boolean isPrepare = player.isInState(PlayerState.PLAYER_STATE_PREPARING, PlayerState.PLAYER_STATE_PREPARED, PlayerState.PLAYER_STATE_RELEASED);
                if (isPrepare) {
                    break;
                }
                //设置当前状态
                player.setState(PlayerState.PLAYER_STATE_PREPARING);

                //init
                VideoDecoderAuto decoder = new VideoDecoderAuto(player.appContext, player.sourceId);
                player.engine = decoder;
                //最终队列大小
                decoder.setFrameQueueSize(2);
                // VideoSourceListener sets videoReady and videoEnded and calls tryStart.
                // FrameListener hands each frame to the render target.
                player.engine.listener = player.new VideoSourceListener();
                //image render listener
                player.engine.setFrameListener(player.new FrameListener());
                player.engine.setSource(player.uri);
                // If this is null, frameIntervalMs becomes -1 and isPlaybackFinished reports
                // finished.
                player.videoInfo = player.engine.getFrameInfo();

                // Integer division of a rounded rate: 24 fps gives 41 ms, and 29.97 fps rounds to
                // 30 and gives 33 ms.
                player.frameIntervalMs = (player.videoInfo == null ? -1 : (1000 / Math.round(player.videoInfo.frameRate)));

                //init render display
                if (player.videoInfo != null && player.needVideo) {
                    // A GL render and surface texture are created only for video that has frame
                    // info and is needed.
                    player.videoRender = new GlRenderer();
                    player.videoRender.listener = player.new RenderListener();
                    player.surfaceTexture = player.engine.getSurfaceTexture();
                }
                //2.init audio
                AudioPlayer audioPlayer = player.audioPlayer;
                if (audioPlayer != null) {
                    // The listener is set even when the audio uri is missing, but then no pipeline
                    // is built.
                    audioPlayer.listener = player.new AudioReadyListener();
                    if (audioPlayer.uri == null) {
                        Logger2.warn("IAudioPlayer", "audio player prepare mUri is null");
                    } else {
                        MediaPipeline audioDecoder = CodecFactory.createAudioDecoder(audioPlayer.appContext, 2);
                        audioPlayer.audioDecoder = audioDecoder;
                        audioDecoder.listener = new AudioSourceListener(audioPlayer);
                        audioDecoder.setSource(audioPlayer.uri);
                        // The format comes from the pipeline after setSource. It supplies
                        // channels, sample rate and duration for later steps.
                        audioPlayer.audioFormat = audioPlayer.audioDecoder.bufferInfo;
                        Context context = audioPlayer.appContext;
                        String renderClass = CodecFactory.getRenderClassName(1);
                        RenderBase audioRender = null;
                        if (!TextUtils.isEmpty(renderClass)) {
                            //the audio render is created by reflection from its class name
                            audioRender = (RenderBase) ReflectUtils.invokeStatic(renderClass, "createAudioRender",
                                    new Class[]{Context.class}, context);
                        }
                        audioPlayer.audioRender = audioRender;
                        // If open fails, decodeError is set and the prepared callback is still
                        // sent, so tryStart can go on without audio. No threads are acquired, so
                        // start() does nothing later.
                        boolean initialized = audioRender.open(audioPlayer.audioFormat);
                        // Stereo gives 2*1024*2 = 4096 bytes, which is 1024 16-bit samples per
                        // channel.
                        audioPlayer.bufferBytes = audioPlayer.audioFormat.channels * 1024 * 2;
                        if (!initialized) {
                            audioPlayer.decodeError = true;
                            AudioPlayer.AudioListener listener = audioPlayer.listener;
                            if (listener != null) {
                                ((MediaPlayer.AudioReadyListener) listener).onAudioPrepared(audioPlayer, null);
                            }
                        } else {
                            // The two threads come from the shared manager by name. Assigning the
                            // callbacks sets which handler processes each thread's messages.
                            audioPlayer.decodeThread = HandlerThreadManager.getInstance().acquireThread("audio_player_decode");
                            MessageQueueThread consumeThread = audioPlayer.consumeThread = HandlerThreadManager.getInstance().acquireThread("audio_player_consume");
                            audioPlayer.decodeThread.callback = new AudioDecodeHandler(audioPlayer);
                            consumeThread.callback = new AudioConsumeHandler(audioPlayer);
                        }
                    }
                }

                break;
            }
            case 300: {
                //release video
                VideoDecoder engine = player.engine;
                if (engine != null) {
                    // The engine is destroyed before its frame listener is detached and the field
                    // cleared.
                    engine.destroy();
                    player.engine.setFrameListener(null);
                    player.engine = null;
                }
                //release audio
                AudioPlayer audioPlayer = player.audioPlayer;
                if (audioPlayer != null) {
                    // exit ends both audio loops, and wakeWaiters releases any caller blocked in
                    // waitFor.
                    audioPlayer.exit = true;
                    audioPlayer.decoding = false;
                    audioPlayer.paused = false;
                    audioPlayer.wakeWaiters();
                    MediaPipeline audioDecoder = audioPlayer.audioDecoder;
                    if (audioDecoder != null) {
                        audioDecoder.clearQueue();
                    }
                    long consumeStart = System.currentTimeMillis();
                    MessageQueueThread consumeThread = audioPlayer.consumeThread;
                    if (consumeThread != null) {
                        // The consume thread is awaited first, then the decode thread. The
                        // pipeline and render are destroyed only afterwards, because both loops
                        // still call them.
                        consumeThread.waitForFinish();
                    }
                    Logger2.verbose("IAudioPlayer",
                            new StringBuilder("release cost time consumer end: ")
                            .append(System.currentTimeMillis() - consumeStart).toString());
                    long decodeStart = System.currentTimeMillis();
                    MessageQueueThread decodeThread = audioPlayer.decodeThread;
                    if (decodeThread != null) {
                        decodeThread.waitForFinish();
                    }
                    Logger2.verbose("IAudioPlayer",
                            new StringBuilder("release cost time decode: ").append(System.currentTimeMillis() - decodeStart)
                            .toString());
                    MediaPipeline decoderToRelease = audioPlayer.audioDecoder;
                    if (decoderToRelease != null) {
                        decoderToRelease.destroy();
                        audioPlayer.audioDecoder = null;
                    }
                    RenderBase audioRender = audioPlayer.audioRender;
                    if (audioRender != null) {
                        audioRender.release();
                        audioPlayer.audioRender = null;
                    }
                    // After this, MediaPlayer's audio paths see no audio player and skip audio.
                    player.audioPlayer = null;
                }
                // The player's message thread is returned to the manager from the main thread.
                player.postToMain(new RecycleTask(player));
                break;
            }
        }
    }
}

/*
 * Handles the audio decode thread's messages. START runs a loop that calls decodeFrame until exit,
 * eof, a decode error or the pipeline's end. SEEK, STOP and PAUSE act on the render and the
 * pipeline position, then call wakeWaiters so that a sender blocked in AudioPlayer.waitFor can go
 * on. MediaPlayer sends SEEK, STOP and PAUSE after interruptDecoder, which sets eof to end any
 * running START loop.
 */
package media.player;

import android.os.Message;

import app.util2.Logger2;
import app.util3.AppUtils;
import threads.MessageQueueThread;

public class AudioDecodeHandler implements MessageQueueThread.MessageCallback {

    public final AudioPlayer audioPlayer;

    public AudioDecodeHandler(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AudioPlayer.ACTION_START: {
                // This flag lets interruptDecoder tell that a loop is running, so it only sets eof
                // while decoding is true.
                audioPlayer.decoding = true;
                Logger2.debug("IAudioPlayer", "audio player decoder start");
                while (true) {
                    if (audioPlayer.exit) {
                        break;
                    }
                    if (audioPlayer.eof) {
                        Logger2.debug("IAudioPlayer", "audio player decoder break");
                        audioPlayer.decoding = false;
                        // Here eof is a stop request from interruptDecoder, not the end of the
                        // stream. It is cleared so that the next START runs.
                        audioPlayer.eof = false;
                        break;
                    }
                    if (audioPlayer.decodeError) {
                        audioPlayer.decoding = false;
                        break;
                    }
                    // While no frame is ready, this polls every 10 ms. Once ended, the
                    // loop stops.
                    if (audioPlayer.audioDecoder != null && !audioPlayer.audioDecoder.decodeFrame()) {
                        // A false result only ends the loop when the pipeline reports it has
                        // ended. Otherwise the thread sleeps and tries again.
                        if (audioPlayer.audioDecoder.isEnded()) {
                            Logger2.info("IAudioPlayer", "audio player eof break ");
                            audioPlayer.eof = false;
                            audioPlayer.decoding = false;
                            break;
                        } else {
                            AppUtils.sleepQuietly(10);
                        }
                    }
                }
                break;
            }
            case AudioPlayer.ACTION_SEEK: {
                audioPlayer.decoding = false;
                // msg.obj must hold a Long, because the unboxing cast fails on anything else.
                // complete() sends 0L.
                final long pos = (long) (msg.obj);
                Logger2.debug("IAudioPlayer", "audio player decoder seekto: " + pos);
                // The decoder is repositioned only when a render exists, after its buffered data
                // has been flushed.
                if (audioPlayer.audioRender != null) {
                    audioPlayer.audioRender.flush();
                    audioPlayer.audioRender.stop();
                    if (audioPlayer.audioDecoder != null) {
                        audioPlayer.audioDecoder.seekPosition(pos);
                    }
                }
                // This lets the caller that sent the message return early from waitFor instead of
                // waiting its full 200 ms.
                audioPlayer.wakeWaiters();
                break;
            }
            case AudioPlayer.ACTION_STOP: {
                audioPlayer.decoding = false;
                if (audioPlayer.audioRender != null) {
                    audioPlayer.audioRender.flush();
                    audioPlayer.audioRender.stop();
                    if (audioPlayer.audioDecoder != null) {
                        //seek
                        audioPlayer.audioDecoder.seekPosition(0);
                    }
                    // The decoder is rewound to 0 for a later start, and the clock is put at the
                    // track's duration so the audio reads as finished. The stopped flag feeds the
                    // sync condition in PlayerMessageHandler.
                    audioPlayer.playbackPosition.set(audioPlayer.audioFormat.duration);
                    audioPlayer.stopped = true;
                }
                Logger2.debug("IAudioPlayer", "audio player stop success: ");
                audioPlayer.wakeWaiters();
                break;
            }
            case AudioPlayer.ACTION_PAUSE: {
                audioPlayer.decoding = false;
                if (audioPlayer.audioRender != null) {
                    // Pause leaves the decoder position untouched and only pauses the render.
                    audioPlayer.audioRender.pause();
                }
                audioPlayer.wakeWaiters();
                break;
            }
        }
    }
}

/*
 * Runs the audio consume loop. It pulls decoded frames from the player's pipeline, advances the
 * shared audio clock and writes frames that are not silent to the audio render. All coordination
 * goes through AudioPlayer's volatile flags: exit, breakRequested and decodeError end the loop,
 * and paused holds it without reading frames.
 */
package media.player;

import android.os.Message;

import app.util2.Logger2;
import app.media.model.AudioConfig;
import app.media.model.FrameResult;
import threads.MessageQueueThread;

public class AudioConsumeHandler implements MessageQueueThread.MessageCallback {

    public final AudioPlayer audioPlayer;

    public AudioConsumeHandler(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void handleMessage(Message msg) {
        // The format is read once, before the loop starts, so the frame-length arithmetic below
        // uses these values for the whole run.
        final AudioConfig format = audioPlayer.audioFormat;
        final int channelCount = format.channels;
        final int sampleRate = format.sampleRate;
        Logger2.debug("IAudioPlayer", "audio player consumer start");
        // While this is true, interruptDecoder also sets breakRequested so that this loop stops.
        audioPlayer.consuming = true;
        while (true) {
            if (audioPlayer.exit) {
                break;
            }
            if (audioPlayer.breakRequested) {
                Logger2.debug("IAudioPlayer", "audio player consumer break");
                // The request is cleared here so that the loop started by the next resume is not
                // stopped at once.
                audioPlayer.breakRequested = false;
                audioPlayer.consuming = false;
                break;
            }
            if (audioPlayer.decodeError) {
                audioPlayer.consuming = false;
                Logger2.debug("IAudioPlayer", "audio player consumer mDecodeError break");
                break;
            }

            //暂停
            if (audioPlayer.paused) {
                // While paused, no frame is read, so playbackPosition stays where it was.
                continue;
            }

            final FrameResult frameResult = audioPlayer.audioDecoder.getFrame(audioPlayer.bufferBytes);
            if (frameResult == null) {
                Logger2.verbose("IAudioPlayer", "audio frame is null");
                continue;
            }

            // Exit is checked again after the fetch, so a frame obtained during release is neither
            // counted nor written.
            if (audioPlayer.exit) {
                audioPlayer.consuming = false;
                Logger2.debug("IAudioPlayer", "audio player consumer mFlagExit break");
                break;
            }
            //16-bit samples: bytes -> milliseconds
            long frameMs = (long) (frameResult.data.length * 1000d / sampleRate / channelCount / 2);
            // Example: a 4096-byte stereo frame at 44100 Hz gives 4096*1000/44100/2/2 = 23.2,
            // truncated to 23 ms. The fraction is dropped on every frame.
            audioPlayer.playbackPosition.getAndAdd(frameMs);

            //静音帧不播放
            if (frameResult.silent) {
                // Silent frames have already advanced the clock above, so audio time keeps pace
                // with media time without anything being written.
                continue;
            }
            //流式播放
            audioPlayer.audioRender.write(frameResult.data);
        }
    }
}

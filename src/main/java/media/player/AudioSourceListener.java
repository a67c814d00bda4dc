/*
 * Forwards the audio pipeline's prepared and ended callbacks to the player's AudioReadyListener
 * and records whether preparation failed. Progress events are ignored.
 */
package media.player;

import app.oblanex.DecodeError;
import codec.pipeline.MediaPipeline;

public class AudioSourceListener implements MediaPipeline.MediaPipelineListener {
    public final AudioPlayer audioPlayer;

    public AudioSourceListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }


    @Override
    public void onPrepared(Object sourceProcessor, DecodeError error) {
        // Any non-null error sets decodeError, which makes start, pause and complete skip audio
        // work.
        audioPlayer.decodeError = error != null;
        AudioPlayer.AudioListener listener = audioPlayer.listener;
        if (listener != null) {
            ((MediaPlayer.AudioReadyListener) listener).onAudioPrepared(audioPlayer, error);
        }
    }

    @Override
    public void onEnded(Object source) {
        AudioPlayer.AudioListener listener = audioPlayer.listener;
        if (listener != null) {
            ((MediaPlayer.AudioReadyListener) listener).onAudioEnded(audioPlayer);
        }
    }

    @Override
    public void onProgress(Object source, float position) {
    }
}

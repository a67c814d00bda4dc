package media.player;

/**
 * Task to start the media player. This task starts the player if it's not already
 * in the released or started state. After the player is started, it asks the
 * message thread to decode video and starts the audio player.
 */
public class StartTask implements Runnable {
    public final MediaPlayer player;

    public StartTask(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        MediaPlayer player = this.player;

        // Starting requires a state listener. Without one the task does nothing.
        if (player.callback == null) return;

        if (!player.isInState(PlayerState.PLAYER_STATE_RELEASED,
                PlayerState.PLAYER_STATE_STARTED)) {
            player.setState(PlayerState.PLAYER_STATE_STARTED);
            //decode video
            player.sendMessage(100);
            if(player.audioPlayer != null) {
                player.audioPlayer.start();
            }
        }
    }
}

package media.player;

import app.oblanex.DecodeError;

public class VideoReadyTask implements Runnable {
    /**
     * Posted when the video is prepared; the error is not kept.
     */
    public final MediaPlayer.VideoSourceListener l;

    public VideoReadyTask(MediaPlayer.VideoSourceListener l, DecodeError error) {
        this.l = l;
    }

    @Override
    public void run() {
        // no callback is dispatched for this event
    }
}

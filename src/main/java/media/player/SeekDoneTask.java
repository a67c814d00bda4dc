package media.player;

public class SeekDoneTask implements Runnable {
    /**
     * Posted on seek progress; it dispatches nothing.
     */
    public final MediaPlayer.VideoSourceListener l;

    public SeekDoneTask(MediaPlayer.VideoSourceListener l) {
        this.l = l;
    }

    @Override
    public void run() {
        // no callback is dispatched for this event
    }
}

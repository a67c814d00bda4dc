package media.player;

import app.util2.Logger2;
import threads.HandlerThreadManager;

/**
 * A Runnable Task that recycles the message thread of a media player
 * and logs how long the recycling took.
 */
public class RecycleTask implements Runnable {
    public final MediaPlayer player;

    public RecycleTask(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Runs on the main thread after release and returns the message thread to the shared pool.
        long time = System.currentTimeMillis();
        HandlerThreadManager.getInstance().releaseThread(player.messageThread);
        Logger2.verbose("AbsThreadPool", "player end recycle: " + (System.currentTimeMillis() - time));
    }
}

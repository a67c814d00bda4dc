package app.video;

/**
 * Wakes the consumer waiting on the reader's lock.
 */
public class WakeRunnable implements Runnable {

    public final AudioFrameReader reader;

    public WakeRunnable(AudioFrameReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        synchronized (reader.lock) {
            reader.lock.notifyAll();
        }
    }

}

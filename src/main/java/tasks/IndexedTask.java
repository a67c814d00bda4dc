/*
 * Does work only when kind is 4, logging the source's url and lastReported under the Progress tag;
 * a task of any other kind runs and does nothing.
 */
package tasks;

import app.progress.ProgressSource;
import app.util2.Logger2;

/**
 * A task posted to the main thread; kind 4 reports the bytes a ProgressSource has read so far.
 */
public final class IndexedTask implements Runnable {

    public final Object target;
    public final int kind;

    public IndexedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            // Whenever kind is 4, target must be a ProgressSource, or this cast throws
            // ClassCastException.
            ProgressSource source = (ProgressSource) target;
            Logger2.debug("Progress", source.body.url + " read " + source.lastReported);
        }
    }
}

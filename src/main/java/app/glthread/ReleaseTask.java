/*
 * Queued by quit so the renderer is released on the GL thread and then cleared, which makes later
 * makeCurrent calls skip it.
 */
package app.glthread;

public class ReleaseTask implements Runnable {
    public final EncodeGlThread owner;

    public ReleaseTask(EncodeGlThread thread) {
        owner = thread;
    }

    @Override
    public void run() {
        if (null != owner.renderer) {
            owner.renderer.release();
            owner.renderer = null;
        }
    }
}

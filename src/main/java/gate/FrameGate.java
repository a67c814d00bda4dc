/*
 * The semaphore starts with no permits, so an acquire blocks until a frame has arrived.
 */
package gate;

import java.util.concurrent.Semaphore;

/**
 * Counts the frames a SurfaceTexture has received (one permit each) while it is open.
 */
public final class FrameGate {
    public volatile boolean closed;
    public final Semaphore semaphore = new Semaphore(0);
}

/*
 * Every method locks the queue, and each change recomputes range, so range matches the head and
 * tail pts after every change. eos is volatile and kept apart from the lock, because the decoder
 * writes it while other threads read it.
 */
package framebuffer;

import java.util.ArrayDeque;

import vd.PtsRange;

/**
 * The decoded frames not yet handed out, in pts order. range spans the pts of the first and the
 * last queued frame (right below left while empty); eos is set once the codec has given its last
 * frame.
 */
public final class FrameQueue {
    public final PtsRange range = new PtsRange(0L, -1L);
    public volatile boolean eos;
    private final ArrayDeque<DecodedFrame> frames = new ArrayDeque<>();

    public synchronized boolean isEmpty() {
        return frames.isEmpty();
    }

    public synchronized int size() {
        return frames.size();
    }

    public synchronized void add(DecodedFrame frame) {
        frames.add(frame);
        update();
    }

    public synchronized DecodedFrame poll() {
        DecodedFrame frame = frames.poll();
        update();
        return frame;
    }

    /** Releases the frames before pts - tolerance and hands out the first frame after them, if any. */
    public synchronized DecodedFrame find(long pts, int tolerance) {
        // Example: with tolerance 20, pts 1000 and a queue of 950, 975, 1010, 950 is below 980 and
        // is released, 975 is handed out, and 1010 stays. If every frame is too old, null comes
        // back.
        while (!frames.isEmpty() && frames.peek().pts < pts - tolerance) {
            frames.poll().release(false);
        }
        return poll();
    }

    /** Releases every queued frame unrendered. */
    public synchronized void clear() {
        while (!frames.isEmpty()) {
            frames.poll().release(false);
        }
        update();
    }

    private void update() {
        range.left = frames.isEmpty() ? 0L : frames.peekFirst().pts;
        range.right = frames.isEmpty() ? -1L : frames.peekLast().pts;
    }
}

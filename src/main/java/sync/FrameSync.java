/*
 * decideStrategy compares a target pts with ptsRange, which callers set from the decoder, and with
 * the key frame that PtsProvider finds for currentTime, which is set through setTime. The fields
 * are public and read without locks. ptsRange and currentTime are volatile, so a decision sees the
 * latest values written by another thread.
 */
package sync;

import vd.PtsRange;

/**
 * Decides how a decoder reaches a target frame: find it among the decoded frames, wait for the
 * decoder to get there, or seek.
 */
public final class FrameSync {

    /** The strategies decideStrategy returns. */
    public static final int STRATEGY_IDLE = 1;
    public static final int STRATEGY_SEEK = 2;
    public static final int STRATEGY_WAIT = 3;

    public final PtsProvider ptsProvider;

    /** Frames advanced per step of playback. */
    public int frameStep = 1;

    /** Search depth handed to the native frame lookup; recomputed by update(). */
    public int retryLimit = 1;

    /** Time of the last request, in milliseconds. */
    public volatile long currentTime;

    /** The span of decoded frames, as last read from the native decoder. */
    public volatile PtsRange ptsRange;

    public FrameSync(PtsProvider ptsProvider) {
        this.ptsProvider = ptsProvider;
        update();
    }

    /** Recomputes the search depth from the frame step. */
    public void update() {
        // A step of 0 or less still gives 1: frameStep 4 gives 4, and frameStep 0 gives 1.
        retryLimit = Math.max(1, frameStep);
    }

    public void setTime(long timeMs) {
        currentTime = timeMs;
    }

    /**
     * Idle when the target is among the decoded frames; wait when it lies ahead of them by no more
     * than the distance to the next key frame, so decoding forward reaches it; seek otherwise.
     */
    public int decideStrategy(long precisePts) {
        PtsRange range = ptsRange;
        // When there is no range yet, or an empty one such as PtsRange(0, -1), the result is
        // always a seek.
        if (range == null || range.right < range.left) {
            return STRATEGY_SEEK;
        }
        if (precisePts >= range.left && precisePts <= range.right) {
            return STRATEGY_IDLE;
        }
        // Waits only for a target past the decoded span when the key frame found for currentTime
        // is at or before range.right. For example, with range 0..500 and target 600, a key frame
        // of 0 gives wait and a key frame of 1000 gives seek.
        if (precisePts > range.right && findKeyPts() <= range.right) {
            return STRATEGY_WAIT;
        }
        return STRATEGY_SEEK;
    }

    /** The key frame to seek to for the current time. */
    public long findKeyPts() {
        return ptsProvider.findKeyPts(currentTime);
    }
}

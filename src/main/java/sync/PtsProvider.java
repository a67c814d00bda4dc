/*
 * toPrecisePts, findKeyPts and rangeFor all round a time down through floor over the sorted arrays
 * in ptsInfo, and each falls back to a default when the table is null or invalid. duration only
 * bounds the last range, so it has to be set before rangeFor is asked about the final group.
 */
package sync;

import com.cydelor.codecsdk.base.strategy.VideoPtsInfo;

import vd.PtsRange;

/**
 * Maps a requested time onto the pts of real frames, using the video's pts table once it is read.
 */
public final class PtsProvider {

    /** Invalid (empty) until the table has been read, and then the times pass through unchanged. */
    public VideoPtsInfo ptsInfo = new VideoPtsInfo();

    /** Video duration in milliseconds. */
    public long duration;

    /**
     * The pts of the frame showing at timeMs: the largest pts not after it, or the first pts for an
     * earlier time; timeMs itself while there is no valid table.
     */
    public long toPrecisePts(long timeMs) {
        return floor(ptsInfo == null || !ptsInfo.isValid() ? null : ptsInfo.getPts(), timeMs);
    }

    /**
     * The pts of the key frame at or before timeMs (the first key frame for an earlier time); 0
     * while there is no valid table.
     */
    public long findKeyPts(long timeMs) {
        if (ptsInfo == null || !ptsInfo.isValid()) {
            return 0L;
        }
        return floor(ptsInfo.getKeyPts(), timeMs);
    }

    /**
     * The GOP holding timeMs: from its key frame to the next key frame, or to the duration after
     * the last; empty (not valid) while there is no valid table.
     */
    public PtsRange rangeFor(long timeMs) {
        if (ptsInfo == null || !ptsInfo.isValid()) {
            // A left of 0 with a right of -1 marks an empty range, which FrameSync answers with a
            // seek.
            return new PtsRange(0L, -1L);
        }
        long start = findKeyPts(timeMs);
        for (long pts : ptsInfo.getKeyPts()) {
            // Finds the first key pts after start. For example, keys 0, 2000 and 4000 with time
            // 2500 give 2000..4000, and time 4500 gives 4000..duration.
            if (pts > start) {
                return new PtsRange(start, pts);
            }
        }
        return new PtsRange(start, duration);
    }

    /**
     * Expects ascending order. A time before the first entry returns that entry: with [100, 200],
     * a time of 50 gives 100 and a time of 250 gives 200.
     */
    private static long floor(long[] sorted, long timeMs) {
        if (sorted == null || sorted.length == 0) {
            return timeMs;
        }
        long result = sorted[0];
        for (long pts : sorted) {
            if (pts > timeMs) {
                break;
            }
            result = pts;
        }
        return result;
    }
}

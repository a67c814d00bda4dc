/*
 * Compares a video timestamp with an audio timestamp and returns a sync mode plus the position to
 * aim for.
 */
package media.player;

/**
 * Keeps video on the audio clock: video more than one threshold ahead waits, video more than one
 * threshold behind jumps to the audio position.
 */
public final class DefaultSyncStrategy implements SyncStrategy {

    /** Drift in milliseconds tolerated before video is corrected. */
    public long thresholdMs = 40;

    /**
     * With the 40 ms default, video 1100 and audio 1000 give a diff of 100, so the result is
     * SYNC_VIDEO_FASTER with target 1100. Video 1000 and audio 1100 give -100, so the result is
     * SYNC_AUDIO_FASTER with target 1100. A diff of exactly 40 or -40 stays SYNC_NORMAL.
     */
    public SyncResult sync(long videoMs, long audioMs) {
        SyncResult result = new SyncResult();
        long diff = videoMs - audioMs;
        if (diff > thresholdMs) {
            result.mode = SyncMode.SYNC_VIDEO_FASTER;
            result.targetPosition = videoMs;
        } else if (diff < -thresholdMs) {
            result.mode = SyncMode.SYNC_AUDIO_FASTER;
            result.targetPosition = audioMs;
        } else {
            result.mode = SyncMode.SYNC_NORMAL;
            result.targetPosition = videoMs;
        }
        return result;
    }
}

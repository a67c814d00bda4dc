package media.player;

/**
 * Interface that represents a synchronization strategy for the player.
 * Synchronization involves correcting any time discrepancies
 * between video and audio streams.
 */
public interface SyncStrategy {

    /**
     * Represents the mode for synchronization.
     * SYNC_NORMAL: Normal synchronization where both audio and video streams stay in sync
     * SYNC_VIDEO_FASTER: The situation when the video stream is faster than the audio stream
     * SYNC_AUDIO_FASTER: The situation when the audio stream is faster than the video stream
     */
    enum SyncMode {
        /**
         * SYNC_NORMAL means audio and video need no correction.
         */
        SYNC_NORMAL,
        /**
         * The decode loop only tests for this mode; any other mode applies targetPosition.
         */
        SYNC_VIDEO_FASTER,
        SYNC_AUDIO_FASTER
    }

    /**
     * Represents the result of synchronization.
     * mode : the mode of synchronization (SYNC_NORMAL, SYNC_VIDEO_FASTER, SYNC_AUDIO_FASTER)
     * targetPosition : the adjusted position for synchronization
     */
    class SyncResult {
        public SyncMode mode;
        /**
         * Position in milliseconds that the video should jump to when it is not ahead.
         */
        public long targetPosition;
    }

}

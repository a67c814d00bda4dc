package app.media.model;

/**
 * Describe the meta data of the video file.
 */
public final class SegmentedStrategy extends DemuxerStrategy {
    // video width
    public int width;
    // video height
    public int height;
    // video frame rate
    public float frameRate;
    // video rotation
    public int rotation;

    /**
     * Passes type 2 for video metadata; the base keeps nothing from it.
     */
    public SegmentedStrategy() {
        super(2);
    }

    @Override
    public String toString() {
        // Single-line form for logs; duration and bitrate come from the base class.
        return "VideoInfo{"
                + "w="
                + width
                + ", h="
                + height
                + ", duration="
                + duration
                + ", b="
                + bitrate
                + ", fr="
                + frameRate
                + ", r="
                + rotation
                + '}';
    }
}

package app.media.model;

import java.io.Serializable;

/**
 * Describe the relevant attributes of a media track.
 */
public class DemuxerStrategy implements Serializable {

    public String mimeType;
    public int bitrate;
    public long duration;

    /**
     * The type argument is accepted and dropped; subclasses pass 1 or 2.
     */
    public DemuxerStrategy(int type) {}
}

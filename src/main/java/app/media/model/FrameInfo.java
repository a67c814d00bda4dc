package app.media.model;

/**
 * Describe the information and metadata required by a frame.
 */
public abstract class FrameInfo {

    public boolean lastFrame;

    public boolean endOfStream;

    public long timestamp = 0;

    /**
     * Set once the frame's data is filled in on the CPU side and may be read.
     */
    public boolean ready;

    /**
     * Fixed per subclass at construction: FrameResult uses 1, VideoFrame uses 2.
     */
    public final int kind;

    public FrameInfo(int kind) {
        this.kind = kind;
    }
}

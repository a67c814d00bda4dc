package app.media.model;

/** Frame that carries its data as a byte array. */
public final class FrameResult extends FrameInfo {
    // raw frame bytes
    public byte[] data;

    /**
     * Kind 1 marks a frame whose payload is the data array.
     */
    public FrameResult() {
        super(1);
    }
}

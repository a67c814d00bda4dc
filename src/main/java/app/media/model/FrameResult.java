package app.media.model;

/** Frame that carries its data as a byte array. */
public final class FrameResult extends FrameInfo {
    // raw frame bytes
    public byte[] data;
    // a silent frame is counted in the play position but not written to the audio render
    public boolean silent;

    /**
     * Kind 1 marks a frame whose payload is the data array.
     */
    public FrameResult() {
        super(1);
    }
}

package vd;

/**
 * The pts span, in milliseconds, of the frames the native decoder holds decoded.
 */
public final class PtsRange {
    public final long left;
    public final long right;

    public PtsRange(long left, long right) {
        this.left = left;
        this.right = right;
    }
}

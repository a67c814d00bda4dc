/*
 * A mutable pair of bounds: isValid holds only when right is strictly greater than left, so left
 * == right counts as invalid.
 */
package vd;

/**
 * The pts span, in milliseconds, of the frames the native decoder holds decoded.
 */
public final class PtsRange {
    public long left;
    public long right;

    public PtsRange(long left, long right) {
        this.left = left;
        this.right = right;
    }

    public boolean isValid() {
        return right > left;
    }
}

package callback;

import app.oblanex.DecodeError;

/**
 * Lifecycle callbacks of a decoding component; each listener type adds the callbacks it needs.
 */
public interface LifecycleCallback<T> {
    /** The component finished preparing; error is null on success. */
    void onPrepared(Object source, DecodeError error);

    /** The component reached the end of its source. */
    default void onEnded(Object source) {}

    /** The component moved to position. */
    void onProgress(Object source, float position);
}

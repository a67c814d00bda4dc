/*
 * The error channel of a pipeline component, typed by the sender's class.
 */
package listener;

import app.oblanex.DecodeError;

/**
 * Receives the errors of a pipeline component; sender is the component that failed.
 */
public interface OnErrorListener<T> {
    void onError(T sender, DecodeError error);
}

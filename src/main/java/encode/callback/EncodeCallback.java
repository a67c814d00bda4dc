/*
 * Callback for a value of type T that reports completion, failure with a DecodeError, or float
 * progress.
 */
package encode.callback;

import app.oblanex.DecodeError;

public interface EncodeCallback<T> {
    void onComplete(T t);

    void onFailure(T t, DecodeError decodeError);

    void onProgress(T t, float f);
}

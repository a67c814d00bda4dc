/*
 * Lets an encode core report a DecodeError together with itself as the sender.
 */
package listeners;

import app.oblanex.DecodeError;

/** Error callback of an encode core. */
public interface ErrorCallback<T> {
    void onCoreError(Object sender, DecodeError error);
}

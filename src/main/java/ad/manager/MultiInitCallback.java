/*
 * Sends the result of one SDK initialization to every callback in the manager's initCallbacks
 * list.
 */
package ad.manager;

import com.minovik.sdk.InitCallback;

public class MultiInitCallback implements InitCallback {

    public final MinovikManager holder;

    public MultiInitCallback(MinovikManager holder) {
        this.holder = holder;
    }

    @Override
    public void onError(com.minovik.sdk.utils.Error error) {
        for (InitCallback callback : holder.initCallbacks) {
            callback.onError(error);
        }
    }

    @Override
    public void onSuccess() {
        for (InitCallback callback : holder.initCallbacks) {
            callback.onSuccess();
        }
        holder.initCallbacks.clear();
    }
}

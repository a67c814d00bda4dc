/*
 * Dismiss listener that forwards each dialog dismissal to a no-argument callback; with a null
 * callback it does nothing.
 */
package app.core;

import android.content.DialogInterface;

import callbacks.DismissCallback;

/**
 * 对话框隐藏回调
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final DismissCallback callback;

    public DialogDismissListener(DismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismiss();
        }
    }
}

/*
 * Key listener for a dialog. The back key dismisses the held dialog and is reported as unhandled.
 * Every other key is reported as handled.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 点击 Back 事件处理
 */
public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    public final Dialog builder;

    public DialogBackKeyListener(Dialog builder) {
        this.builder = builder;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        Dialog dialog = builder;
        boolean result;
        // Key code 4 is KeyEvent.KEYCODE_BACK, and returning true for any other key consumes it.
        if (keyCode != 4) {
            result = true;
        } else {
            dialog.dismiss();
            result = false;
        }
        return result;
    }
}

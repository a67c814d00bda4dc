/*
 * Keeps the toast's text view as the final field describe, set once from the subclass's
 * constructor argument.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToastBindingBase extends ViewDataBinding {
    public final TextView describe;

    public ToastBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView tvToastExposition) {
        super(_bindingComponent, _root, _localFieldCount);
        this.describe = tvToastExposition;
    }
}

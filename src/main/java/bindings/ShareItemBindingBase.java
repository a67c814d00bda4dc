/*
 * Exposes a share row's image and label as the final fields icon and name. They come from the two
 * views the subclass passes after the ViewDataBinding arguments.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ShareItemBindingBase extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final TextView name;

    public ShareItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivItemShare, TextView tvItemShareName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = ivItemShare;
        this.name = tvItemShareName;
    }
}

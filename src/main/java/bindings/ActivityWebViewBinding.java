/*
 * Binding for a layout whose only mapped view is its ConstraintLayout root; with no variables,
 * mDirtyFlags only tracks whether a rebind is pending.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import quote.motivation.affirm.R;

public class ActivityWebViewBinding extends LayoutBinding {

  public ActivityWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot and no id map: slot 0 is the root, passed up as rootLayout.
    super(bindingComponent, root, 0
        , (ConstraintLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null)[0]);
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        this.mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind, since there is nothing to bind.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.mDirtyFlags = 0x1L;
    }
    super.requestRebind();
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a toast layout whose one mapped view, tv_toast_exposition, takes slot 1 of a 2-slot array,
 * with the ConstraintLayout root in slot 0. The constructor and invalidateAll mark a pass as
 * pending and request it, and executeBindings clears the flag.
 */
package bindings;

import androidx.databinding.ViewDataBinding;

public class ToastBinding extends ToastBindingBase {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(quote.motivation.affirm.R.id.tv_toast_exposition, 1);
    }
    public long mDirtyFlags = -1L;

    public ToastBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 2 is one mapped id plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sViewsWithIds));
    }

    private ToastBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under a key, so a lookup from that view returns it.
        root.setTag(quote.motivation.affirm.R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

}

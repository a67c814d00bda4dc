/*
 * Binds one share-item row. iv_item_share and tv_item_share_name take slots 1 and 2, mapBindings
 * fills a 3-slot array with the root in slot 0, and ShareItemBindingBase receives the two views.
 * The dirty flag is set on construction and by invalidateAll, and executeBindings clears it.
 */
package bindings;

import androidx.databinding.ViewDataBinding;

public class ShareItemBinding extends ShareItemBindingBase {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(quote.motivation.affirm.R.id.iv_item_share, 1);
        sViewsWithIds.put(quote.motivation.affirm.R.id.tv_item_share_name, 2);
    }
    public long mDirtyFlags = -1L;

    public ShareItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sViewsWithIds));
    }

    private ShareItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The image view comes first, then the text view, matching ShareItemBindingBase's
        // parameters; the root must be a ConstraintLayout.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
        // Schedules a pass; until it runs, hasPendingBindings returns true.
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

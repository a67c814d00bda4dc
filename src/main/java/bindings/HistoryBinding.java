package bindings;

import androidx.databinding.ViewDataBinding;

import quote.motivation.affirm.R;

/**
 * View binding for the history screen; it has no bound variables, so it only holds view references
 * and a single dirty bit.
 */
public class HistoryBinding extends HistoryBindingBase {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot in the bindings array that the view with this id is written to;
        // slot 0 is the root, so the numbers start at 1.
        sViewsWithIds.put(R.id.iv_history_bg, 1);
        sViewsWithIds.put(R.id.rv_history, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.cl_history_list_title, 4);
        sViewsWithIds.put(R.id.iv_history_delete, 5);
        sViewsWithIds.put(R.id.network_error_layout, 6);
        sViewsWithIds.put(R.id.error_icon, 7);
        sViewsWithIds.put(R.id.title_no_network, 8);
        sViewsWithIds.put(R.id.add_quote_btn, 9);
        sViewsWithIds.put(R.id.delete_contain_layout, 10);
        sViewsWithIds.put(R.id.delete_icon, 11);
    }
    /**
     * Starts at all bits set; the constructor narrows it to 1 before the first rebind.
     */
    public long mDirtyFlags = -1L;

    public HistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Asks for 12 slots: the root plus the 11 ids mapped above. Adding an id means raising
        // this count and adding a cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sViewsWithIds));
    }

    private HistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The order of these casts must match the base constructor's parameter order, not the slot
        // numbers.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (quote.motivation.affirm.view.recyclerview.HistoryRecyclerView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the root view be mapped back to its binding.
        root.setTag(quote.motivation.affirm.R.id.dataBinding, this);
        synchronized(this) {
            // Bit 1 is the only flag in use; any nonzero value means a rebind is pending.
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
            // True from construction or invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing a binding only clears the pending
            // flag.
            mDirtyFlags = 0L;
        }
    }

}

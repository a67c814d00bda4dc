/*
 * Binds the default history fragment layout: it maps the root and four views with ids into a
 * five-slot array and passes them to HistoryBinding2. It keeps a pending-rebind flag that
 * executeBindings simply clears, as no variables are bound.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import quote.motivation.affirm.R;
import quote.motivation.affirm.view.recyclerview.HistoryRecyclerView;

public class FragmentHistoryDefaultBinding extends HistoryBinding2 {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot indexes for mapBindings; slot 0 is the root. The history background image in slot 1 is
    // what later fills backIcon.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_history_bg, 1);
    sViewsWithIds.put(R.id.rv_history, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.cl_history_list_title, 4);
  }

  public FragmentHistoryDefaultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
  }

  // bindings holds the views mapped once from the layout
  private FragmentHistoryDefaultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 fills historyListTitle, 1 backIcon, 2 historyList and 3 toolbar.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[4]
        , (AppCompatImageView) bindings[1]
        , (HistoryRecyclerView) bindings[2]
        , (Toolbar) bindings[3]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores the binding on the root under R.id.dataBinding.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Marks the first rebind as pending for requestRebind.
        this.mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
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

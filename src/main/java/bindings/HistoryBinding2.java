/*
 * Abstract binding that keeps the back icon, history list and toolbar of a history layout as
 * non-null final fields set by the subclass.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import quote.motivation.affirm.view.recyclerview.HistoryRecyclerView;

public abstract class HistoryBinding2 extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final HistoryRecyclerView historyList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order matches the arguments FragmentHistoryDefaultBinding passes.
   */
  public HistoryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout historyListTitle, AppCompatImageView backIcon,
      HistoryRecyclerView historyList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.historyList = historyList;
    this.toolbar = toolbar;
  }
}

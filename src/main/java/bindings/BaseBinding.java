/*
 * Abstract binding that holds non-null references to the views of a list screen with a header,
 * footer and toolbar; a concrete binding maps the layout and passes the views to this constructor.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import quote.motivation.affirm.view.recyclerview.HistoryRecyclerView;

public abstract class BaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ConstraintLayout listContainer;

  @NonNull
  public final TextView countText;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final HistoryRecyclerView historyRecycler;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbarView;

  /**
   * Views arrive by position, so a subclass must pass them in exactly this parameter order; the
   * fields are final and set only here, once per binding.
   */
  public BaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText, ConstraintLayout headerLayout, ConstraintLayout listContainer,
      TextView countText, AppCompatImageView backIcon, AppCompatImageView shareIcon,
      AppCompatImageView closeIcon, ConstraintLayout footerLayout,
      HistoryRecyclerView historyRecycler, TextView subtitleText, Toolbar toolbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.listContainer = listContainer;
    this.countText = countText;
    this.shareIcon = shareIcon;
    this.closeIcon = closeIcon;
    this.footerLayout = footerLayout;
    this.historyRecycler = historyRecycler;
    this.subtitleText = subtitleText;
    this.toolbarView = toolbarView;
  }
}

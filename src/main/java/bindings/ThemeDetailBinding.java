/*
 * Inflates the theme detail screen and keeps references to its views, found by id from the root.
 * None of the ids is checked, so any id the layout lacks leaves its field null.
 */
package bindings;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import quote.motivation.affirm.R;

/**
 * View binding of activity_theme_detail: the theme list (in lockLayout) and the layout shown when
 * the list could not be loaded (buyLayout, its message titleView and its retry unlockButton).
 */
public final class ThemeDetailBinding {
  /**
   * Private, and reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  public final FrameLayout lockLayout;

  public final RecyclerView themeListRv;

  public final LinearLayout buyLayout;

  public final TextView titleView;

  public final TextView unlockButton;

  /**
   * The lookups search the whole tree, so the list and buy views may sit inside lockLayout or
   * anywhere else beneath the root.
   */
  private ThemeDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.lockLayout = rootView.findViewById(R.id.lock_layout);
    this.themeListRv = rootView.findViewById(R.id.theme_list_rv);
    this.buyLayout = rootView.findViewById(R.id.buy_layout);
    this.titleView = rootView.findViewById(R.id.title_view);
    this.unlockButton = rootView.findViewById(R.id.unlock_button);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters wait until the view is attached. The
    // cast requires a FrameLayout root.
    return new ThemeDetailBinding(
        (FrameLayout) inflater.inflate(R.layout.activity_theme_detail, null, false));
  }
}

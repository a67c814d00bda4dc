package bindings;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import quote.motivation.affirm.view.ShopContextScrollView;

public final class ShopContextHolder {
  public final ConstraintLayout rootLayout;

  public final LinearLayout containerLayout;

  public final AppCompatImageView iconView;

  public final TextView titleText;

  /**
   * Keeps four of the six views; scrollView and contentLayout are accepted but not stored.
   */
  public ShopContextHolder(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout containerLayout, @NonNull ShopContextScrollView scrollView,
      @NonNull AppCompatImageView iconView, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.iconView = iconView;
    this.titleText = titleText;
  }
}

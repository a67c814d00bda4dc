/*
 * Plain holder of views from the category layout, built without data binding: inflate creates the
 * layout detached and looks each child up by id, and the constructor keeps the root, the
 * container, the icon and the title as final fields.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.LayoutInflater;

import quote.motivation.affirm.R;
import quote.motivation.affirm.view.ShopContextScrollView;

public final class ShopContextHolder {
  public final ConstraintLayout rootLayout;

  public final LinearLayout containerLayout;

  public final AppCompatImageView iconView;

  public final TextView titleText;

  public ShopContextHolder(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout containerLayout, @NonNull ShopContextScrollView scrollView,
      @NonNull AppCompatImageView iconView, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  /** Inflates activity_classify_detail, the category picker. */
  @NonNull
  public static ShopContextHolder inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the caller must add root to a view
    // hierarchy itself.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_classify_detail, null, false);
    // findViewById infers each argument's type from the parameter; it returns null if an id is
    // missing from the layout.
    return new ShopContextHolder(root, root.findViewById(R.id.container_layout),
        root.findViewById(R.id.scroll_view), root.findViewById(R.id.iv_back),
        root.findViewById(R.id.title_text), root.findViewById(R.id.content_layout));
  }
}

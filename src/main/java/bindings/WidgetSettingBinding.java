/*
 * Inflates the widget settings layout once and captures its views by id. Nothing is checked, so a
 * missing id gives a null field rather than an exception. The root is private and exposed only
 * through getRoot; the child views are public finals set once in the constructor.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import quote.motivation.affirm.R;
import quote.motivation.affirm.view.IndicatorView;

/**
 * View binding of widget_setting, the widget settings screen.
 */
public final class WidgetSettingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public final TextView titleNameTv;

  public final TextView themeNameTv;

  public final TextView pageTitleTv;

  public final TextView pageDetailTv;

  /**
   * An app-defined indicator. The binding does not connect it to widgetViewPager.
   */
  public final IndicatorView guideIndicator;

  /**
   * Typed as a plain View, so a view of any type under that id binds here.
   */
  public final View bottomMarginView;

  public final ViewPager2 widgetViewPager;

  public final ImageView ivBack;

  public final LinearLayout selectThemeLayout;

  public final ImageView ivGuide;

  private WidgetSettingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.titleNameTv = rootView.findViewById(R.id.title_name_tv);
    this.themeNameTv = rootView.findViewById(R.id.theme_name_tv);
    this.pageTitleTv = rootView.findViewById(R.id.page_title_tv);
    this.pageDetailTv = rootView.findViewById(R.id.page_detail_tv);
    this.guideIndicator = rootView.findViewById(R.id.guide_indicator);
    this.bottomMarginView = rootView.findViewById(R.id.bottom_margin_view);
    this.widgetViewPager = rootView.findViewById(R.id.widget_view_pager);
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.selectThemeLayout = rootView.findViewById(R.id.select_theme_layout);
    this.ivGuide = rootView.findViewById(R.id.iv_guide);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast throws ClassCastException unless widget_setting has a ConstraintLayout root. With
    // no parent, the root's XML layout parameters wait for attachment.
    return new WidgetSettingBinding(
        (ConstraintLayout) inflater.inflate(R.layout.widget_setting, null, false));
  }
}

/*
 * Abstract binding that holds the subscription screen's views as non-null final fields;
 * ActivityMainSubscribeBinding maps the layout and calls this constructor with the views in
 * parameter order. guideStub wraps a ViewStub, so the guide layout and its binding exist only
 * after the stub is inflated.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class SubscribeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final ConstraintLayout subscribeContainer;

  @NonNull
  public final ConstraintLayout weekLayout;

  @NonNull
  public final ConstraintLayout yearLayout;

  /**
   * Filled from the close_btn view.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout subscribeNextLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView priceSaveText;

  @NonNull
  public final TextView skuWeekText;

  @NonNull
  public final TextView skuYearText;

  @NonNull
  public final TextView skuYearDetailText;

  @NonNull
  public final TextView subscribeNextText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView restoreText;

  @NonNull
  public final TextView termsText;

  /**
   * Despite its name this is a TextView; the subclass fills it from unlock_txt_1.
   */
  @NonNull
  public final TextView unlockLayout;

  /**
   * Filled from unlock_txt_2 by the subclass.
   */
  @NonNull
  public final TextView unlockText1;

  /**
   * Filled from unlock_txt_3 by the subclass.
   */
  @NonNull
  public final TextView unlockText2;

  /**
   * Proxy for the vs_app_guide_view stub; its getBinding returns null until inflation.
   */
  @NonNull
  public final ViewStubProxy guideStub;

  /**
   * Each argument is assigned once here; the fields are final.
   */
  public SubscribeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout priceContainer, ConstraintLayout subscribeContainer,
      ConstraintLayout subscribeLayout, ConstraintLayout bottomGroup, ConstraintLayout weekLayout,
      ConstraintLayout yearLayout, AppCompatImageView closeButton, ImageView checkWeek,
      ImageView checkYear, ConstraintLayout subscribeNextLayout, TextView titleTextView,
      AppCompatImageView topBannerImage, AppCompatImageView topMarginImage, TextView priceSaveText,
      TextView skuWeekText, TextView skuYearText, TextView skuYearDetailText,
      TextView subscribeNextText, TextView privacyPolicyText, TextView restoreText,
      TextView termsText, LinearLayout unlockGroup, TextView unlockLayout, TextView unlockText1,
      TextView unlockText2, ViewStubProxy guideStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceContainer = priceContainer;
    this.subscribeContainer = subscribeContainer;
    this.weekLayout = weekLayout;
    this.yearLayout = yearLayout;
    this.closeButton = closeButton;
    this.subscribeNextLayout = subscribeNextLayout;
    this.titleTextView = titleTextView;
    this.priceSaveText = priceSaveText;
    this.skuWeekText = skuWeekText;
    this.skuYearText = skuYearText;
    this.skuYearDetailText = skuYearDetailText;
    this.subscribeNextText = subscribeNextText;
    this.privacyPolicyText = privacyPolicyText;
    this.restoreText = restoreText;
    this.termsText = termsText;
    this.unlockLayout = unlockLayout;
    this.unlockText1 = unlockText1;
    this.unlockText2 = unlockText2;
    this.guideStub = guideStub;
  }
}

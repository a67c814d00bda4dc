/*
 * Typed references to every view with an id in the activity_app_guide layout, found once so a
 * screen reads fields instead of calling findViewById. inflate builds the view tree and passes its
 * root to bind. bind looks up each id in a fixed order, throws on the first one that is absent,
 * and only then calls the private constructor, so every field of any binding that exists is
 * non-null. All fields are final and set once by the constructor. Every search starts at the root,
 * so the fields are flat however the layout nests its views.
 */
package quote.motivation.affirm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quote.motivation.affirm.R;

/** View binding of layout activity_app_guide: its root and its views with ids. */
public final class ActivityAppGuideBinding {
  /**
   * The view that bind received, cast to ConstraintLayout. getRoot returns it, and every other
   * field is the root itself or a view inside it, since each lookup searches the root's subtree.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The four images are declared as first, second, four, third, and bind finds them and the
   * constructor takes them in that same order. The constructor's arguments are positional, so a
   * new view has to go in the same place in the field list, the parameters, the assignments and
   * the final call in bind. Otherwise two views of the same type could swap without any error.
   */
  public final android.widget.ImageView ivGuideFirst;

  public final android.widget.ImageView ivGuideSecond;

  public final android.widget.ImageView ivGuideFour;

  public final android.widget.ImageView ivGuideThird;

  /**
   * FrameLayout and ConstraintLayout containers are bound like any other view. The binding does
   * not record which views sit inside them.
   */
  public final android.widget.FrameLayout flGuideFirst;

  public final androidx.constraintlayout.widget.ConstraintLayout clAppGuideFirstTextContainer;

  public final android.widget.TextView affirmMeTv;

  public final android.widget.TextView tvAppGuideText1;

  public final android.widget.ImageView ivAppGuide12;

  public final android.widget.FrameLayout flGuideSecond;

  public final android.widget.TextView tvAppGuidePage2;

  /**
   * Six separate fields of one custom type, each with its own id. They are not kept in an array,
   * so code that handles the six together has to name each one.
   */
  public final quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check1;

  public final quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check2;

  public final quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check3;

  public final quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check4;

  public final quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check5;

  public final quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check6;

  public final android.widget.FrameLayout flGuideFour;

  public final android.widget.TextView widgetGuideTitle;

  public final android.widget.TextView widgetGuideDetailFirst;

  public final android.widget.TextView widgetGuideDetailSecond;

  public final android.widget.TextView widgetGuideDetailThird;

  public final android.widget.FrameLayout flGuideThird;

  public final android.widget.TextView tvAppGuidePage31;

  /**
   * Fields of the app's own view classes work like the platform ones. If the layout put another
   * class under one of these ids, bind would fail with ClassCastException at the assignment rather
   * than at the null check, because the generic findViewById casts to the declared type.
   */
  public final quote.motivation.affirm.view.ReminderTimeAdjustView adjustReminderContainCl;

  public final quote.motivation.affirm.view.IndicatorView guideIndicator;

  public final quote.motivation.affirm.view.GuideOkBtnView gobBtn;

  /**
   * Private, so a binding only comes from bind after all lookups have passed; it copies the
   * arguments into the fields without checking them.
   */
  private ActivityAppGuideBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivGuideFirst, android.widget.ImageView ivGuideSecond, android.widget.ImageView ivGuideFour, android.widget.ImageView ivGuideThird, android.widget.FrameLayout flGuideFirst, androidx.constraintlayout.widget.ConstraintLayout clAppGuideFirstTextContainer, android.widget.TextView affirmMeTv, android.widget.TextView tvAppGuideText1, android.widget.ImageView ivAppGuide12, android.widget.FrameLayout flGuideSecond, android.widget.TextView tvAppGuidePage2, quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check1, quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check2, quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check3, quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check4, quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check5, quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check6, android.widget.FrameLayout flGuideFour, android.widget.TextView widgetGuideTitle, android.widget.TextView widgetGuideDetailFirst, android.widget.TextView widgetGuideDetailSecond, android.widget.TextView widgetGuideDetailThird, android.widget.FrameLayout flGuideThird, android.widget.TextView tvAppGuidePage31, quote.motivation.affirm.view.ReminderTimeAdjustView adjustReminderContainCl, quote.motivation.affirm.view.IndicatorView guideIndicator, quote.motivation.affirm.view.GuideOkBtnView gobBtn) {
    this.rootView = rootView;
    this.ivGuideFirst = ivGuideFirst;
    this.ivGuideSecond = ivGuideSecond;
    this.ivGuideFour = ivGuideFour;
    this.ivGuideThird = ivGuideThird;
    this.flGuideFirst = flGuideFirst;
    this.clAppGuideFirstTextContainer = clAppGuideFirstTextContainer;
    this.affirmMeTv = affirmMeTv;
    this.tvAppGuideText1 = tvAppGuideText1;
    this.ivAppGuide12 = ivAppGuide12;
    this.flGuideSecond = flGuideSecond;
    this.tvAppGuidePage2 = tvAppGuidePage2;
    this.appGuidePage2Check1 = appGuidePage2Check1;
    this.appGuidePage2Check2 = appGuidePage2Check2;
    this.appGuidePage2Check3 = appGuidePage2Check3;
    this.appGuidePage2Check4 = appGuidePage2Check4;
    this.appGuidePage2Check5 = appGuidePage2Check5;
    this.appGuidePage2Check6 = appGuidePage2Check6;
    this.flGuideFour = flGuideFour;
    this.widgetGuideTitle = widgetGuideTitle;
    this.widgetGuideDetailFirst = widgetGuideDetailFirst;
    this.widgetGuideDetailSecond = widgetGuideDetailSecond;
    this.widgetGuideDetailThird = widgetGuideDetailThird;
    this.flGuideThird = flGuideThird;
    this.tvAppGuidePage31 = tvAppGuidePage31;
    this.adjustReminderContainCl = adjustReminderContainCl;
    this.guideIndicator = guideIndicator;
    this.gobBtn = gobBtn;
  }

  /**
   * Returns the stored root every time; it never creates a new view.
   */
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not turned into layout params,
   * and nothing is attached; the caller places the root itself, for example with setContentView.
   */
  public static ActivityAppGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the root afterwards. Inflating with attach
   * set to true would return the parent, and bind needs the layout's own root. When attachToParent
   * is true, parent must not be null, or addView throws NullPointerException.
   */
  public static ActivityAppGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even without attaching, lets the inflater build layout params of the
    // parent's type for the root.
    View root = inflater.inflate(R.layout.activity_app_guide, parent, false);
    if (attachToParent) {
      // The root becomes the parent's last child and keeps the params built during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  public static ActivityAppGuideBinding bind(View rootView) {
    // Each lookup is checked before the next one runs, so only the first missing id is reported.
    // For example, a layout without iv_guide_second throws after iv_guide_first was found, and the
    // ids further down are never looked up, so fixing one missing id can reveal the next.
    android.widget.ImageView ivGuideFirst = rootView.findViewById(R.id.iv_guide_first);
    if (ivGuideFirst == null) {
      // getResourceName puts the id's full package:type/entry name in the message instead of its
      // number; it is called only once a view is found missing.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_guide_first));
    }
    android.widget.ImageView ivGuideSecond = rootView.findViewById(R.id.iv_guide_second);
    if (ivGuideSecond == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_guide_second));
    }
    android.widget.ImageView ivGuideFour = rootView.findViewById(R.id.iv_guide_four);
    if (ivGuideFour == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_guide_four));
    }
    android.widget.ImageView ivGuideThird = rootView.findViewById(R.id.iv_guide_third);
    if (ivGuideThird == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_guide_third));
    }
    android.widget.FrameLayout flGuideFirst = rootView.findViewById(R.id.fl_guide_first);
    if (flGuideFirst == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_guide_first));
    }
    androidx.constraintlayout.widget.ConstraintLayout clAppGuideFirstTextContainer = rootView.findViewById(R.id.cl_app_guide_first_text_container);
    if (clAppGuideFirstTextContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_app_guide_first_text_container));
    }
    android.widget.TextView affirmMeTv = rootView.findViewById(R.id.affirm_me_tv);
    if (affirmMeTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.affirm_me_tv));
    }
    android.widget.TextView tvAppGuideText1 = rootView.findViewById(R.id.tv_app_guide_text_1);
    if (tvAppGuideText1 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_app_guide_text_1));
    }
    android.widget.ImageView ivAppGuide12 = rootView.findViewById(R.id.iv_app_guide_1_2);
    if (ivAppGuide12 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_app_guide_1_2));
    }
    android.widget.FrameLayout flGuideSecond = rootView.findViewById(R.id.fl_guide_second);
    if (flGuideSecond == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_guide_second));
    }
    android.widget.TextView tvAppGuidePage2 = rootView.findViewById(R.id.tv_app_guide_page_2);
    if (tvAppGuidePage2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_app_guide_page_2));
    }
    quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check1 = rootView.findViewById(R.id.app_guide_page_2_check_1);
    if (appGuidePage2Check1 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_guide_page_2_check_1));
    }
    quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check2 = rootView.findViewById(R.id.app_guide_page_2_check_2);
    if (appGuidePage2Check2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_guide_page_2_check_2));
    }
    quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check3 = rootView.findViewById(R.id.app_guide_page_2_check_3);
    if (appGuidePage2Check3 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_guide_page_2_check_3));
    }
    quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check4 = rootView.findViewById(R.id.app_guide_page_2_check_4);
    if (appGuidePage2Check4 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_guide_page_2_check_4));
    }
    quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check5 = rootView.findViewById(R.id.app_guide_page_2_check_5);
    if (appGuidePage2Check5 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_guide_page_2_check_5));
    }
    quote.motivation.affirm.view.AppGuidePage2CheckView appGuidePage2Check6 = rootView.findViewById(R.id.app_guide_page_2_check_6);
    if (appGuidePage2Check6 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_guide_page_2_check_6));
    }
    // flGuideFour and its texts come before flGuideThird here, following the field order; this
    // order only decides which missing view is named first.
    android.widget.FrameLayout flGuideFour = rootView.findViewById(R.id.fl_guide_four);
    if (flGuideFour == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_guide_four));
    }
    android.widget.TextView widgetGuideTitle = rootView.findViewById(R.id.widget_guide_title);
    if (widgetGuideTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.widget_guide_title));
    }
    android.widget.TextView widgetGuideDetailFirst = rootView.findViewById(R.id.widget_guide_detail_first);
    if (widgetGuideDetailFirst == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.widget_guide_detail_first));
    }
    android.widget.TextView widgetGuideDetailSecond = rootView.findViewById(R.id.widget_guide_detail_second);
    if (widgetGuideDetailSecond == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.widget_guide_detail_second));
    }
    android.widget.TextView widgetGuideDetailThird = rootView.findViewById(R.id.widget_guide_detail_third);
    if (widgetGuideDetailThird == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.widget_guide_detail_third));
    }
    android.widget.FrameLayout flGuideThird = rootView.findViewById(R.id.fl_guide_third);
    if (flGuideThird == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_guide_third));
    }
    android.widget.TextView tvAppGuidePage31 = rootView.findViewById(R.id.tv_app_guide_page_3_1);
    if (tvAppGuidePage31 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_app_guide_page_3_1));
    }
    quote.motivation.affirm.view.ReminderTimeAdjustView adjustReminderContainCl = rootView.findViewById(R.id.adjustReminderContainCl);
    if (adjustReminderContainCl == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.adjustReminderContainCl));
    }
    quote.motivation.affirm.view.IndicatorView guideIndicator = rootView.findViewById(R.id.guide_indicator);
    if (guideIndicator == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.guide_indicator));
    }
    quote.motivation.affirm.view.GuideOkBtnView gobBtn = rootView.findViewById(R.id.gob_btn);
    if (gobBtn == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gob_btn));
    }
    // The root is cast only after every child has been found, so a root that is not a
    // ConstraintLayout throws ClassCastException at this last step. The arguments follow the
    // constructor's order one for one.
    return new ActivityAppGuideBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivGuideFirst, ivGuideSecond, ivGuideFour, ivGuideThird, flGuideFirst, clAppGuideFirstTextContainer, affirmMeTv, tvAppGuideText1, ivAppGuide12, flGuideSecond, tvAppGuidePage2, appGuidePage2Check1, appGuidePage2Check2, appGuidePage2Check3, appGuidePage2Check4, appGuidePage2Check5, appGuidePage2Check6, flGuideFour, widgetGuideTitle, widgetGuideDetailFirst, widgetGuideDetailSecond, widgetGuideDetailThird, flGuideThird, tvAppGuidePage31, adjustReminderContainCl, guideIndicator, gobBtn);
  }
}

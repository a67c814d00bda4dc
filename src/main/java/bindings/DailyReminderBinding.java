/*
 * Binds the daily reminder screen: its time adjuster, seven weekday check boxes from Sunday to
 * Saturday, and the notification status views. Both inflate overloads run through bind. bind
 * checks the views in field order and throws on the first missing one, so a returned binding never
 * holds a null view.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quote.motivation.affirm.R;

/** View binding of layout activity_daily_reminder: its root and its views with ids. */
public final class DailyReminderBinding {
  /**
   * Cast in bind from the given root, so the layout root has to be a LinearLayout.
   */
  public final android.widget.LinearLayout rootView;

  public final android.widget.ImageView backIv;

  public final android.widget.TextView titleTv;

  /**
   * An app-defined view. The binding only holds it and does not configure it.
   */
  public final quote.motivation.affirm.view.ReminderTimeAdjustView adjustView;

  public final android.widget.TextView repeatTv;

  /**
   * The check boxes run Sunday first, and the constructor takes them in the same order. Reordering
   * them here must be matched in both the constructor and bind.
   */
  public final android.widget.CheckBox sundayCb;

  public final android.widget.CheckBox mondayCb;

  public final android.widget.CheckBox tuesdayCb;

  public final android.widget.CheckBox wednesdayCb;

  public final android.widget.CheckBox thursdayCb;

  public final android.widget.CheckBox fridayCb;

  public final android.widget.CheckBox saturdayCb;

  public final android.widget.TextView notifyStateTv;

  public final android.widget.TextView notifySettingTv;

  /**
   * Private, and reached only from bind after every lookup has succeeded.
   */
  private DailyReminderBinding(android.widget.LinearLayout rootView, android.widget.ImageView backIv, android.widget.TextView titleTv, quote.motivation.affirm.view.ReminderTimeAdjustView adjustView, android.widget.TextView repeatTv, android.widget.CheckBox sundayCb, android.widget.CheckBox mondayCb, android.widget.CheckBox tuesdayCb, android.widget.CheckBox wednesdayCb, android.widget.CheckBox thursdayCb, android.widget.CheckBox fridayCb, android.widget.CheckBox saturdayCb, android.widget.TextView notifyStateTv, android.widget.TextView notifySettingTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.titleTv = titleTv;
    this.adjustView = adjustView;
    this.repeatTv = repeatTv;
    this.sundayCb = sundayCb;
    this.mondayCb = mondayCb;
    this.tuesdayCb = tuesdayCb;
    this.wednesdayCb = wednesdayCb;
    this.thursdayCb = thursdayCb;
    this.fridayCb = fridayCb;
    this.saturdayCb = saturdayCb;
    this.notifyStateTv = notifyStateTv;
    this.notifySettingTv = notifySettingTv;
  }

  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root gets no layout parameters from a container until something adds it.
   */
  public static DailyReminderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DailyReminderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; attaching happens below only when asked.
    // parent may therefore be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_daily_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  public static DailyReminderBinding bind(View rootView) {
    // Each lookup searches the whole view tree under rootView, not only its direct children.
    android.widget.ImageView backIv = rootView.findViewById(R.id.back_iv);
    if (backIv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.back_iv));
    }
    android.widget.TextView titleTv = rootView.findViewById(R.id.title_tv);
    if (titleTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_tv));
    }
    // A missing adjust view fails here, before any check box is looked up. The checks run strictly
    // in this order, so the message always names the earliest missing id.
    quote.motivation.affirm.view.ReminderTimeAdjustView adjustView = rootView.findViewById(R.id.adjust_view);
    if (adjustView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.adjust_view));
    }
    android.widget.TextView repeatTv = rootView.findViewById(R.id.repeat_tv);
    if (repeatTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.repeat_tv));
    }
    // If any one weekday id is missing, binding fails even though the other six exist. The screen
    // never gets a partial week.
    android.widget.CheckBox sundayCb = rootView.findViewById(R.id.sunday_cb);
    if (sundayCb == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sunday_cb));
    }
    android.widget.CheckBox mondayCb = rootView.findViewById(R.id.monday_cb);
    if (mondayCb == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.monday_cb));
    }
    android.widget.CheckBox tuesdayCb = rootView.findViewById(R.id.tuesday_cb);
    if (tuesdayCb == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tuesday_cb));
    }
    android.widget.CheckBox wednesdayCb = rootView.findViewById(R.id.wednesday_cb);
    if (wednesdayCb == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wednesday_cb));
    }
    android.widget.CheckBox thursdayCb = rootView.findViewById(R.id.thursday_cb);
    if (thursdayCb == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.thursday_cb));
    }
    android.widget.CheckBox fridayCb = rootView.findViewById(R.id.friday_cb);
    if (fridayCb == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.friday_cb));
    }
    android.widget.CheckBox saturdayCb = rootView.findViewById(R.id.saturday_cb);
    if (saturdayCb == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.saturday_cb));
    }
    android.widget.TextView notifyStateTv = rootView.findViewById(R.id.notify_state_tv);
    if (notifyStateTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notify_state_tv));
    }
    android.widget.TextView notifySettingTv = rootView.findViewById(R.id.notify_setting_tv);
    if (notifySettingTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notify_setting_tv));
    }
    // All views are found at this point. The root cast is the last step that can fail, with
    // ClassCastException rather than the NullPointerException used above.
    return new DailyReminderBinding((android.widget.LinearLayout) rootView, backIv, titleTv, adjustView, repeatTv, sundayCb, mondayCb, tuesdayCb, wednesdayCb, thursdayCb, fridayCb, saturdayCb, notifyStateTv, notifySettingTv);
  }
}

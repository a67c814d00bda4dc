/*
 * Inflates or binds the settings layout and holds typed references to its views. bind looks every
 * view up by id and fails fast on the first one missing. Both inflate overloads end in bind, so
 * every route checks the same views.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quote.motivation.affirm.R;

/** View binding of layout activity_setting: its root and its views with ids. */
public final class ActivityBinding {
  /**
   * Cast in bind, so activity_setting must have a LinearLayout at its root.
   */
  public final android.widget.LinearLayout rootView;

  public final android.widget.ImageView backIv;

  public final android.widget.TextView titleTv;

  public final android.widget.TextView proTv;

  public final android.widget.TextView vipStateTv;

  public final android.widget.LinearLayout watermarkLayout;

  public final android.widget.TextView watermarkTv;

  /**
   * A third-party switch widget, checked by the same id lookup as the platform views.
   */
  public final com.kyleduo.switchbutton.SwitchButton watermarkSwitch;

  public final android.widget.TextView reminderTv;

  public final android.widget.TextView widgetTv;

  public final android.widget.TextView feedbackTv;



  /**
   * Private: instances come only from bind, so every field is non-null once constructed.
   */
  private ActivityBinding(android.widget.LinearLayout rootView, android.widget.ImageView backIv, android.widget.TextView titleTv, android.widget.TextView proTv, android.widget.TextView vipStateTv, android.widget.LinearLayout watermarkLayout, android.widget.TextView watermarkTv, com.kyleduo.switchbutton.SwitchButton watermarkSwitch, android.widget.TextView reminderTv, android.widget.TextView widgetTv, android.widget.TextView feedbackTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.titleTv = titleTv;
    this.proTv = proTv;
    this.vipStateTv = vipStateTv;
    this.watermarkLayout = watermarkLayout;
    this.watermarkTv = watermarkTv;
    this.watermarkSwitch = watermarkSwitch;
    this.reminderTv = reminderTv;
    this.widgetTv = widgetTv;
    this.feedbackTv = feedbackTv;
  }

  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent, so the root's XML layout parameters are not applied until it
   * is added to a container.
   */
  public static ActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always passes false so this method controls attachment. The parent is still passed so that
    // it generates layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  public static ActivityBinding bind(View rootView) {
    // findViewById searches the whole tree under rootView, so a matching view nested deeper still
    // passes the check.
    android.widget.ImageView backIv = rootView.findViewById(R.id.back_iv);
    if (backIv == null) {
      // getResourceName gives the full package:id/name form, so the message names exactly which id
      // is missing.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.back_iv));
    }
    android.widget.TextView titleTv = rootView.findViewById(R.id.title_tv);
    if (titleTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_tv));
    }
    android.widget.TextView proTv = rootView.findViewById(R.id.pro_tv);
    if (proTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pro_tv));
    }
    android.widget.TextView vipStateTv = rootView.findViewById(R.id.vip_state_tv);
    if (vipStateTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vip_state_tv));
    }
    android.widget.LinearLayout watermarkLayout = rootView.findViewById(R.id.watermark_layout);
    if (watermarkLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.watermark_layout));
    }
    android.widget.TextView watermarkTv = rootView.findViewById(R.id.watermark_tv);
    if (watermarkTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.watermark_tv));
    }
    com.kyleduo.switchbutton.SwitchButton watermarkSwitch = rootView.findViewById(R.id.watermark_switch);
    if (watermarkSwitch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.watermark_switch));
    }
    android.widget.TextView reminderTv = rootView.findViewById(R.id.reminder_tv);
    if (reminderTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.reminder_tv));
    }
    android.widget.TextView widgetTv = rootView.findViewById(R.id.widget_tv);
    if (widgetTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.widget_tv));
    }
    android.widget.TextView feedbackTv = rootView.findViewById(R.id.feedback_tv);
    if (feedbackTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_tv));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout, and only after every
    // id check has passed.
    return new ActivityBinding((android.widget.LinearLayout) rootView, backIv, titleTv, proTv, vipStateTv, watermarkLayout, watermarkTv, watermarkSwitch, reminderTv, widgetTv, feedbackTv);
  }
}

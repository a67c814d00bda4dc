/*
 * A typed holder for the reminder-time panel's views. inflate builds the layout, and bind looks up
 * each view by id, so screens reach the count, the start and end time labels and the DoubleSeekBar
 * through fields instead of findViewById. Instances only come from bind, which makes sure every
 * field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quote.motivation.affirm.R;

/** View binding of layout adjust_time_contain_view: its root and its views with ids. */
public final class ReminderTimeAdjustBinding {
  /**
   * This is the layout's root, cast by bind to ConstraintLayout; getRoot returns it.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public final android.widget.TextView countDetailTv;

  public final androidx.appcompat.widget.AppCompatImageView addCountIv;

  public final android.widget.TextView countMarkTv;

  public final androidx.appcompat.widget.AppCompatImageView removeCountIv;

  public final android.widget.TextView startAtTv;

  public final android.widget.TextView startAtValueTv;

  public final android.widget.TextView endAtTv;

  public final android.widget.TextView endAtValueTv;

  public final quote.motivation.affirm.view.DoubleSeekBar adjustTimeSeekbar;

  /**
   * The constructor is private, so every instance passes through bind's null checks.
   */
  private ReminderTimeAdjustBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView countDetailTv, androidx.appcompat.widget.AppCompatImageView addCountIv, android.widget.TextView countMarkTv, androidx.appcompat.widget.AppCompatImageView removeCountIv, android.widget.TextView startAtTv, android.widget.TextView startAtValueTv, android.widget.TextView endAtTv, android.widget.TextView endAtValueTv, quote.motivation.affirm.view.DoubleSeekBar adjustTimeSeekbar) {
    this.rootView = rootView;
    this.countDetailTv = countDetailTv;
    this.addCountIv = addCountIv;
    this.countMarkTv = countMarkTv;
    this.removeCountIv = removeCountIv;
    this.startAtTv = startAtTv;
    this.startAtValueTv = startAtValueTv;
    this.endAtTv = endAtTv;
    this.endAtValueTv = endAtValueTv;
    this.adjustTimeSeekbar = adjustTimeSeekbar;
  }

  /**
   * Returns the inflated root, the view a caller adds to a container or sets as content.
   */
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against a container, and the
   * caller attaches the root itself.
   */
  public static ReminderTimeAdjustBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReminderTimeAdjustBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params generated by
    // that parent. Attaching then happens separately through addView, and bind runs in both cases.
    View root = inflater.inflate(R.layout.adjust_time_contain_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  public static ReminderTimeAdjustBinding bind(View rootView) {
    // Checks run in field order and stop at the first missing id. For example, a layout lacking
    // both add_count_iv and end_at_tv reports add_count_iv only.
    android.widget.TextView countDetailTv = rootView.findViewById(R.id.count_detail_tv);
    if (countDetailTv == null) {
      // getResourceName gives the id's full resource name for the message, in the form
      // package:id/name.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.count_detail_tv));
    }
    androidx.appcompat.widget.AppCompatImageView addCountIv = rootView.findViewById(R.id.add_count_iv);
    if (addCountIv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.add_count_iv));
    }
    android.widget.TextView countMarkTv = rootView.findViewById(R.id.count_mark_tv);
    if (countMarkTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.count_mark_tv));
    }
    androidx.appcompat.widget.AppCompatImageView removeCountIv = rootView.findViewById(R.id.remove_count_iv);
    if (removeCountIv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.remove_count_iv));
    }
    android.widget.TextView startAtTv = rootView.findViewById(R.id.start_at_tv);
    if (startAtTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.start_at_tv));
    }
    android.widget.TextView startAtValueTv = rootView.findViewById(R.id.start_at_value_tv);
    if (startAtValueTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.start_at_value_tv));
    }
    android.widget.TextView endAtTv = rootView.findViewById(R.id.end_at_tv);
    if (endAtTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.end_at_tv));
    }
    android.widget.TextView endAtValueTv = rootView.findViewById(R.id.end_at_value_tv);
    if (endAtValueTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.end_at_value_tv));
    }
    quote.motivation.affirm.view.DoubleSeekBar adjustTimeSeekbar = rootView.findViewById(R.id.adjust_time_seekbar);
    if (adjustTimeSeekbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.adjust_time_seekbar));
    }
    // The cast throws ClassCastException if the given root is not a ConstraintLayout, for example
    // when bind is called on a view from another layout.
    return new ReminderTimeAdjustBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, countDetailTv, addCountIv, countMarkTv, removeCountIv, startAtTv, startAtValueTv, endAtTv, endAtValueTv, adjustTimeSeekbar);
  }
}

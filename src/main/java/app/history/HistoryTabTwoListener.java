/*
 * Click handler for the second of two history tabs. It does the reverse of the first-tab handler:
 * the second TextView gets the solid colour, the first gets the lower-alpha colour, and the
 * activity's ViewPager2 moves to page 1.
 */
package app.history;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

import quote.motivation.affirm.history.HistoryActivity;

public final class HistoryTabTwoListener implements View.OnClickListener {
	public final TextView firstTab;
	public final TextView secondTab;
	public final HistoryActivity activity;
	
	public HistoryTabTwoListener (TextView firstTab, TextView secondTab, HistoryActivity activity) {
		this.firstTab = firstTab;
		this.secondTab = secondTab;
		this.activity = activity;
	}
	
	@Override
	public final void onClick (View view) {
		int initialValue = HistoryActivity.INITIAL_VALUE;
		Intrinsics.checkNotNullParameter (this.activity, "this$0");
		this.firstTab.setTextColor (Color.parseColor ("#7D8E4C39"));
		this.secondTab.setTextColor (Color.parseColor ("#8E4C39"));
		// The pager is read at click time, so it must be assigned on the activity before this tab
		// is tapped.
		ViewPager2 mViewPager = this.activity.mViewPager;
		// A null pager goes to throwUninitializedPropertyAccessException, so the page is never switched while it is
		// null.
		if (mViewPager == null) {
			Intrinsics.throwUninitializedPropertyAccessException ("mViewPager");
			throw null;
		} else mViewPager.setCurrentItem (1);
	}
}

/*
 * Over-scroll listener that fades the self-quote toolbarView background as the list is pulled. The
 * fragment's headerAlpha is the base alpha, and once it reaches 255 every update is ignored. A
 * pull, which is a negative translation, shorter than offset keeps the base alpha, while a longer
 * pull blends towards 255. Exactly zero translation restores the base alpha.
 */
package app.history;

import android.graphics.drawable.Drawable;

import bindings.BaseBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;

public final class ReminderAlphaListener implements IOverScrollUpdateListener {
	public final HistorySelfQuoteFragment fragment;
	public final int offset;
	
	public ReminderAlphaListener (HistorySelfQuoteFragment fragment, int offset) {
		this.fragment = fragment;
		this.offset = offset;
	}
	
	@Override
	public final void onOverScrollUpdate (IOverScrollDecor decor, int state, float translation) {
		HistorySelfQuoteFragment owner = this.fragment;
		int distance = this.offset;
		final int initialValue = HistorySelfQuoteFragment.INITIAL_VALUE;
		Intrinsics.checkNotNullParameter (owner, "this$0");
		if (owner.headerAlpha >= 255) return;
		
		if (translation < 0.0F) {
			if (Math.abs (translation) < (float) distance) {
				((BaseBinding) owner.getBinding ()).toolbarView.getBackground ().mutate ().setAlpha (owner.headerAlpha);
				return;
			}
			
			// Fade the header towards full opacity once the pull passes the offset
			float percent = RangesKt.coerceAtMost (
(float) Math.abs ((Math.abs (translation) - (float) distance) / (float) distance), 1.0F);
			Drawable background = ((BaseBinding) owner.getBinding ()).toolbarView.getBackground ().mutate ();
			int baseAlpha = owner.headerAlpha;
			// Example: offset 80, translation -120, base 100 gives percent |(120-80)/80| = 0.5, so
			// alpha is 100 + (int)(155*0.5) = 177. Pulls of 160 or more reach percent 1, which
			// gives 255.
			background.setAlpha (baseAlpha + (int) ((float) (255 - baseAlpha) * percent));
			return;
		}
		
		// Positive translations match neither branch and leave the alpha as it is.
		if (translation == 0.0F) {
			((BaseBinding) owner.getBinding ()).toolbarView.getBackground ().mutate ().setAlpha (owner.headerAlpha);
			
		}
	}
}

/*
 * Over-scroll listener that fades the history toolbar background as the list is pulled. The
 * fragment's pendingOffset is the base alpha, and once it reaches 255 every update is ignored. A
 * pull, which is a negative translation, shorter than offset keeps the base alpha, while a longer
 * pull blends towards 255. A return to exactly zero restores the base alpha.
 */
package app.history;

import android.graphics.drawable.Drawable;

import bindings.FragmentHistoryDefaultBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;

public final class HistoryAlphaListener implements IOverScrollUpdateListener {
	public final HistoryDefaultFragment owner;
	public final int offset;
	
	public HistoryAlphaListener (HistoryDefaultFragment owner, int offset) {
		this.owner = owner;
		this.offset = offset;
	}
	
	@Override
	public final void onOverScrollUpdate (IOverScrollDecor decor, int state, float translation) {
		HistoryDefaultFragment owner = this.owner;
		int offset = this.offset;
		int initialValue = HistoryDefaultFragment.INITIAL_VALUE;
		Intrinsics.checkNotNullParameter (owner, "this$0");
		if (owner.pendingOffset >= 255) return;
		
		if (translation < 0.0F) {
			if (Math.abs (translation) < (float) offset) {
				((FragmentHistoryDefaultBinding) owner.getBinding ()).toolbar.getBackground ().mutate ().setAlpha (owner.pendingOffset);
				return;
			}
			
			// Fade the header towards full opacity once the pull passes the offset
			float percent = RangesKt.coerceAtMost (
(float) Math.abs ((Math.abs (translation) - (float) offset) / (float) offset), 1.0F);
			Drawable background = ((FragmentHistoryDefaultBinding) owner.getBinding ()).toolbar.getBackground ().mutate ();
			int baseAlpha = owner.pendingOffset;
			// Example: offset 100, translation -150, base 55 gives percent |(150-100)/100| = 0.5,
			// so alpha is 55 + (int)(200*0.5) = 155. Any pull of 200 or more is capped at percent
			// 1, which gives 255.
			background.setAlpha (baseAlpha + (int) ((float) (255 - baseAlpha) * percent));
			return;
		}
		
		// Positive translations fall through both branches and change nothing.
		if (translation == 0.0F) {
			((FragmentHistoryDefaultBinding) owner.getBinding ()).toolbar.getBackground ().mutate ().setAlpha (owner.pendingOffset);
		}
	}
}

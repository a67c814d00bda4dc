/*
 * Runnable that reads the self-quote fragment's root and toolbarView heights and builds a vertical
 * bounce over-scroll decorator on historyRecycler. It then attaches a ReminderAlphaListener with
 * the same offset. If the toolbar height plus offset is larger than the root height, it throws
 * IllegalArgumentException and no listener is attached.
 */
package app.history;

import bindings.BaseBinding;

import kotlin.jvm.internal.Intrinsics;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

public final class ReminderScrollRunnable implements Runnable {
	public final HistorySelfQuoteFragment fragment;
	public final int offset;
	
	public ReminderScrollRunnable (HistorySelfQuoteFragment fragment, int offset) {
		this.fragment = fragment;
		this.offset = offset;
	}
	
	@Override
	public final void run () {
		final HistorySelfQuoteFragment fragment = this.fragment;
		int offset = this.offset;
		final int initialValue = HistorySelfQuoteFragment.INITIAL_VALUE;
		Intrinsics.checkNotNullParameter (fragment, "this$0");
		// Views report a height of 0 before layout, and in that case any positive offset makes the
		// distance negative.
		int itemHeight = ((BaseBinding) fragment.getBinding ()).getRoot ().getHeight ();
		int headerHeight = ((BaseBinding) fragment.getBinding ()).toolbarView.getHeight () + offset;
		final VerticalOverScrollBounceEffectDecorator helper = new VerticalOverScrollBounceEffectDecorator (new RecyclerViewOverScrollDecorAdapter (((BaseBinding) fragment.getBinding ()).historyRecycler), 2.5F, 1.0F, -2.0F);
		// Example: root 1600, toolbar 150, offset 50 gives distance 1400, which passes the check.
		int distance = itemHeight - headerHeight;
		if (distance < 0) throw new IllegalArgumentException ("distance must > 0");
		helper.setOverScrollUpdateListener (new ReminderAlphaListener (fragment, offset));
	}
}

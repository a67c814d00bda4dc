/*
 * Runnable that reads the fragment's root and toolbar heights and builds a vertical bounce
 * over-scroll decorator on the history list. It then attaches a HistoryAlphaListener that uses the
 * same offset. If the toolbar height plus offset exceeds the root height, it throws
 * IllegalArgumentException before the listener is attached.
 */
package app.history;

import bindings.FragmentHistoryDefaultBinding;

import kotlin.jvm.internal.Intrinsics;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

public final class HistoryScrollRunnable implements Runnable {
	public final HistoryDefaultFragment fragment;
	public final int offset;
	
	public HistoryScrollRunnable (HistoryDefaultFragment fragment, int offset) {
		this.fragment = fragment;
		this.offset = offset;
	}
	
	@Override
	public final void run () {
		final HistoryDefaultFragment fragment = this.fragment;
		int offset = this.offset;
		int initialValue = HistoryDefaultFragment.INITIAL_VALUE;
		Intrinsics.checkNotNullParameter (fragment, "this$0");
		// getHeight returns 0 until the view has been laid out, so heights read before layout give
		// a negative distance for any positive offset.
		int itemHeight = ((FragmentHistoryDefaultBinding) fragment.getBinding ()).getRoot ().getHeight ();
		int headerHeight = ((FragmentHistoryDefaultBinding) fragment.getBinding ()).toolbar.getHeight () + offset;
		final VerticalOverScrollBounceEffectDecorator helper = new VerticalOverScrollBounceEffectDecorator (new RecyclerViewOverScrollDecorAdapter (((FragmentHistoryDefaultBinding) fragment.getBinding ()).historyList), 2.5F, 1.0F, -2.0F);
		// Example: root 1920, toolbar 160, offset 40 gives distance 1920 - 200 = 1720, which
		// passes the check. A zero distance also passes.
		int distance = itemHeight - headerHeight;
		if (distance < 0) throw new IllegalArgumentException ("distance must > 0");
		helper.setOverScrollUpdateListener (new HistoryAlphaListener (fragment, offset));
	}
}

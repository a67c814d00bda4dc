package app.history;

import bindings.BaseBinding;

import h0.c_2;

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
		c_2.f (fragment, "this$0");
		int itemHeight = ((BaseBinding) fragment.getBinding ()).rootLayout.getHeight ();
		// Same setup as the history screen: distance is the root height minus the header height
		// plus the offset.
		int headerHeight = ((BaseBinding) fragment.getBinding ()).headerView.getHeight () + offset;
		final mh.c_2 helper = new mh.d_2 (new nh.b_2 (((BaseBinding) fragment.getBinding ()).scrollContainer), 2.5F, 1.0F, -2.0F);
		int distance = itemHeight - headerHeight;
		// Throws only when the header is taller than the root; 0 passes.
		if (distance < 0) throw new IllegalArgumentException ("distance must > 0");
		helper.D = distance;
		// The listener gets the offset, not the computed distance.
		helper.B = new ReminderAlphaListener (fragment, offset);
	}
}

package app.history;

import bindings.HistoryDefaultBinding;

import h0.c_2;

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
		c_2.f (fragment, "this$0");
		// Room left for scrolling is the root height minus the header height plus the offset.
		int itemHeight = ((HistoryDefaultBinding) fragment.getBinding ()).rootLayout.getHeight ();
		int headerHeight = ((HistoryDefaultBinding) fragment.getBinding ()).headerView.getHeight () + offset;
		// Fixed arguments 2.5, 1.0 and -2.0 go to the helper.
		final mh.c_2 helper = new mh.d_2 (new nh.b_2 (((HistoryDefaultBinding) fragment.getBinding ()).scrollContainer), 2.5F, 1.0F, -2.0F);
		int distance = itemHeight - headerHeight;
		// A header taller than the root throws; a distance of exactly 0 is allowed despite the
		// message.
		if (distance < 0) throw new IllegalArgumentException ("distance must > 0");
		helper.D = distance;
		// The alpha listener gets the same offset used to shrink the distance.
		helper.B = new HistoryAlphaListener (fragment, offset);
	}
}

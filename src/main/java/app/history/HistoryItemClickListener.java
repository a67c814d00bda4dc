/*
 * Click handler bound to one history row: it passes the stored position and CtItem to the
 * adapter's itemClickListener, which is read at click time. With no listener set, the click does
 * nothing. A null adapter or item makes checkNotNullParameter throw first.
 */
package app.history;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import home.content.CtItem;

public final class HistoryItemClickListener implements View.OnClickListener {
	public final HistoryAdapter owner;
	public final int position;
	public final CtItem data;
	
	public HistoryItemClickListener (HistoryAdapter owner, int position, CtItem data) {
		this.owner = owner;
		this.position = position;
		this.data = data;
	}
	
	@Override
	public final void onClick (View view) {
		HistoryAdapter adapter = this.owner;
		int itemPosition = this.position;
		CtItem item = this.data;
		Intrinsics.checkNotNullParameter (
adapter, "this$0");
		Intrinsics.checkNotNullParameter (
item, "$historyData");
		HistorySelectListener listener = adapter.itemClickListener;
		if (listener != null) {
			listener.onItemSelected (itemPosition, item);
		}
	}
}

/*
 * Row click handler for the edit adapter. Outside edit mode it passes position and CtItem to the
 * adapter's listener through onItemAction. In edit mode, or when no listener is set, the click
 * does nothing. Both isEditMode and the listener are read at click time.
 */
package app.history;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import home.content.CtItem;

public final class ListItemClickListener implements View.OnClickListener {
	public final HistoryEditAdapter owner;
	public final int position;
	public final CtItem data;
	
	public ListItemClickListener (HistoryEditAdapter owner, int position, CtItem data) {
		this.owner = owner;
		this.position = position;
		this.data = data;
	}
	
	@Override
	public final void onClick (View view) {
		HistoryEditAdapter adapter = this.owner;
		int itemPosition = this.position;
		CtItem item = this.data;
		Intrinsics.checkNotNullParameter (
adapter, "this$0");
		Intrinsics.checkNotNullParameter (
item, "$historyData");
		if (!adapter.isEditMode) {
			HistoryItemListener listener = adapter.listener;
			if (listener != null) {
				listener.onItemAction (itemPosition, item);
			}
			
		}
	}
}

/*
 * Row click handler whose behaviour depends on the adapter's edit mode at click time. In edit mode
 * it flips the row's delete checkbox and adds or removes the CtItem in selectedItems to match,
 * then logs the new selection size. Otherwise it passes position and item to the listener's
 * onItemClick.
 */
package app.history;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import home.content.CtItem;

public final class ListItemSelectListener implements View.OnClickListener {
	public final HistoryEditAdapter owner;
	public final RecyclerView.ViewHolder holder;
	public final CtItem data;
	public final int position;
	
	public ListItemSelectListener (HistoryEditAdapter owner, RecyclerView.ViewHolder holder, CtItem data, int position) {
		this.owner = owner;
		this.holder = holder;
		this.data = data;
		this.position = position;
	}
	
	@Override
	public final void onClick (View view) {
		HistoryEditAdapter adapter = this.owner;
		RecyclerView.ViewHolder viewHolder = this.holder;
		CtItem item = this.data;
		int itemPosition = this.position;
		Intrinsics.checkNotNullParameter (
adapter, "this$0");
		Intrinsics.checkNotNullParameter (
viewHolder, "$holder");
		Intrinsics.checkNotNullParameter (
item, "$historyData");
		if (adapter.isEditMode) {
			// In edit mode the holder must be an EditItemViewHolder, or this cast throws
			// ClassCastException.
			EditItemViewHolder editHolder = (EditItemViewHolder) viewHolder;
			// The new state is the opposite of the current one; a box that was checked yields
			// false, so the item is removed from selectedItems.
			boolean checked = !editHolder.deleteCheckBox.isChecked ();
			editHolder.deleteCheckBox.setChecked (checked);
			if (checked) {
				adapter.selectedItems.add (item);
			} else {
				adapter.selectedItems.remove (item);
			}
			
			Log.e ("devlog", new StringBuilder ("mDeleteData:")
.append (adapter.selectedItems.size ()).toString ());
			return;
		}
		
		HistoryItemListener listener = adapter.listener;
		if (listener != null) {
			listener.onItemClick (itemPosition, item);
		}
		
	}
}

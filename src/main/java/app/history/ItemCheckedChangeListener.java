/*
 * Keeps the edit adapter's selectedItems in step with one row's checkbox. Checking the box adds
 * the row's CtItem and unchecking it removes that item. A null adapter or item makes
 * checkNotNullParameter throw.
 */
package app.history;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import home.content.CtItem;

public final class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	public final HistoryEditAdapter owner;
	public final CtItem data;
	
	public ItemCheckedChangeListener (HistoryEditAdapter owner, CtItem data) {
		this.owner = owner;
		this.data = data;
	}
	
	@Override
	public final void onCheckedChanged (CompoundButton button, boolean checked) {
		HistoryEditAdapter adapter = this.owner;
		CtItem item = this.data;
		Intrinsics.checkNotNullParameter (
adapter, "this$0");
		Intrinsics.checkNotNullParameter (
item, "$historyData");
		if (checked) {
			adapter.selectedItems.add (item);
		} else {
			// Removing an item that is not present leaves the collection unchanged.
			adapter.selectedItems.remove (item);
		}
		
	}
}

package app.history;

import android.widget.CompoundButton;

import h0.c_2;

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
		c_2.f (adapter, "this$0");
		c_2.f (item, "$historyData");
		if (checked) {
			adapter.selectedItems.add (item);
		} else {
			adapter.selectedItems.remove (item);
		}
		
	}
}

/*
 * Click listener whose int type picks both how the stored target is cast and what happens on a
 * click. Type 0 toggles edit mode on a HistorySelfQuoteFragment, type 1 toggles an
 * AppGuidePage2CheckView, and any other value lowers a ReminderTimeAdjustView's message count. The
 * cast happens at click time, so a target of the wrong class throws ClassCastException.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BaseBinding;

import kotlin.jvm.internal.Intrinsics;

import quote.motivation.affirm.R;
import quote.motivation.affirm.view.AppGuidePage2CheckView;
import quote.motivation.affirm.view.ReminderTimeAdjustView;

import app.theme.ScheduleItem;

// One click listener shared by several views; type selects the target's behaviour
public final class MultiClickListener implements View.OnClickListener {
	public final int type;
	public final Object target;
	
	public MultiClickListener (Object owner, int type) {
		this.type = type;
		this.target = owner;
	}
	
	@Override
	public final void onClick (View view) {
		int clickType = this.type;
		switch (clickType) {
		case 0: {
			HistorySelfQuoteFragment fragment = (HistorySelfQuoteFragment) this.target;
			int initialValue = HistorySelfQuoteFragment.INITIAL_VALUE;
			Intrinsics.checkNotNullParameter (fragment, "this$0");
			// Flips the fragment's flag and keeps the new value so the adapter receives the same
			// state.
			boolean editMode = fragment.isEditMode = !fragment.isEditMode;
			HistoryEditAdapter adapter = fragment.listAdapter;
			// A null adapter goes to throwUninitializedPropertyAccessException, so nothing below runs.
			if (adapter == null) {
				Intrinsics.throwUninitializedPropertyAccessException ("listAdapter");
				throw null;
			}
			adapter.isEditMode = editMode;
			// Every switch clears selectedItems, so entering or leaving edit mode drops any
			// earlier selection.
			adapter.selectedItems.clear ();
			// In edit mode the list container is shown and the close icon is used; otherwise the
			// container is hidden and the delete icon returns.
			if (fragment.isEditMode) {
				((BaseBinding) fragment.getBinding ()).listContainer.setVisibility (View.VISIBLE);
				((BaseBinding) fragment.getBinding ()).closeIcon.setImageResource (R.drawable.icon_close_nor);
			} else {
				((BaseBinding) fragment.getBinding ()).listContainer.setVisibility (View.GONE);
				((BaseBinding) fragment.getBinding ()).closeIcon.setImageResource (R.drawable.icons_delete_top);
			}
			
			RecyclerView.Adapter listAdapter = fragment.listAdapter;
			if (listAdapter == null) {
				Intrinsics.throwUninitializedPropertyAccessException ("listAdapter");
				throw null;
			}
			// Rebinding the rows lets them pick up the adapter's new edit flag.
			listAdapter.notifyDataSetChanged ();
			return;
		}
		
		case 1: {
			AppGuidePage2CheckView checkView = (AppGuidePage2CheckView) this.target;
			int defaultValue = AppGuidePage2CheckView.DEFAULT_VALUE;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter (checkView, "this$0");
			boolean checked = ! checkView.getChecked ();
			// The view's state is set before the callback runs, so the callback and
			// refreshCheckState both see the new value.
			checkView.setChecked (checked);
			kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> listener = checkView.getOnCheckChangeListener ();
			if (listener != null) {
				listener.invoke (checked);
			}
			
			checkView.refreshCheckState ();
			return;
		}
		
		default: {
			ReminderTimeAdjustView adjustView = (ReminderTimeAdjustView) this.target;
			int defaultIndex = ReminderTimeAdjustView.DEFAULT_INDEX;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter (adjustView, "this$0");
			int messageNum = adjustView.getMMessageNum ();
			// The count never drops below 1; at 1 the click does nothing. Example: 3 becomes 2,
			// the label shows "2X", remove stays enabled because 2 > 1, and add is enabled because
			// 2 < 30.
			if (messageNum > 1) {
				messageNum--;
				adjustView.setMMessageNum (messageNum);
				((TextView) adjustView.getBinding ().countMarkTv).setText (messageNum + "X");
				((AppCompatImageView) adjustView.getBinding ().removeCountIv).setEnabled (messageNum > 1);
				((AppCompatImageView) adjustView.getBinding ().addCountIv).setEnabled (adjustView.getMMessageNum () < 30 ? true : false);
				// When a schedule entry is attached, it receives the same reduced count.
				ScheduleItem scheduleItem = adjustView.getTimeConfig ();
				if (scheduleItem != null) {
					scheduleItem.setNumber (adjustView.getMMessageNum ());
				}
				
			}
			return;
		}
		}
	}
}

/*
 * A two-way LiveData observer: type 0 installs a freshly loaded content list on the main screen,
 * and any other type refreshes the VIP state on the settings screen. For type 0 it may put a
 * pending notification item at the front and takes the first item as the current one. It applies
 * the saved theme, submits the list and, if an item exists, starts a load-more job in the
 * activity's lifecycle scope.
 */
package app.actions;

import java.util.List;

import app.callbacks.TaskRunnable;
import app.core.AppSpUtils;
import home.content.CtItem;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.base.BaseActivity;

public final class ContentObserver implements androidx.lifecycle.Observer<Object> {
    public final int type;
    public final Object owner;

    public ContentObserver(BaseActivity baseActivity, int type) {
        this.type = type;
        this.owner = baseActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                List list = (List) obj;
                int mainInit = MainActivity.STATE_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CtItem ctItem = mainActivity.notifyItem;
                // A pending notifyItem is used only once. It is marked changed, inserted at index
                // 0 of the observed list itself, and then cleared so later lists do not repeat it.
                if (ctItem != null) {
                    ctItem.hasChanged = true;
                    list.add(0, ctItem);
                    mainActivity.notifyItem = null;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "contentList");
                CtItem firstItem = (CtItem) kotlin.collections.CollectionsKt.firstOrNull(list);
                // The title is refreshed only when the head equals the item already current.
                // currentItem then becomes the head, or null for an empty list.
                if (firstItem != null && kotlin.jvm.internal.Intrinsics.areEqual(mainActivity.currentItem, firstItem)) {
                    mainActivity.updateTitle(firstItem);
                }
                mainActivity.currentItem = firstItem;
                String selectedTheme = AppSpUtils.Companion.getSelectedTheme();
                // A saved theme selection overrides the current item's theme before the list
                // reaches the adapter.
                if (selectedTheme != null && mainActivity.currentItem != null) {
                    CtItem current = mainActivity.currentItem;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(current);
                    current.setTheme(selectedTheme);
                }
                mainActivity.needsReportShow = false;
                home.content.HomeContentAdapter adapter = mainActivity.homeAdapter;
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
                    throw null;
                }
                TaskRunnable taskRunnable = new TaskRunnable(mainActivity, 3);
                adapter.submitList(list, taskRunnable);
                // An empty list leaves currentItem null, so the load-more job is skipped.
                if (mainActivity.currentItem == null) {
                    return;
                }
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new MainLoadMoreJob(mainActivity).run(continuation));
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) this.owner;
                int settingInit = SettingActivity.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                settingActivity.updateVipState();
                return;
        }
    }
}

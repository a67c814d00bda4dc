/*
 * One LiveData observer class serves three screens, chosen by the type code given at construction.
 * Type 0 appends a page of content to the main activity's home list, and type 1 reacts to a
 * purchase result on the settings screen. Any other value rebuilds the theme list on the theme
 * detail screen. The owner is stored as a BaseActivity and cast to a concrete activity in each
 * branch, so the type code and the activity passed together must match or onChanged throws
 * ClassCastException.
 */
package app.actions;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import ad.retry.LayoutRefreshTask;
import app.adapters.ThemeItemAdapter;
import app.theme.Theme;
import bindings.ActivityBinding;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.ThemeDetailActivity;
import quote.motivation.affirm.base.BaseActivity;

public final class ActivityDataObserver implements androidx.lifecycle.Observer<Object> {
    public final int type;
    public final Object owner;

    public ActivityDataObserver(BaseActivity baseActivity, int type) {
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
                home.content.HomeContentAdapter adapter = mainActivity.homeAdapter;
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
                    throw null;
                }
                List currentList = adapter.getCurrentList();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentList, "homeAdapter.currentList");
                // The adapter's current list is copied instead of changed in place, so submitList
                // receives a new list next to the old one. The ArrayList cast relies on
                // toMutableList building an ArrayList. For example, 10 shown items plus 5 observed
                // ones give a 15-item list.
                List merged = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) currentList);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "contentList");
                ((ArrayList) merged).addAll(list);
                home.content.HomeContentAdapter homeAdapter = mainActivity.homeAdapter;
                if (homeAdapter != null) {
                    homeAdapter.submitList(merged, null);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
                    throw null;
                }
            case 1:
                SettingActivity settingActivity = (SettingActivity) this.owner;
                Purchase purchase = (Purchase) obj;
                int settingInit = SettingActivity.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // A non-null purchase refreshes the VIP state. A null result instead turns the
                // watermark switch on at once, without going through the VIP update.
                if (purchase != null) {
                    settingActivity.updateVipState();
                    return;
                }
                ActivityBinding activityBinding = settingActivity.binding;
                if (activityBinding != null) {
                    activityBinding.watermarkSwitch.setCheckedImmediately(true);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) this.owner;
                List themes = (List) obj;
                ThemeDetailActivity.Companion companion = ThemeDetailActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeDetailActivity, "this$0");
                ArrayList arrayList = new ArrayList();
                // A new Theme always heads the list ahead of the observed themes, so 6 observed
                // themes yield 7 items.
                arrayList.add(new Theme());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(themes, "it");
                arrayList.addAll(themes);
                ThemeItemAdapter themeAdapter = themeDetailActivity.themeAdapter;
                // The LayoutRefreshTask with code 2 is handed to submitList as its callback,
                // together with the rebuilt list.
                LayoutRefreshTask layoutRefreshTask = new LayoutRefreshTask(themeDetailActivity, 2);
                themeAdapter.differ.submitList(arrayList, layoutRefreshTask);
                return;
        }
    }
}

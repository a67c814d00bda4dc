package app.actions;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import ad.retry.LayoutRefreshTask;
import app.adapters.ThemeItemAdapter;
import app.theme.Theme;
import bindings.ActivityBinding;
import collections.CollectionUtils;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.ThemeDetailActivity;
import quote.motivation.affirm.base.BaseActivity;

public final class ActivityDataObserver implements androidx.lifecycle.Observer {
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
                int mainInit = MainActivity.CLINIT;
                h0.c_2.f(mainActivity, "this$0");
                androidx.recyclerview.widget.w_2 adapter = mainActivity.homeAdapter;
                if (adapter == null) {
                    h0.c_2.r("homeAdapter");
                    throw null;
                }
                List currentList = adapter.c.f;
                h0.c_2.e(currentList, "homeAdapter.currentList");
                List merged = CollectionUtils.toMutableList(currentList);
                h0.c_2.e(list, "contentList");
                ((ArrayList) merged).addAll(list);
                androidx.recyclerview.widget.w_2 homeAdapter = mainActivity.homeAdapter;
                if (homeAdapter != null) {
                    homeAdapter.c.b(merged, null);
                    return;
                } else {
                    h0.c_2.r("homeAdapter");
                    throw null;
                }
            case 1:
                SettingActivity settingActivity = (SettingActivity) this.owner;
                Purchase purchase = (Purchase) obj;
                int settingInit = SettingActivity.CLINIT;
                h0.c_2.f(settingActivity, "this$0");
                if (purchase != null) {
                    settingActivity.updateVipState();
                    return;
                }
                ActivityBinding activityBinding = settingActivity.binding;
                if (activityBinding != null) {
                    activityBinding.switchButton.setCheckedImmediately(true);
                    return;
                } else {
                    h0.c_2.r("binding");
                    throw null;
                }
            default:
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) this.owner;
                List themes = (List) obj;
                ThemeDetailActivity.Companion companion = ThemeDetailActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeDetailActivity, "this$0");
                ArrayList arrayList = new ArrayList();
                arrayList.add(new Theme());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(themes, "it");
                arrayList.addAll(themes);
                ThemeItemAdapter themeAdapter = themeDetailActivity.themeAdapter;
                LayoutRefreshTask layoutRefreshTask = new LayoutRefreshTask(themeDetailActivity, 2);
                themeAdapter.differ.submitList(arrayList, layoutRefreshTask);
                return;
        }
    }
}

package app.actions;

import java.util.List;

import app.callbacks.TaskRunnable;
import app.core.AppSpUtils;
import collections.CollectionUtils;
import common.Result;
import home.content.CtItem;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.base.BaseActivity;
import tasks.ArrayUtils;

public final class ContentObserver implements androidx.lifecycle.s_2 {
    public final int type;
    public final Object owner;

    public ContentObserver(BaseActivity baseActivity, int type) {
        this.type = type;
        this.owner = baseActivity;
    }

    @Override
    public final void a(Object obj) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                List list = (List) obj;
                int mainInit = MainActivity.CLINIT;
                h0.c_2.f(mainActivity, "this$0");
                CtItem ctItem = mainActivity.notifyItem;
                if (ctItem != null) {
                    ctItem.hasChanged = true;
                    list.add(0, ctItem);
                    mainActivity.notifyItem = null;
                }
                h0.c_2.e(list, "contentList");
                CtItem firstItem = (CtItem) CollectionUtils.firstOrNull(list);
                if (h0.c_2.a(mainActivity.currentItem, firstItem)) {
                    mainActivity.updateTitle(firstItem);
                }
                mainActivity.currentItem = firstItem;
                String selectedTheme = AppSpUtils.Companion.getSelectedTheme();
                if (selectedTheme != null) {
                    CtItem current = mainActivity.currentItem;
                    h0.c_2.d(current);
                    current.setTheme(selectedTheme);
                }
                mainActivity.needsReportShow = false;
                androidx.recyclerview.widget.w_2 adapter = mainActivity.homeAdapter;
                if (adapter == null) {
                    h0.c_2.r("homeAdapter");
                    throw null;
                }
                TaskRunnable taskRunnable = new TaskRunnable(mainActivity, 3);
                adapter.c.b(list, taskRunnable);
                ArrayUtils.launch(com.google.gson.internal.g_2.h(mainActivity), null, null, new LoadHomeCoroutine(mainActivity, null), 3, null);
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) this.owner;
                Result result = (Result) obj;
                int settingInit = SettingActivity.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                settingActivity.updateVipState();
                return;
        }
    }
}

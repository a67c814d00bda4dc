package app.actions;

import java.util.List;

import app.core.AppSpUtils;
import quote.motivation.affirm.MainActivity;

public final class MainListObserver implements androidx.lifecycle.s_2 {
    public final MainActivity activity;

    public MainListObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(Object obj) {
        MainActivity mainActivity = this.activity;
        List list = (List) obj;
        int classInit = MainActivity.CLINIT;
        h0.c_2.f(mainActivity, "this$0");
        List themeList = mainActivity.themeList;
        h0.c_2.e(list, "list");
        themeList.addAll(list);
        AppSpUtils.Companion.setWidgetThemes(mainActivity.themeList);
    }
}

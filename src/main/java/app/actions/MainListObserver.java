/*
 * Appends each observed list to the main activity's themeList and saves the whole accumulated list
 * as the widget themes. Because it adds instead of replacing, repeated emissions grow the list:
 * two emissions of 4 themes store 8.
 */
package app.actions;

import java.util.List;

import app.core.AppSpUtils;
import quote.motivation.affirm.MainActivity;

public final class MainListObserver implements androidx.lifecycle.Observer<Object> {
    public final MainActivity activity;

    public MainListObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity mainActivity = this.activity;
        List list = (List) obj;
        int classInit = MainActivity.STATE_NONE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        List themeList = mainActivity.themeList;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "list");
        themeList.addAll(list);
        AppSpUtils.Companion.setWidgetThemes(mainActivity.themeList);
    }
}

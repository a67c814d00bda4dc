/*
 * Runnable with the same effect as MainTabSelectAction: it selects tabIndex in MainActivity's
 * mainTabs with false as the second argument.
 */
package app.actions;

import bindings.MainActivityBinding;
import quote.motivation.affirm.MainActivity;
import runtime.Intrinsics;

public final class MainTabSelectDelayedAction implements Runnable {
    public final MainActivity activity;
    public final int tabIndex;

    public MainTabSelectDelayedAction(MainActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    public final void run() {
        MainActivity mainActivity = this.activity;
        int index = this.tabIndex;
        MainActivityBinding mainTabs = mainActivity.binding;
        // If the activity's binding is not set, run throws an uninitialized-property exception
        // naming binding instead of selecting a tab.
        if (mainTabs != null) {
            mainTabs.mainTabs.selectTab(index, false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}

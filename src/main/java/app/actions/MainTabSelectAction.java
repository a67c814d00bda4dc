/*
 * Runnable that, when run, selects the tab at tabIndex in MainActivity's mainTabs, passing false
 * as selectTab's second argument.
 */
package app.actions;

import bindings.MainActivityBinding;
import quote.motivation.affirm.MainActivity;
import runtime.Intrinsics;

public final class MainTabSelectAction implements Runnable {
    public final MainActivity activity;
    public final int tabIndex;

    public MainTabSelectAction(MainActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    public final void run() {
        MainActivity activity = this.activity;
        int tabIndex = this.tabIndex;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        MainActivityBinding binding = activity.binding;
        // The binding must be set before run executes; otherwise an uninitialized-property
        // exception naming binding is thrown and no tab changes.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.mainTabs.selectTab(tabIndex, false);
    }
}

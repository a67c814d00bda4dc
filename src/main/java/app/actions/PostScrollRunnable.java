/*
 * When run, it posts a ScrollRunnable to the main content view, so the jump to the stored position
 * happens on a later pass of that view's message queue instead of right away.
 */
package app.actions;

import quote.motivation.affirm.MainActivity;

public final class PostScrollRunnable implements Runnable {
    public final MainActivity activity;
    public final int position;

    public PostScrollRunnable(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.binding.rvContent.post(new ScrollRunnable(activity, position));
    }
}

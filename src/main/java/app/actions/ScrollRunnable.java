/*
 * Moves the main screen's content view to the stored position at once; passing false turns off the
 * smooth scroll animation.
 */
package app.actions;

import quote.motivation.affirm.MainActivity;

public final class ScrollRunnable implements Runnable {
    public final MainActivity activity;
    public final int position;

    public ScrollRunnable(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.binding.rvContent.setCurrentItem(position, false);
    }
}

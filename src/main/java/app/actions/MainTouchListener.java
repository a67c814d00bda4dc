/*
 * Touch listener for the main screen that turns slide guidance off when a finger lifts.
 */
package app.actions;

import android.view.MotionEvent;
import android.view.View;

import quote.motivation.affirm.MainActivity;

public final class MainTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            activity.setSlideGuidance(false);
        }

        // Returning true consumes every event of the gesture, so the view's own touch handling
        // never receives these touches.
        return true;
    }
}

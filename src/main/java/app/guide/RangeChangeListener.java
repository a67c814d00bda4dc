/*
 * Stores a ratio, a ReminderTimeAdjustView and a position as a DoubleSeekBar.RangeListener; the
 * class declares no methods of its own.
 */
package app.guide;

import quote.motivation.affirm.view.DoubleSeekBar;
import quote.motivation.affirm.view.ReminderTimeAdjustView;

/**
 * Listener for range changes of a {@link DoubleSeekBar}.
 */
public final class RangeChangeListener implements DoubleSeekBar.RangeListener {

    public final float ratio;
    public final ReminderTimeAdjustView adjustView;
    public final int position;

    public RangeChangeListener(int seek1Max, int totalDays, float ratio,
                               ReminderTimeAdjustView adjustView, int position) {
        this.ratio = ratio;
        this.adjustView = adjustView;
        this.position = position;
    }
}

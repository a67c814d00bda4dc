/*
 * Keeps the reminder screen's selectedDays in step with one weekday's checkbox: the weekday's
 * resource name is added when the box is checked and removed when it is unchecked.
 */
package app.actions;

import android.widget.CompoundButton;

import app.media.Weekday;
import quote.motivation.affirm.DailyReminderActivity;

public final class DayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DailyReminderActivity activity;
    public final Weekday dayType;

    public DayCheckedListener(DailyReminderActivity activity, Weekday dayType) {
        this.activity = activity;
        this.dayType = dayType;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.selectedDays.add(dayType.getResName());
        } else {
            activity.selectedDays.remove(dayType.getResName());
        }
    }
}

/*
 * Runnable that, when run, logs the work spec's id under the tracker's tag and then hands that
 * spec to the tracker's launcher to schedule.
 */
package app.delayed;

import model.WorkSpec;

import logging.Logger;

public class ScheduleWorkTask implements Runnable {

    public final DelayedWorkTracker tracker;
    public final WorkSpec workSpec;

    public ScheduleWorkTask(DelayedWorkTracker tracker, WorkSpec workSpec) {
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public void run() {
        Logger.get().log(DelayedWorkTracker.TAG,
                String.format("Scheduling work %s", workSpec.id));
        tracker.launcher.schedule(workSpec);
    }
}

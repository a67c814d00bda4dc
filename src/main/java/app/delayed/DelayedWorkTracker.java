/*
 * Holds what delayed work needs: the launcher that runs it, the scheduler that defers it, and a
 * string-keyed map of runnables that starts empty.
 */
package app.delayed;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class DelayedWorkTracker {
    /**
     * Shared log tag, which ScheduleWorkTask also logs under.
     */
    public static final String TAG = Logger.tagFor("DelayedWorkTracker");

    public final WorkLauncher launcher;
    public final scheduler.RunnableScheduler runnableScheduler;

    public final Map<String, Runnable> runnables;
    public DelayedWorkTracker(WorkLauncher mWorkLauncher,
                              scheduler.RunnableScheduler mRunnableScheduler){
        launcher=mWorkLauncher;
        runnableScheduler=mRunnableScheduler;
        runnables=new HashMap<>();
    }
}

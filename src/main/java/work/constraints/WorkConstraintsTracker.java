/*
 * Tracks work ids against seven constraint controllers covering battery, storage and network
 * conditions, and tells a callback which ids may or may not run. replaceWorkSpecs hands the
 * current work specs to every controller and subscribes this tracker to their updates. Controllers
 * then call onConstraintMet or onConstraintNotMet. In the met case, ids are filtered through
 * canRunWork, so only those that no controller blocks are forwarded. Every method holds lock, so
 * updates and queries never interleave.
 */
package work.constraints;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import executor.TaskExecutor;

import logging.WorkLogger;

import model.WorkSpec;

public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    public static final String TAG = WorkLogger.tagWithPrefix("WorkConstraintsTracker");

    public final WorkConstraintsCallback listener;
    /**
     * Fixed at construction: charging, battery not low, storage not low, connected, unmetered, not
     * roaming and metered.
     */
    public final ConstraintController<?>[] constraintControllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context,
                                  TaskExecutor taskExecutor,
                                  WorkConstraintsCallback listener) {
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        constraintControllers = new ConstraintController[] {
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };
        lock = new Object();
    }

    /**
     * An id is blocked when some controller tracks it and has a non-null reading that it reports
     * as constrained; a controller with no reading yet never blocks. For example, an id tracked
     * only by the charging controller runs unless that controller's reading is constrained.
     */
    public boolean canRunWork(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : constraintControllers) {
                Object value = controller.currentValue;
                if (value != null && controller.isConstrained(value)
                        && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    WorkLogger.get().debug(TAG,
                            String.format("Work %s constrained by %s",
                                    workSpecId,
                                    controller.getClass().getSimpleName()));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A controller's constraint is met for these ids: those that no controller blocks any more go
     * to the listener.
     */
    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        // Java monitors are reentrant, so the canRunWork calls below take lock again without
        // blocking.
        synchronized (lock) {
            List<String> unconstrainedWorkSpecIds = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (canRunWork(workSpecId)) {
                    unconstrainedWorkSpecIds.add(workSpecId);
                }
            }
            // Called even when the filtered list is empty.
            listener.onAllConstraintsMet(unconstrainedWorkSpecIds);
        }
    }

    /**
     * A controller's constraint is no longer met, so none of these ids may run.
     */
    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (lock) {
            listener.onAllConstraintsNotMet(workSpecIds);
        }
    }

    /**
     * The three passes run in this order: detach every subscribed controller, load the new specs,
     * then subscribe this tracker and push each controller's current value. This way no controller
     * calls back through this tracker while its spec set is being replaced.
     */
    public void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            // Clear out old references.
            for (ConstraintController controller : constraintControllers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }

            // Allow controllers to publish new data.
            for (ConstraintController controller : constraintControllers) {
                controller.replace(workSpecs);
            }

            // Set new callbacks
            for (ConstraintController controller: constraintControllers) {
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    /**
     * Reset each of the {@link ConstraintController} instances in order to remove any
     * in-flight {@link WorkSpec} objects in a "tracked" state.
     */
    public void reset() {
        synchronized (lock) {
            for (ConstraintController controller : constraintControllers) {
                // Only controllers that track ids are cleared and unregistered from their tracker;
                // their callbacks stay set until the next replaceWorkSpecs.
                if (!controller.matchingWorkSpecIds.isEmpty()) {
                    controller.matchingWorkSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}

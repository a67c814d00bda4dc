/*
 * Schedules and cancels exact wake-up alarms whose PendingIntent starts a service with
 * CommandHandler's delay-met intent for a work spec. Each work spec has a stored system id that
 * doubles as the PendingIntent request code, so cancelling must use the same id and work spec id
 * to match the scheduled intent. setAlarm reuses a stored id when one exists, cancelling the old
 * alarm before setting the new one. Otherwise it takes a fresh id from the "next_alarm_manager_id"
 * preference inside a database transaction, holding a lock on IdGenerator.class, and saves the
 * work-spec-to-id mapping before setting the alarm.
 */
package app.work;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.CommandHandler;

import workcore.Logger;

import workimpl.ExportTask;

import workmodel.Preference;
import workmodel.PreferenceBase;
import workmodel.PreferenceDao;
import workmodel.SystemIdInfo;
import workmodel.SystemIdInfoDao;

import workutils.IdGenerator;

/**
 * Schedules and cancels exact alarms for work specs.
 *
 */
public class AlarmScheduler  {
    public static final String logTag = Logger.createTag("Alarms");

    /**
     * FLAG_NO_CREATE makes getService return null when no matching intent exists, so there is
     * nothing to cancel and the method does nothing.
     */
    public static void cancelAlarm(Context context, String workSpecId, int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int pendingIntentFlags = PendingIntent.FLAG_NO_CREATE;
        if (Build.VERSION.SDK_INT >= 23) {
            // FLAG_IMMUTABLE is only available from API 23, so it is added conditionally.
            pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                CommandHandler.createDelayMetIntent(context, workSpecId),
                pendingIntentFlags);
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(
                    logTag,
                    String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, alarmId));
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * The database is taken from workGenerationalId; triggerAt is wall-clock time in milliseconds,
     * as RTC_WAKEUP requires.
     */
    public static void setAlarm(Context context, ExportTask workGenerationalId, String workSpecId, long triggerAt) {
        // All we have to do here is start / update the alarm
        WorkDatabase workDatabase = workGenerationalId.database;
        SystemIdInfoDao systemIdInfoDao = (SystemIdInfoDao) workDatabase.systemIdInfoDao();

        SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId);
        if (systemIdInfo != null) {
            int alarmId = systemIdInfo.systemId;
            // Cancelling first drops any alarm already pending under this id before the new
            // trigger time is set.
            cancelAlarm(context, workSpecId, alarmId);
            setExactAlarm(context, workSpecId, alarmId, triggerAt);
        } else {
            // Create a systemId here to use with an Alarm
            int alarmId;
            // The read-then-write of the counter is serialised among callers that lock the same
            // class object, so two callers cannot be given the same id.
            synchronized (IdGenerator.class) {
                workDatabase.beginTransaction();
                try {
                    PreferenceBase preferenceDao = workDatabase.preferenceDao();
                    Long nextAlarmId = ((PreferenceDao) preferenceDao).getLongValue(
                            "next_alarm_manager_id");
                    // A missing preference starts numbering at 0.
                    int nextId = (nextAlarmId != null) ? nextAlarmId.intValue() : 0;
                    alarmId = nextId;
                    // The counter wraps around: stored 5 gives alarm id 5 and stores 6, while
                    // Integer.MAX_VALUE gives that id and stores 0.
                    int nextAlarmMangerId = (nextId == Integer.MAX_VALUE) ? 0 : (nextId + 1);
                    preferenceDao = workDatabase.preferenceDao();
                    ((PreferenceDao) preferenceDao).insertPreference(
                            new Preference(
                                    "next_alarm_manager_id",
                                    nextAlarmMangerId));
                    // Only marked successful once both the read and the write complete; otherwise
                    // endTransaction rolls back and the counter is unchanged.
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
            }
            // The mapping is saved so later calls for this work spec reuse the same alarm id.
            systemIdInfoDao.insertSystemIdInfo(new SystemIdInfo(workSpecId, alarmId));
            setExactAlarm(context, workSpecId, alarmId, triggerAt);
        }
    }

    public static void setExactAlarm(
            Context context,
            String workSpecId,
            int alarmId,
            long triggerAt) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT updates the extras of an existing matching PendingIntent instead of
        // creating a second one.
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                CommandHandler.createDelayMetIntent(context, workSpecId),
                pendingIntentFlags);
        // Without an AlarmManager no alarm is set and no error is raised.
        if (alarmManager != null) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

}

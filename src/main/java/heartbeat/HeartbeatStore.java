/*
 * Persists the last heartbeat time for each tag in SharedPreferences and reports whether a new
 * time falls on a different calendar day from the stored one.
 */
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeartbeatStore {
    public static HeartbeatStore instance;
    /**
     * Days are compared as formatted strings in the default time zone, including the zone name, so
     * 23:30 and 00:10 on the next day count as different days.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy z");
    public final SharedPreferences preferences;

    public HeartbeatStore(Context context) {
        this.preferences = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", 0);
    }

    // Stores the time and returns true unless a heartbeat for this tag was already recorded on the same day.
    public synchronized boolean recordHeartbeat(String str, long j) {
        if (this.preferences.contains(str)) {
            Date date = new Date(this.preferences.getLong(str, -1L));
            Date date2 = new Date(j);
            SimpleDateFormat simpleDateFormat = DATE_FORMAT;
            if (!simpleDateFormat.format(date).equals(simpleDateFormat.format(date2))) {
                this.preferences.edit().putLong(str, j).apply();
                return true;
            }
            return false;
        }
        this.preferences.edit().putLong(str, j).apply();
        return true;
    }
}

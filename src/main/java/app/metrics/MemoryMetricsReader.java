/*
 * Captures, once at construction, the device memory figures from ActivityManager and the name of
 * the running process. The name comes from the running-process entry whose pid matches this
 * process, or from the package name when no entry matches.
 */
package app.metrics;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import perflog.AndroidLogger;

public class MemoryMetricsReader {

    public static final AndroidLogger logger = AndroidLogger.getInstance();

    public final ActivityManager activityManager;
    public final ActivityManager.MemoryInfo memoryInfo;

    public final Runtime runtime;
    public final Context context;

    public final String processName;

    public MemoryMetricsReader(Context context) {
        this.runtime = Runtime.getRuntime();
        this.context = context;

        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.memoryInfo = new ActivityManager.MemoryInfo();
        // memoryInfo is filled only here, so it stays a snapshot from construction time.
        this.activityManager.getMemoryInfo(memoryInfo);

        // Find the name of this process
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> procs = activityManager.getRunningAppProcesses();
        boolean hasProcName = false;
        String procName = null;
        // getRunningAppProcesses can return null; that skips the search and leads to the
        // package-name fallback.
        if (procs != null) {
            for (ActivityManager.RunningAppProcessInfo info : procs) {
                if (info.pid == pid) {
                    procName = info.processName;

                    hasProcName = true;
                    break;
                }
            }
        }

        // Fall back to the package name
        if (!hasProcName) {
            procName = this.context.getPackageName();
        }

        this.processName = procName;
    }

}

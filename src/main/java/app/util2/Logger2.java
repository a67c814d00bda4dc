package app.util2;

import android.text.TextUtils;
import android.util.Log;

import config.BuildFlags;

import java.util.HashMap;
import java.util.Map;

public class Logger2 {
    /**
     * Not read by any method shown here.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void verbose(String tag, String content, Object... args) {
        if (isLoggingDisabled()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Formatting runs only with arguments, so a content string containing '%' is logged
        // unchanged when none are passed.
        String formatContent = args.length > 0 ? String.format(content, args) : content;
        Log.v(tag, formatContent);
    }

    public static void debug(String tag, String content) {
        if (isLoggingDisabled()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Log.d(tag, content);
    }

    public static void info(String tag, String content) {
        if (isLoggingDisabled()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Log.i(tag, content);
    }

    public static void warn(String tag, String content) {
        if (isLoggingDisabled()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Log.w(tag, content);
    }

    public static void error(String tag, String content) {
         if (isLoggingDisabled()) {
             return;
         }
        if (TextUtils.isEmpty(content)) {
            return;
        }

        Log.e(tag, content);
    }


    /**
     * All log methods return early when the build flag turns logging off, before any formatting is
     * done.
     */
    public static boolean isLoggingDisabled() {
        return !BuildFlags.logEnabled;
    }

}

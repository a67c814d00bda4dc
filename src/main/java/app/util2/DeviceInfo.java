/*
 * Reads this app's own package info through the package manager for the version code and name, and
 * reads the Android id from secure settings. The two public statics are filled from outside and
 * read by callers.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The app's package, version and a device id, as sent along with server requests and analytics.
 */
public class DeviceInfo {
    /** Set once at start-up from the application context. */
    public static String packageName;
    /** Set once at start-up from resolveDeviceId. */
    public static String deviceId;

    /**
     * The installed version code, or 0 when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is the int form, read under the suppressed deprecation.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The installed version name; empty when the package cannot be read or names no version.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The device's Android id (Settings.Secure.ANDROID_ID).
     */
    public static String resolveDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask for no extra package data, only the basic fields the version getters
            // read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Both version getters turn this null into their defaults.
            return null;
        }
    }
}

/*
 * Checks the device's Build.MODEL by exact, case-sensitive match against a fixed set of model
 * strings, which currently holds one entry.
 */
package app.device;

import android.os.Build;

import app.util2.Logger2;

import java.util.HashSet;
import java.util.Set;

public class HardwareSupport {
    public static final Set<String> unsupportedModels = new HashSet<>();

    static {
        unsupportedModels.add("SM-N920K");
    }

    /**
     * 判断当前设备型号是否在不支持列表中
     *
     * @return 当前型号在列表中时返回true
     */
    public static boolean isUnsupportedModel() {
        // Logs the model at error level on every call, not only on a match.
        Logger2.error("DeviceUtils", "device model: " + Build.MODEL);
        if (unsupportedModels.contains(Build.MODEL)) {
            return true;
        }
        return false;
    }
}

package config;

/**
 * Build-time switches that the app reads at run time.
 */
public class BuildFlags {
    /**
     * Logger2 writes to the log only while this is set; release builds leave it off.
     */
    public static boolean logEnabled = false;
}

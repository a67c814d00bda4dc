/*
 * Mutable static switches, not constants, so code can change them at run time; the private
 * constructor keeps the class from being instantiated.
 */
package config;

/**
 * Build switches of the app and its media code; a release build leaves debugging and logging off.
 */
public final class BuildFlags {
    public static boolean DEBUG = false;
    public static boolean logEnabled = false;
    /** Lets the video decoder hand over to another decoder when its extractor fails to start. */
    public static boolean fallbackEnabled = true;

    private BuildFlags() {
    }
}

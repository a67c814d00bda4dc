/*
 * Static holder whose setter keeps the given array itself, not a copy; the getter returns null
 * until the setter has been called.
 */
package com.minovik.sdk.utils;

/**
 * Gradient colors of the native splash call-to-action button; null keeps the layout's own.
 */
public class ColorManager {
    private static int[] splashButtonColors;

    public static int[] getSplashButtonSColors() {
        return splashButtonColors;
    }

    public static void setSplashButtonSColors(int[] colors) {
        splashButtonColors = colors;
    }
}

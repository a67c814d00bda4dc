/*
 * Holds one shared array of fully qualified activity class names, so a match needs the complete
 * class name.
 */
package com.minovik.sdk.utils;

/**
 * Class names of the activities that show ads; they are not counted as app screens.
 */
public class AdActivityConstant {
    public static final String[] ADS_ACT = new String[]{
            "com.google.android.gms.ads.AdActivity",
            "com.minovik.sdk.NativeSplashActivity"
    };
}

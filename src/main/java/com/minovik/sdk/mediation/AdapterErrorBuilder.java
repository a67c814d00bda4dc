/*
 * Every factory funnels into build, which joins ad type, stage, adapter and message into one text.
 * Overloads without a code pass 0.
 */
package com.minovik.sdk.mediation;

/**
 * Builds the AdapterError of each stage; the message names the ad type and the adapter.
 */
public class AdapterErrorBuilder {
    public static AdapterError buildInitError(String adType, String adapter, String msg) {
        return build("init", adType, adapter, 0, msg);
    }

    public static AdapterError buildLoadCheckError(String adType, String adapter, String msg) {
        return build("load check", adType, adapter, 0, msg);
    }

    public static AdapterError buildLoadError(String adType, String adapter, String msg) {
        return build("load", adType, adapter, 0, msg);
    }

    /**
     * Only this overload marks the error as a load failure reported by the network itself; it is
     * the one that takes a code.
     */
    public static AdapterError buildLoadError(String adType, String adapter, int code, String msg) {
        AdapterError error = build("load", adType, adapter, code, msg);
        error.setLoadFailFromAdn(true);
        return error;
    }

    public static AdapterError buildShowError(String adType, String adapter, String msg) {
        return build("show", adType, adapter, 0, msg);
    }

    public static AdapterError buildShowError(String adType, String adapter, int code, String msg) {
        return build("show", adType, adapter, code, msg);
    }

    /**
     * Example: ("load", "Splash", "AdMobAdapter", 3, "No fill") gives code 3 and the text "Splash
     * load error, adapter = AdMobAdapter, No fill". A null msg shows as "null".
     */
    private static AdapterError build(String stage, String adType, String adapter, int code, String msg) {
        return new AdapterError(code, adType + " " + stage + " error, adapter = " + adapter + ", " + msg);
    }
}

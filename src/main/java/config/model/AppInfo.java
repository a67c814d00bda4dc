/*
 * An immutable bundle of app and session identifiers: API key, name, version, package, platform,
 * locale, country, session id and SDK version. Each is set once by the constructor with no
 * validation, so null strings pass through unchanged.
 */
package config.model;

import device.Platform;

public class AppInfo {

    public final String apiKey;
    public final String appName;
    public final String appVersion;
    public final String packageName;
    public final Platform platform;
    public final String locale;
    public final String countryCode;
    public final String sessionId;
    public final int sdkVersion;

    public AppInfo(String apiKey, String appName, String appVersion, String packageName,
                   Platform platform, String locale, String countryCode, String sessionId,
                   int sdkVersion) {
        this.apiKey = apiKey;
        this.appName = appName;
        this.appVersion = appVersion;
        this.packageName = packageName;
        this.platform = platform;
        this.locale = locale;
        this.countryCode = countryCode;
        this.sessionId = sessionId;
        this.sdkVersion = sdkVersion;
    }
}

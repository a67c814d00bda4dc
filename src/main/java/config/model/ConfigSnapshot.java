/*
 * A configuration snapshot type with two constructor shapes: a full one with URLs, a version name,
 * a menu flag and ad limits, and a short one with a storage key and a restricted flag.
 */
package config.model;

public class ConfigSnapshot {

    public ConfigSnapshot(
        String webUrl,
        String analyticsUrl,
        String cdnUrl,
        String minVersionName,
        String updateUrl,
        String breakUrl,
        boolean includeOptionMenu,
        int adThreshold,
        int adDuration) {
    }

    public ConfigSnapshot(
        String storageKey,
        String webUrl,
        String analyticsUrl,
        String cdnUrl,
        boolean restricted) {
    }
}

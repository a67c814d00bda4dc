/*
 * Immutable size whose width, height and name are fixed at construction. The two shared constants
 * differ only in width and name. Those names match the text that MediationUtil.getBannerDesc reads
 * under "description".
 */
package com.minovik.sdk.ad.banner;

/**
 * Banner size; ADAPTIVE takes the width the app measures and lets the network pick the height.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50, "BANNER");
    public static final AdSize ADAPTIVE = new AdSize(0, 50, "ADAPTIVE");

    private final int width;
    private final int height;
    private final String description;

    public AdSize(int width, int height, String description) {
        this.width = width;
        this.height = height;
        this.description = description;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Ad factory whose `create` returns a new `BannerAdInstance` on every call. Each constant behaves
 * the same because `type` is never read.
 */
package ad.manager;

import ads.BannerAdInstance;

public final class DeviceTypeDetector implements AbstractBidAds.AdFactory {
    public static final DeviceTypeDetector ZERO = new DeviceTypeDetector(0);
    public static final DeviceTypeDetector ONE = new DeviceTypeDetector(1);
    public static final DeviceTypeDetector TWO = new DeviceTypeDetector(2);
    public static final DeviceTypeDetector FOUR = new DeviceTypeDetector(4);
    public static final DeviceTypeDetector SIX = new DeviceTypeDetector(6);
    public final int type;

    public DeviceTypeDetector(int n) {
        this.type = n;
    }

    @Override
    public AdInstance create() {
        return new BannerAdInstance();
    }

}

/*
 * Factory that AbstractBidAds uses to make splash ad instances; each create call returns a new
 * SplashAdInstance. The four constants carry modes 0, 1, 2 and 5, and SplashAdManager passes
 * FIRST_LONG to addChannels.
 */
package splash;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

public final class CursorMapper implements AbstractBidAds.AdFactory {

    public static final CursorMapper FIRST_LONG = new CursorMapper(0);
    public static final CursorMapper ROW_LIST = new CursorMapper(1);
    public static final CursorMapper LONG_CURSOR = new CursorMapper(2);
    public static final CursorMapper COUNT = new CursorMapper(5);
    public final int mode;

    public CursorMapper(int i) {
        this.mode = i;
    }

    @Override
    public AdInstance create() {
        return new SplashAdInstance();
    }
}

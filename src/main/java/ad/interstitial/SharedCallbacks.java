/*
 * Supplies InterstitialInstance objects to AbstractBidAds through the AdFactory create method; the
 * five static fields are separate objects of this same class, and each call to create returns a
 * new InterstitialInstance.
 */
package ad.interstitial;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

// One stateless object serving several unrelated callback interfaces.
public final class SharedCallbacks implements AbstractBidAds.AdFactory {
    public static final SharedCallbacks channelLoader = new SharedCallbacks();
    public static final SharedCallbacks extractorFactory = new SharedCallbacks();
    public static final SharedCallbacks installerResolver = new SharedCallbacks();
    public static final SharedCallbacks closeAction = new SharedCallbacks();
    public static final SharedCallbacks exceptionMapper = new SharedCallbacks();

    @Override
    public AdInstance create() {
        return new InterstitialInstance();
    }

}

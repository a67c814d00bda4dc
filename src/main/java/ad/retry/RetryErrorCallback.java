/*
 * When the retry stream signals an error, logs the error with the placement ID and starts the
 * loader again, so a failed retry wait still ends in a new load attempt.
 */
package ad.retry;

import ad.manager.AbstractBidAds;

import com.minovik.sdk.utils.AdLog;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class RetryErrorCallback implements Consumer {
    public final WaterfallLoader loader;
    public final AbstractBidAds adInfo;

    @Override
    public final void accept(Object obj) {
        WaterfallLoader loader = this.loader;
        AbstractBidAds adInfo = this.adInfo;
        Throwable error = (Throwable) obj;
        Objects.requireNonNull(loader);
        AdLog.LogD("Minovik RetryLoadAdInfo", "retryLoad errorTime = " + error + " PlacementId = " + adInfo.placement.getId());
        loader.startLoad();
    }

    public RetryErrorCallback(WaterfallLoader waterfallLoader, AbstractBidAds abstractBidAds) {
        this.loader = waterfallLoader;
        this.adInfo = abstractBidAds;
    }
}

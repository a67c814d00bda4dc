/*
 * An RxJava Consumer that starts the held ads object's load task each time its stream emits. The
 * emitted start time itself goes unused.
 */
package ad.manager;

import io.reactivex.functions.Consumer;

/**
 * Starts a placement's waterfall on the placement's load scheduler once loadAds has created the
 * loader; an error here (the loader was released meanwhile) goes to the stream's error consumer.
 */
public final class LocalResManager implements Consumer<Long> {
    public final AbstractBidAds ads;

    public LocalResManager(AbstractBidAds ads) {
        this.ads = ads;
    }

    @Override
    public void accept(Long startTime) {
        ads.loadTask.startLoad();
    }
}

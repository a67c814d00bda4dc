/*
 * On each timer tick, drops the current secondary plan list, takes the next plan list from the
 * queue, loads it and sets a new 10-second timer. When the loader is finished, the queue is null,
 * or the next list is missing or empty, it calls onWaterfallFinish instead. For a queue holding
 * two lists, the first two ticks load one list each and the third tick finishes the waterfall.
 */
package ad.retry;

import com.minovik.sdk.ad.AdPlanList;
import com.minovik.sdk.utils.AdLog;

import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WaterfallTimerCallback implements Consumer {
    public final WaterfallLoader loader;
    public final ConcurrentLinkedQueue queue;

    @Override
    public final void accept(Object obj) {
        WaterfallLoader loader = this.loader;
        ConcurrentLinkedQueue queue = this.queue;
        Long tick = (Long) obj;
        Objects.requireNonNull(loader);
        AdLog.LogD("Minovik RetryLoadAdInfo", "waterFallLoad timer result PlacementId = " + loader.placement.placement.getId());
        CopyOnWriteArrayList plans = loader.secondaryAds;
        if (plans != null) {
            // The old list is cleared before the field is dropped, so any other holder of that
            // same list sees it empty.
            plans.clear();
            loader.secondaryAds = null;
        }
        // Load the next plan list from the queue, if any, and restart the timer for it.
        if (!loader.finished && queue != null) {
            AdPlanList list = (AdPlanList) queue.poll();
            // Set even when poll returns null, so after the last list the field stays null.
            loader.secondaryAds = list;
            if (list != null && list.size() > 0) {
                loader.startLoadAds(loader.secondaryAds, null);
                // Sets a new 10000 ms timer with the same queue, and its tick runs this callback
                // again.
                loader.waterfallLoad(10000L, queue);
                return;
            }
        }
        loader.onWaterfallFinish();
    }

    public WaterfallTimerCallback(WaterfallLoader waterfallLoader, ConcurrentLinkedQueue concurrentLinkedQueue) {
        this.loader = waterfallLoader;
        this.queue = concurrentLinkedQueue;
    }
}

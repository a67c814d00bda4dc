/*
 * Consumes a Throwable from a reactive stream and logs the failed load together with the placement
 * id of the wrapped loader. The type field is stored but never read here.
 */
package ad.manager;

import com.minovik.sdk.utils.AdLog;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import media.player.MediaPlayer;

public final class TaskContinuation implements Consumer, MediaPlayer.RenderTarget {

    public final int type;
    public final Object target;

    public TaskContinuation(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    @Override
    public void accept(Object object) {
        // target must be an AbstractBidAds, which is assigned to a BaseAdLoader here. The object
        // passed in must be a Throwable.
        BaseAdLoader baseAdLoader = (AbstractBidAds) target;
        Throwable throwable = (Throwable) object;
        // If target is null, this throws a NullPointerException before anything is logged.
        Objects.requireNonNull(baseAdLoader);
        AdLog.LogE("Minovik RetryLoadAdInfo", " startLoad error =  " + throwable.getMessage() + " PlacementId = " + baseAdLoader.placement.getId());
    }

}

/*
 * One class serving three roles: RxJava error consumer, pool factory and video-decoder error
 * listener. In accept, type 0 logs a failed load, type 1 logs and re-runs ad config
 * initialization, and other types do nothing. The factory and decoder methods ignore type.
 */
package ad.manager;

import com.minovik.sdk.utils.AdLog;
import com.cydelor.component.videoeditor.VideoEditorSDK;

import app.oblanex.DecodeError;
import app.rewarded.RewardedInterstitialInstance;

import codec.pipeline.VideoDecoder;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public final class IndexedCallback implements Consumer,
        AbstractBidAds.AdFactory,
        VideoDecoder.DecoderStateListener {

    public static final IndexedCallback ZERO = new IndexedCallback(0);
    public static final IndexedCallback RETRY_ERROR = new IndexedCallback(1);
    public static final IndexedCallback DEFAULT = new IndexedCallback(2);
    public static final IndexedCallback REWARDED_INTERSTITIAL = new IndexedCallback(4);
    public static final IndexedCallback FIVE = new IndexedCallback(5);
    public static final IndexedCallback SEVEN = new IndexedCallback(7);

    public final int type;

    public IndexedCallback(int type) {
        this.type = type;
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 0:
                AdLog.LogD("Minovik BaseInstance",
                        "loadObservable failed = " + ((Throwable) o).getMessage());
                break;
            case 1:
                Throwable t = (Throwable) o;
                AdLog.LogD("retryInitWhenError errorTime = " + t);
                // Retries by starting config initialization again after the logged error.
                AdInitManager.initAdConfig();
                break;
        }
    }

    @Override
    public void onDecodeError(Object decoder, DecodeError error) {
        String message = error.msg;
        Map<String, String> params = new HashMap<>();
        params.put("err_code", String.valueOf(error.code));
        // A null or empty message is reported as "unknown error".
        params.put("err_msg", message == null || message.length() == 0 ? "unknown error" : error.msg);
        VideoEditorSDK.Companion.trackEvent("provider_info", params);
    }

    @Override
    public AdInstance create() {
        // Returns a new rewarded interstitial unit on every call.
        return new RewardedInterstitialInstance();
    }
}

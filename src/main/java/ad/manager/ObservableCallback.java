/*
 * Success consumer for the init observable started in AdInstance.loadAd. accept logs the same line
 * for every type and value, and the revenue callback does nothing.
 */
package ad.manager;

import com.minovik.sdk.MinovikAd;
import com.minovik.sdk.MinovikAdRevenueListener;
import com.minovik.sdk.utils.AdLog;

import io.reactivex.functions.Consumer;

public final class ObservableCallback implements Consumer, MinovikAdRevenueListener {
    public static final ObservableCallback ZERO = new ObservableCallback(0);
    public static final ObservableCallback instance = new ObservableCallback(1);
    public static final ObservableCallback TWO = new ObservableCallback(2);
    public static final ObservableCallback FOUR = new ObservableCallback(4);

    public final int type;

    public ObservableCallback(int type) {
        this.type = type;
    }

    @Override
    public void accept(Object o) {
        // The cast throws ClassCastException if the source emits anything other than a Boolean.
        Boolean isInit = (Boolean) o;
        AdLog.LogD("Minovik BaseInstance", "initObservable success");
    }

    @Override
    public void onAdRevenuePaid(MinovikAd minovikAd) {
    }
}

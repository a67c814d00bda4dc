/*
 * RxJava success consumer and pool factory in one class. Type 0 logs a finished load, type 1
 * re-runs ad config initialization, and other types do nothing. create ignores type and always
 * builds a rewarded video unit.
 */
package ad.manager;

import com.minovik.sdk.utils.AdLog;

import app.reward.RewardedVideoInstance;

import io.reactivex.functions.Consumer;

public final class TypedCallback implements Consumer, AbstractBidAds.AdFactory {
    public static final TypedCallback ZERO = new TypedCallback(0);
    public static final TypedCallback RETRY = new TypedCallback(1);
    public static final TypedCallback REWARDED = new TypedCallback(2);
    public static final TypedCallback THREE = new TypedCallback(3);
    public static final TypedCallback FIVE = new TypedCallback(5);
    public static final TypedCallback SIX = new TypedCallback(6);
    public static final TypedCallback SEVEN = new TypedCallback(7);

    public final int type;

    public TypedCallback(int type) {
        this.type = type;
    }

    @Override
    public void accept(Object value) {
        switch (this.type) {
            case 0:
                Boolean b = (Boolean) value;
                AdLog.LogD("Minovik BaseInstance", "loadObservable success");
                break;
            case 1:
                // Receives the emitted retry count as a Long; the value itself is not used.
                Long retry_count = (Long) value;
                AdInitManager.initAdConfig();
                break;
        }
    }

    @Override
    public AdInstance create() {
        // Returns a new rewarded video unit on every call.
        return new RewardedVideoInstance();
    }

}

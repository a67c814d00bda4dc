/*
 * Shared RxJava error consumer whose type picks the log line. Type 0 logs an init failure at debug
 * level, and every other type logs a foreground-load error.
 */
package ad.manager;

import com.minovik.sdk.utils.AdLog;

import io.reactivex.functions.Consumer;

public final class ErrorCallback implements Consumer {
    public static final ErrorCallback ZERO = new ErrorCallback(0);
    public static final ErrorCallback ONE = new ErrorCallback(1);
    public static final ErrorCallback TWO = new ErrorCallback(2);
    public static final ErrorCallback THREE = new ErrorCallback(3);
    public static final ErrorCallback FOUR = new ErrorCallback(4);

    public final int type;

    public ErrorCallback(int type) {
        this.type = type;
    }

    @Override
    public void accept(Object o) {
        Throwable t;
        switch (type) {
            case 0:
                t = (Throwable) o;
                AdLog.LogD("Minovik BaseInstance", "initObservable failed = "
                        + t.getMessage());
                break;
            default:
                t = (Throwable) o;
                AdLog.LogE("MinovikManager", "appToForeground loadAd" + t);
                break;
        }
    }

}

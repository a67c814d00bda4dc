/*
 * Error consumer for the init stream, selected by `type`. Only `type` 0 does anything: it logs the
 * throwable and starts a retry. Every other constant falls through the switch without effect.
 */
package ad.manager;

import com.minovik.sdk.utils.AdLog;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BinaryImageAdapter implements Consumer {
    public static final BinaryImageAdapter ZERO = new BinaryImageAdapter(0);
    public static final BinaryImageAdapter TWO = new BinaryImageAdapter(2);
    public static final BinaryImageAdapter THREE = new BinaryImageAdapter(3);
    public static final BinaryImageAdapter FOUR = new BinaryImageAdapter(4);
    public static final BinaryImageAdapter FIVE = new BinaryImageAdapter(5);
    public static final BinaryImageAdapter SIX = new BinaryImageAdapter(6);
    public final int type;

    public BinaryImageAdapter(int n) {
        this.type = n;
    }

    @Override
    public void accept(Object object) {
        switch (type) {
            case 0: {
                Throwable error = (Throwable) object;
                AtomicBoolean initState = AdInitManager.initialized;
                AdLog.LogE("Minovik InitImp", "InitImp initBody failed = " + error);
                // The error code is the throwable's hash code. The failure count is appended
                // directly after the message with no separator. For example, a message "timeout"
                // with count 1 becomes "timeoutfailedCount = 1".
                AdInitManager.retryInit(new com.minovik.sdk.utils.Error(error.hashCode(), error.getMessage() + "failedCount = " + AdInitManager.failedCount, 1));
                return;
            }
        }
    }

}

package ad.manager;

import android.net.Uri;
import android.util.JsonReader;

import com.minovik.sdk.MinovikAd;
import com.minovik.sdk.MinovikAdRevenueListener;
import com.minovik.sdk.utils.AdLog;

import java.util.Map;

/**
 * Type-dispatched callback; b always logs initialization success regardless of type.
 */
public final class ObservableCallback implements dg.b_2, i6.l_2, ta.a_2.a_3, MinovikAdRevenueListener {
    public static final ObservableCallback ZERO = new ObservableCallback(0);
    public static final ObservableCallback ONE = new ObservableCallback(1);
    public static final ObservableCallback TWO = new ObservableCallback(2);
    public static final ObservableCallback FOUR = new ObservableCallback(4);

    public final int type;

    public ObservableCallback(int type) {
        this.type = type;
    }

    @Override
    public void b(Object o) {
        Boolean isInit = (Boolean) o;
        AdLog.LogD("Minovik BaseInstance", "initObservable success");
    }

    /**
     * Type 1 gets a p6 interceptor, every other type an r6 interceptor.
     */
    public i6.h_2[] createInterceptors() {
        switch (type) {
            case 1:
                return new i6.h_2[]{new p6.g_2(0)};
            default:
                return new i6.h_2[]{new r6.w_2()};
        }
    }

    @Override
    public i6.h_2[] g(Uri uri, Map map) {
        // Both branches delegate, so g depends only on createInterceptors.
        switch (type) {
            case 1:
                return createInterceptors();
            default:
                return createInterceptors();
        }
    }

    @Override
    public Object a(JsonReader jsonReader) {
        return ta.a_2.b(jsonReader);
    }

    @Override
    public void onAdRevenuePaid(MinovikAd minovikAd) {
    }
}

package ad.manager;

import android.net.Uri;
import android.util.JsonReader;

import com.minovik.sdk.utils.AdLog;

import java.io.IOException;
import java.util.Map;

/**
 * Type-dispatched error callback; type 0 logs init failure, all others log the foreground load
 * failure.
 */
public final class ErrorCallback implements dg.b_2, q5.h_2,
        i6.l_2, ta.a_2.a_3 {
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
    public void b(Object o) {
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

    @Override
    public Object a(JsonReader jsonReader) throws IOException {
        return ta.a_2.d(jsonReader);
    }

    /**
     * Exceptions passed here are ignored.
     */
    @Override
    public void c(Exception exception) {
    }

    public i6.h_2[] createInterceptors() {
        return new i6.h_2[]{new k6.b_2(0)};
    }

    @Override
    public i6.h_2[] g(Uri uri, Map map) {
        return createInterceptors();
    }
}

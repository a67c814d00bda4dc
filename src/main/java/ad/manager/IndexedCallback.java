package ad.manager;

import android.database.Cursor;
import android.net.Uri;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.minovik.sdk.utils.AdLog;
import com.cydelor.component.videoeditor.VideoEditorSDK;

import app.rewarded.RewardedInterstitialInstance;

import java.util.ArrayList;
import java.util.Map;

import app.oblanex.z0_2;

/**
 * Shared callback whose behavior is chosen by type; each method only handles the types it is
 * registered with.
 */
public final class IndexedCallback implements dg.b_2,
        AbstractBidAds.InstanceFactory,
        y5.m_2.b_2,
        s7.e_2,
        i6.l_2,
        fd.n_2.c_2 {

    public static final IndexedCallback ZERO = new IndexedCallback(0);
    public static final IndexedCallback ONE = new IndexedCallback(1);
    public static final IndexedCallback TWO = new IndexedCallback(2);
    public static final IndexedCallback FOUR = new IndexedCallback(4);
    public static final IndexedCallback FIVE = new IndexedCallback(5);
    public static final IndexedCallback SEVEN = new IndexedCallback(7);

    public final int type;

    public IndexedCallback(int type) {
        this.type = type;
    }

    public i6.h_2[] createInterceptors() {
        return new i6.h_2[]{new p6.e_2(0)};
    }

    @Override
    public void b(Object o) {
        switch (type) {
            case 0:
                AdLog.LogD("Minovik BaseInstance",
                        "loadObservable failed = " + ((Throwable) o).getMessage());
                break;
            case 1:
                Throwable t = (Throwable) o;
                AdLog.LogD("retryInitWhenError errorTime = " + t);
                AdInitManager.initAdConfig();
                break;
            // Any type other than 0 or 1 expects an exoplayer drm listener argument.
            default:
                ((com.google.android.exoplayer2.drm.c_2.a_2) o).d();
        }
    }

    @Override
    public void c(Object o, z0_2 error) {
        String message = (String) error.w;
        Map params = rg.m_2.A(new qg.h_2[]{
                new qg.h_2<>("err_code", String.valueOf(error.v)),
                new qg.h_2<>("err_msg", message == null || message.length() == 0 ? "unknown error" : (String) error.w)
        });
        VideoEditorSDK.Companion.a("provider_info", params);
    }

    @Override
    public Object apply(Object o) {
        switch (type) {
            // Type 3 turns a lock-wait failure into a SynchronizationException, so it always
            // throws.
            case 3:
                Throwable t = (Throwable) o;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", t);
            default:
                // Concatenates column 0 blobs of every row in order; rows of 3 and 5 bytes give
                // one 8-byte array, no rows give an empty array.
                Cursor cursor = (Cursor) o;

                ArrayList<byte[]> bytes = new ArrayList<>();
                int length = 0;

                while (cursor.moveToNext()) {
                    byte[] exemplar = cursor.getBlob(0);
                    bytes.add(exemplar);
                    length += exemplar.length;
                }

                byte[] result = new byte[length];
                int offset = 0;

                for (int i = 0; i < bytes.size(); i++) {
                    byte[] exemplar = bytes.get(i);
                    System.arraycopy(exemplar, 0, result, offset, exemplar.length);
                    offset += exemplar.length;
                }
                return result;
        }
    }

    @Override
    public i6.h_2[] g(Uri uri, Map map) {
        return createInterceptors();
    }

    @Override
    public AdInstance createInstance() {
        return new RewardedInterstitialInstance();
    }
}

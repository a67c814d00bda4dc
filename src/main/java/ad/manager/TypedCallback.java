package ad.manager;

import android.database.Cursor;
import android.net.Uri;

import com.google.protobuf.CodedOutputStream;
import com.minovik.sdk.utils.AdLog;

import app.reward.RewardedVideoInstance;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

/**
 * Shared callback dispatched on type, like IndexedCallback.
 */
public final class TypedCallback implements dg.b_2, AbstractBidAds.InstanceFactory,
        y5.m_2.b_2, s7.e_2,
        z6.g_2.a_2, i6.l_2,
        q5.e_2 {
    public static final TypedCallback ZERO = new TypedCallback(0);
    public static final TypedCallback ONE = new TypedCallback(1);
    public static final TypedCallback TWO = new TypedCallback(2);
    public static final TypedCallback THREE = new TypedCallback(3);
    public static final TypedCallback FIVE = new TypedCallback(5);
    public static final TypedCallback SIX = new TypedCallback(6);
    public static final TypedCallback SEVEN = new TypedCallback(7);

    public final int type;

    public TypedCallback(int type) {
        this.type = type;
    }

    @Override
    public void b(Object value) {
        switch (this.type) {
            case 0:
                Boolean b = (Boolean) value;
                AdLog.LogD("Minovik BaseInstance", "loadObservable success");
                break;
            case 1:
                Long retry_count = (Long) value;
                AdInitManager.initAdConfig();
                break;
            // Types other than 0 and 1 expect an exoplayer drm listener.
            default:
                ((com.google.android.exoplayer2.drm.c_2.a_2) value).c();
        }
    }

    @Override
    public Object apply(Object o) {
        switch (this.type) {
            case 3:
                Cursor cursor = (Cursor) o;
                // Returns whether the cursor has at least one more row, advancing it.
                return cursor.moveToNext();
            default:
                bc.i_2 message = (bc.i_2) o;
                Objects.requireNonNull(message);
                try {
                    int size2 = message.j();
                    byte[] result = new byte[size2];
                    // Serializes into a buffer sized exactly to the message; leftover space
                    // afterwards means the size and the written bytes disagree.
                    CodedOutputStream.b_2 codedOutputStream = new CodedOutputStream.b_2(result, 0, size2);
                    message.d(codedOutputStream);
                    if (codedOutputStream.n0() != 0) {
                        throw new IllegalStateException("Did not write as much data as expected.");
                    } else {
                        return result;
                    }
                } catch (IOException iOException) {
                    throw new RuntimeException(message.p("byte array"), iOException);
                }
        }
    }

    @Override
    public AdInstance createInstance() {
        return new RewardedVideoInstance();
    }

    public i6.h_2[] createInterceptors() {
        return new i6.h_2[]{new r6.e_2(0)};
    }

    @Override
    public i6.h_2[] g(Uri uri, Map map) {
        return createInterceptors();
    }

    @Override
    public boolean c(int i, int i2, int i3, int i4, int i5) {
        // Matches two fixed byte patterns, where the last byte is ignored when i is 2.
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
    }
}

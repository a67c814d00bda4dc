package ad.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.minovik.sdk.utils.AdLog;

import ad.retry.ServiceRegistrar;
import splash.CursorMapper;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public final class BinaryImageAdapter implements dg.b_2, y5.m_2.b_2, s7.e_2, i6.l_2, MediaCodecUtil.f_2, cc.f_2.a_2, ta.a_2.a_3 {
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
    public Object a(JsonReader jsonReader) throws IOException {
        eb.a_2 reportEncoder = ta.a_2.a;
        jsonReader.beginObject();
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "name":
                    name = jsonReader.nextString();
                    Objects.requireNonNull(name, "Null name");
                    continue;
                case "size":
                    size = jsonReader.nextLong();
                    continue;
                case "uuid":
                    // The uuid arrives Base64-encoded (NO_WRAP) and is decoded to bytes before
                    // being turned into a string.
                    byte[] uuidBytes = Base64.decode(jsonReader.nextString(), 2);
                    uuid = new String(uuidBytes, sa.w_2.a);
                    continue;
                case "baseAddress":
                    baseAddress = jsonReader.nextLong();
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        jsonReader.endObject();
        String missing = "";
        if (baseAddress == null) {
            missing = " baseAddress";
        }
        if (size == null) {
            missing = ServiceRegistrar.concat(missing, " size");
        }
        if (name == null) {
            missing = ServiceRegistrar.concat(missing, " name");
        }
        // Missing fields are listed in the order baseAddress, size, name.
        if (!missing.isEmpty()) {
            throw new IllegalStateException(ServiceRegistrar.concat("Missing required properties:", missing));
        }
        return new sa.n_2(baseAddress, size, name, uuid, null);
    }

    @Override
    public Object apply(Object object) {
        SQLiteDatabase database = (SQLiteDatabase) object;
        q5.b_2 encoding = y5.m_2.y;
        // Returns each transport context that has at least one event, with DISTINCT removing the
        // duplicates the join would produce.
        return y5.m_2.l(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                new String[0]), CursorMapper.ROW_LIST);
    }

    @Override
    public void b(Object object) {
        switch (type) {
            case 0: {
                Throwable error = (Throwable) object;
                AtomicBoolean initState = AdInitManager.initialized;
                AdLog.LogE("Minovik InitImp", "InitImp initBody failed = " + error);
                // The throwable's hash code stands in as the error code.
                AdInitManager.retryInit(new com.minovik.sdk.utils.Error(error.hashCode(), error.getMessage() + "failedCount = " + AdInitManager.failedCount, 1));
                return;
            }
            default:
                ((com.google.android.exoplayer2.drm.c_2.a_2) object).f();
                return;
        }
    }

    @Override
    public String c(Object object) {
        ApplicationInfo applicationInfo = ((Context) object).getApplicationInfo();
        // minSdkVersion only exists from API 24, so older devices get an empty string.
        return applicationInfo != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(applicationInfo.minSdkVersion)
                : "";
    }

    @Override
    public int d(Object object) {
        com.google.android.exoplayer2.mediacodec.c_2 codecInfo = (com.google.android.exoplayer2.mediacodec.c_2) object;
        Pattern pattern = MediaCodecUtil.a;
        // Only codec names starting with "OMX.google" score 1; all others score 0.
        return codecInfo.a.startsWith("OMX.google") ? 1 : 0;
    }

    public i6.h_2[] createInterceptors() {
        return new i6.h_2[]{new s6.a_2()};
    }

    @Override
    public i6.h_2[] g(Uri uri, Map map) {
        return this.createInterceptors();
    }

}

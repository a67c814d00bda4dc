package ad.manager;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdapterUtils;
import com.minovik.sdk.utils.SpUtils;

import ad.retry.ServiceRegistrar;

import d6.o0_2;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import r6.c0_2;

/**
 * One instance per type code; the type field picks which interceptor array createInterceptors and
 * g return, so code 2 differs from every other value.
 */
public final class AdConfigLoader implements ag.i_2, s7.k_2.b_2, i6.l_2, z6.g_2.a_2, ta.a_2.a_3, ba.a_2 {
    public static final AdConfigLoader ZERO = new AdConfigLoader(0);
    public static final AdConfigLoader ONE = new AdConfigLoader(1);
    public static final AdConfigLoader TWO = new AdConfigLoader(2);
    public static final AdConfigLoader THREE = new AdConfigLoader(3);
    public static final AdConfigLoader FOUR = new AdConfigLoader(4);
    public static final AdConfigLoader FIVE = new AdConfigLoader(5);
    public static final AdConfigLoader SIX = new AdConfigLoader(6);
    public final int type;

    public AdConfigLoader(int n) {
        this.type = n;
    }

    @Override
    public Object a(JsonReader jsonReader) throws IOException {
        eb.a_2 reportEncoder = ta.a_2.a;
        jsonReader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (!name.equals("filename")) {
                if (!name.equals("contents")) {
                    jsonReader.skipValue();
                    continue;
                }
                // Flag 2 is Base64.NO_WRAP, so the contents string must carry no line breaks.
                contents = Base64.decode(jsonReader.nextString(), 2);
                Objects.requireNonNull(contents, "Null contents");
                continue;
            }
            filename = jsonReader.nextString();
            Objects.requireNonNull(filename, "Null filename");
        }
        jsonReader.endObject();
        String missing = "";
        if (filename == null) {
            missing = " filename";
        }
        if (contents == null) {
            missing = ServiceRegistrar.concat(missing, " contents");
        }
        // Missing names accumulate in field order, e.g. both absent gives "Missing required
        // properties: filename contents".
        if (!missing.isEmpty()) {
            throw new IllegalStateException(ServiceRegistrar.concat("Missing required properties:", missing));
        }
        return new sa.f_2(filename, contents, null);
    }

    @Override
    public void b(ba.l_2 task) {
        Log.d("RateUtil", "launchReviewFlow onComplete.");
    }

    public i6.h_2[] createInterceptors() {
        switch (type) {
            case 2:
                return new i6.h_2[]{new l6.a_2()};
            default:
                // Every type other than 2 gets this interceptor, including the shared constants
                // built with 0, 1 and 3 to 6.
                return new i6.h_2[]{new c0_2(1, 0, 112800)};
        }
    }

    @Override
    public void f(ag.h_2 emitter) {
        AtomicBoolean initState = AdInitManager.initialized;
        AdapterUtils.creatAdapter();
        // Once loaded is set, only the bundled asset config is used and both the cache and the
        // server are bypassed.
        if (AdInitManager.loaded) {
            Boolean result = AdInitManager.loadLocalConfig();
            jg.b_2.a_2 createEmitter = (jg.b_2.a_2) emitter;
            createEmitter.c(result);
            createEmitter.a();
        } else {
            int needsRequest;
            // Request fresh config only when the cached one is missing or older than the expiry window.
            if (AdInitManager.cacheExpiryMillis > 0) {
                long lastRequestTime = SpUtils.getLastRequestTime();
                String adConfig = SpUtils.getAdConfig();
                // A missing timestamp or empty cached config counts as expired, e.g. an expiry of
                // 3600000 with the last request 4000000 ms ago triggers a request.
                boolean expired = lastRequestTime <= 0 || TextUtils.isEmpty(adConfig)
                        || System.currentTimeMillis() - lastRequestTime >= AdInitManager.cacheExpiryMillis;
                needsRequest = expired ? 1 : 0;
            } else {
                needsRequest = 1;
            }
            if (needsRequest != 0) {
                // The package name is filled in lazily from the context, and only when it is still
                // empty.
                if (TextUtils.isEmpty(AdInitManager.packageName) && MediationUtil.getContext() != null) {
                    AdInitManager.packageName = MediationUtil.getContext().getPackageName();
                }
                (TextUtils.isEmpty(AdInitManager.configKey)
                        ? AdInitManager.dataSource.getAllAdModelConfig(AdInitManager.packageName, 0, AdInitManager.adSlot)
                        : AdInitManager.dataSource.getAllAdModelConfig(AdInitManager.packageName, 0, AdInitManager.configKey, AdInitManager.adSlot))
                        .c(new ConfigResultConsumer(emitter), new ConfigErrorConsumer(emitter), fg.a_2.b, fg.a_2.c);
            } else {
                Boolean result = AdInitManager.loadCachedConfig();
                jg.b_2.a_2 createEmitter = (jg.b_2.a_2) emitter;
                createEmitter.c(result);
                createEmitter.a();
            }
        }
    }

    @Override
    public i6.h_2[] g(Uri uri, Map map) {
        switch (type) {
            case 2:
                return this.createInterceptors();
            default:
                return this.createInterceptors();
        }
    }

    @Override
    public boolean c(int value0, int value1, int value2, int value3, int value4) {
        z6.g_2.a_2 predicate = z6.g_2.b_4;
        return false;
    }

    @Override
    public void d(Object object, s7.p_2 flags) {
        o0_2 player = (o0_2) object;
        o0_2.b_2 events = (o0_2.b_2) flags;
    }
}

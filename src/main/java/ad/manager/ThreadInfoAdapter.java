package ad.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.JsonReader;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.minovik.sdk.InitCallback;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.Utils;

import ad.interstitial.SharedCallbacks;
import ad.retry.ServiceRegistrar;
import app.util3.AppUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import quote.motivation.affirm.MainActivity;

public final class ThreadInfoAdapter implements dg.b_2, i6.l_2, MediaCodecUtil.f_2, cc.f_2.a_2, ta.a_2.a_3, SuccessContinuation,
        androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>, pd.d_2.e_2 {
    public static final ThreadInfoAdapter FIRST = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter SECOND = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter THIRD = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter FOURTH = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter FIFTH = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter SIXTH = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter SEVENTH = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter EIGHTH = new ThreadInfoAdapter();

    @Override
    public Object a(JsonReader jsonReader) throws IOException {
        eb.a_2 reportEncoder = ta.a_2.a;
        jsonReader.beginObject();
        String name = null;
        Integer importance = null;
        sa.x_2 frames = null;
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "frames":
                    frames = ta.a_2.c(jsonReader, SharedCallbacks.closeAction);
                    continue;
                case "name":
                    name = jsonReader.nextString();
                    Objects.requireNonNull(name, "Null name");
                    continue;
                case "importance":
                    importance = jsonReader.nextInt();
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        jsonReader.endObject();
        String missing = "";
        if (name == null) {
            missing = " name";
        }
        if (importance == null) {
            missing = ServiceRegistrar.concat(missing, " importance");
        }
        if (frames == null) {
            missing = ServiceRegistrar.concat(missing, " frames");
        }
        // The error message lists missing fields in the order name, importance, frames.
        if (!missing.isEmpty()) {
            throw new IllegalStateException(ServiceRegistrar.concat("Missing required properties:", missing));
        }
        return new sa.q_2(name, importance, frames, null);
    }

    @Override
    public void b(Object object) {
        Boolean result = (Boolean) object;
        AtomicBoolean initState = AdInitManager.initialized;
        AdLog.LogD("InitImp initBody result = " + result);
        if (result) {
            // A success that follows earlier failures logs an event carrying the failure count.
            if (AdInitManager.retrying) {
                AdLog.LogD("retryInit onSuccess");
                AppUtils.logEvent(MediationUtil.getContext(),
                        Utils.stringFormat("ad_reinit_success_%sth", String.valueOf(AdInitManager.failedCount)));
            }
            // The initialized flag is set before the callback runs, so the callback already sees
            // initialization as complete.
            AdInitManager.initialized.set(true);
            AdInitManager.initializing.set(false);
            InitCallback callback = AdInitManager.initCallback;
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            AdInitManager.retryInit(new com.minovik.sdk.utils.Error(0, "body is nullfailedCount = " + AdInitManager.failedCount, 1));
        }
    }

    @Override
    public String c(Object object) {
        ApplicationInfo applicationInfo = ((Context) object).getApplicationInfo();
        // Returns an empty string when no ApplicationInfo is available.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public int d(Object object) {
        com.google.android.exoplayer2.mediacodec.c_2 codecInfo = (com.google.android.exoplayer2.mediacodec.c_2) object;
        Pattern pattern = MediaCodecUtil.a;
        String codecName = codecInfo.a;
        return !codecName.startsWith("OMX.google") && !codecName.startsWith("c2.android")
                ? s7.a0_2.a < 26 && codecName.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0 : 1;
    }

    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {
        int launchCount = MainActivity.STATE_NONE;
        Objects.requireNonNull(result);
    }

    @Override
    public Task h(Object object) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 fetchResponse = (com.google.firebase.remoteconfig.internal.a_2.a_3) object;
        // Ignores the fetch response and returns a task already completed with null.
        return Tasks.d(null);
    }

    public i6.h_2[] createInterceptors() {
        return new i6.h_2[]{new q6.c_2()};
    }

    @Override
    public i6.h_2[] g(Uri uri, Map map) {
        return this.createInterceptors();
    }

}

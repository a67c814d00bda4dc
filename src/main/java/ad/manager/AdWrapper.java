package ad.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.widget.ImageView;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzazm;
import com.google.android.gms.internal.ads.zzbba;
import com.google.android.gms.internal.ads.zzbdj;
import com.google.android.gms.internal.ads.zzbfi;
import com.google.android.gms.internal.ads.zzbfk;
import com.google.android.gms.internal.ads.zzbfo;
import com.google.android.gms.internal.ads.zzbfq;
import com.google.android.gms.internal.ads.zzbhq;
import com.google.android.gms.internal.ads.zzbhx;
import com.google.android.gms.internal.ads.zzbio;
import com.google.android.gms.internal.ads.zzbok;
import com.google.android.gms.internal.ads.zzbtl;
import com.google.android.gms.internal.ads.zzbxf;
import com.google.android.gms.internal.ads.zzbyv;
import com.google.android.gms.internal.ads.zzccn;
import com.google.android.gms.internal.ads.zzcjo;
import com.google.android.gms.internal.ads.zzcsl;
import com.google.android.gms.internal.ads.zzcvp;
import com.google.android.gms.internal.ads.zzcwl;
import com.google.android.gms.internal.ads.zzcyy;
import com.google.android.gms.internal.ads.zzdbd;
import com.google.android.gms.internal.ads.zzddu;
import com.google.android.gms.internal.ads.zzdey;
import com.google.android.gms.internal.ads.zzdmb;
import com.google.android.gms.internal.ads.zzdyd;
import com.google.android.gms.internal.ads.zzefm;
import com.google.android.gms.internal.ads.zzeft;
import com.google.android.gms.internal.ads.zzeod;
import com.google.android.gms.internal.ads.zzepx;
import com.google.android.gms.internal.ads.zzeqh;
import com.google.android.gms.internal.ads.zzeqi;
import com.google.android.gms.internal.ads.zzesp;
import com.google.android.gms.internal.ads.zzetp;
import com.google.android.gms.internal.ads.zzeuq;
import com.google.android.gms.internal.ads.zzevr;
import com.google.android.gms.internal.ads.zzffb;
import com.google.android.gms.internal.ads.zzfjy;
import com.google.android.gms.internal.ads.zzfks;
import com.google.android.gms.internal.ads.zzfla;
import com.minovik.sdk.MinovikAd;
import com.minovik.sdk.utils.AdapterUtils;

import i8.i6_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * One adapter for many callback interfaces. `type` picks how `target` is cast in each method, so a
 * method reached with a non-matching type or target throws ClassCastException.
 */
public class AdWrapper implements MinovikAd, pg.a_2, zzbhx, zzffb, zzcjo, InitializationCompleteCallback, SignalCallbacks, zzdbd, zzcsl, zzeft, zzfjy, zzeqi, zzepx, zzeuq {

    public final Object target;
    public final int type;


    public AdWrapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public double getEcpm() {
        // The MinovikAd getters cast target to AdInstance; a null target yields 0, null or "-1"
        // instead of throwing.
        AdInstance adInstance = (AdInstance) target;
        if (adInstance != null) {
            return adInstance.bidPrice;
        }
        return 0;
    }

    @Override
    public double getRevenue() {
        AdInstance adInstance = (AdInstance) target;
        if (adInstance != null) {
            // eCPM is per thousand impressions, so a bidPrice of 2.5 gives 0.0025 per impression.
            return adInstance.bidPrice / 1000.0;
        }
        return 0;
    }

    @Override
    public String getNetworkName() {
        AdInstance adInstance = (AdInstance) target;
        if (adInstance != null) {
            return AdapterUtils.getMediationName(adInstance.mediationType, adInstance.mediationName);
        }
        return null;
    }

    @Override
    public String getPlacement() {
        AdInstance adInstance = (AdInstance) target;
        if (adInstance != null) {
            return adInstance.adId;
        }
        // Returns "-1" rather than null when there is no instance.
        return "-1";
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public String getAdUnitId() {
        AdInstance adInstance = (AdInstance) target;
        if (adInstance != null) {
            return adInstance.unitId;
        }
        return null;
    }

    @Override
    public String getNetworkPlacement() {
        return null;
    }

    @Override
    public String getAdValue(String key) {
        return null;
    }

    @Override
    public String getAdValue(String key, String defaultValue) {
        return null;
    }

    @Override
    public void b(ImageView.ScaleType scaleType) {
        // Does nothing when there is no delegate or no scale type; a failed remote call is logged,
        // not rethrown.
        zzbio delegate = ((NativeAdView) target).v;
        if (delegate != null) {
            if (scaleType != null) {
                try {
                    delegate.V1(new ObjectWrapper<>(scaleType));
                } catch (RemoteException e) {
                    zzccn.d("Unable to call setMediaViewImageScaleType on delegate", (Throwable) e);
                }
            }
        }
    }

    @Override
    public void d(Object result) throws RemoteException {
        // Type 9 and type 10 pair specific target classes; every other type treats target as
        // zzazm.
        switch (type) {
            case 9: {
                zzdey listener = (zzdey) target;
                ((zzcwl) result).p0(listener);
                break;
            }
            case 10: {
                zzbxf value = (zzbxf) target;
                ((zzcyy) result).I(value);
                break;
            }
            default: {
                zzazm adValue = (zzazm) target;
                ((zzbyv) result).y(adValue);
                break;
            }
        }
    }

    @Override
    public void f(Object arg0) {
        switch (type) {
            default: {
                zzdmb loaded = (zzdmb) arg0;
                // The store and the a() call share the target's lock, the same lock zza_3 takes to
                // null the field, so the field cannot be cleared between the two.
                synchronized (target) {
                    ((zzesp) target).x = loaded;
                    ((zzesp) target).x.a();
                }
                break;
            }
            case 12: {
                zzddu loaded = (zzddu) arg0;
                synchronized (target) {
                    ((zzefm) target).A = loaded;
                    ((zzefm) target).A.a();
                }
                break;
            }
        }
    }

    @Override
    public Object get() {
        switch (type) {
            case 3: {
                a6.a_2 clock = (a6.a_2) ((pg.a_2) target).get();
                HashMap hashMap = new HashMap();
                x5.f_2.a_2.a_3 defaultConfig = x5.f_2.a_2.a();
                defaultConfig.b(30000L);
                defaultConfig.c(86400000L);
                // Each priority gets its own config; VERY_LOW also carries the unmetered-network
                // and device-idle flags.
                hashMap.put(q5.d_2.DEFAULT, defaultConfig.a());
                x5.f_2.a_2.a_3 highestConfig = x5.f_2.a_2.a();
                highestConfig.b(1000L);
                highestConfig.c(86400000L);
                hashMap.put(q5.d_2.HIGHEST, highestConfig.a());
                x5.f_2.a_2.a_3 veryLowConfig = x5.f_2.a_2.a();
                veryLowConfig.b(86400000L);
                veryLowConfig.c(86400000L);
                // The flag set is made unmodifiable before it is handed to the builder.
                Set flags = Collections.unmodifiableSet(new HashSet(Arrays.asList(x5.f_2.b_2.NETWORK_UNMETERED, x5.f_2.b_2.DEVICE_IDLE)));
                x5.c_2.b_2 veryLowBuilder = (x5.c_2.b_2) veryLowConfig;
                Objects.requireNonNull(flags, "Null flags");
                veryLowBuilder.c = flags;
                hashMap.put(q5.d_2.VERY_LOW, veryLowBuilder.a());
                Objects.requireNonNull(clock, "missing required property: clock");
                // Every q5.d_2 constant needs an entry; adding a priority without a config here
                // makes this throw.
                if (hashMap.keySet().size() >= q5.d_2.values().length) {
                    HashMap hashMap2 = new HashMap();
                    return new x5.b_2(clock, hashMap);
                }
                throw new IllegalStateException("Not all priorities have been configured");
            }
            default: {
                // A null provided value fails here with a message instead of surfacing later.
                Objects.requireNonNull(((sb.a_2) target).c, "Cannot return null from a non-@Nullable @Provides method");
                return ((sb.a_2) target).c;
            }
        }
    }

    @Override
    public zzcvp h(zzeqh input) {
        return ((zzeod) target).d(input);
    }

    @Override
    public Object zza_2() {
        Context context = (Context) target;
        zzbfi<String> flag = zzbfq.a;
        zzbfo flagStore = zzbba.d.c;
        // Loads the ads flag values once; later calls return immediately.
        if (!flagStore.c) {
            // Double-checked: c is read again under the lock because another thread may have
            // finished loading while this one waited.
            synchronized (flagStore.a) {
                if (!flagStore.c) {
                    if (!flagStore.d) {
                        // d marks a load in progress; the finally block always resets it.
                        flagStore.d = true;
                    }
                    // Falls back to the given context when it has no application context.
                    Context applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
                    flagStore.g = applicationContext;
                    try {
                        // Missing package info or a null lookup result leaves f unchanged and
                        // loading continues.
                        flagStore.f = Wrappers.a(applicationContext).a(flagStore.g.getPackageName(), 128).metaData;
                    } catch (PackageManager.NameNotFoundException | NullPointerException unused) {
                    }
                    try {
                        Context remoteContext = GooglePlayServicesUtilLight.a(context);
                        // Prefers the remote context, then the application context, and otherwise
                        // keeps the original.
                        if (remoteContext != null || (remoteContext = context.getApplicationContext()) != null) {
                            context = remoteContext;
                        }
                        zzbfk flagRegistry = zzbba.d.b;
                        SharedPreferences sharedPreferences = context.getSharedPreferences("google_ads_flags", 0);
                        flagStore.e = sharedPreferences;
                        if (sharedPreferences != null) {
                            sharedPreferences.registerOnSharedPreferenceChangeListener(flagStore);
                        }
                        i6_2 flagProvider = new i6_2(flagStore);
                        zzbhq.a.set(flagProvider);
                        flagStore.b();
                        // c is set only after every step succeeds; if any step throws, c stays
                        // false and the next call retries.
                        flagStore.c = true;
                    } finally {
                        flagStore.d = false;
                        // Opened even when loading throws, so code waiting on b is released either
                        // way.
                        flagStore.b.open();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void zza_3() {
        // Types 12 and 16 clear the field that f sets, under the same lock. The default sets e to
        // 1 and calls a() as one step under the lock.
        switch (type) {
            case 12: {
                synchronized (target) {
                    ((zzefm) target).A = null;
                }
                break;
            }
            case 16: {
                synchronized (target) {
                    ((zzesp) target).x = null;
                }
                break;
            }
            default: {
                zzevr pending = (zzevr) target;
                synchronized (target) {
                    pending.e = 1;
                    pending.a();
                }
                break;
            }
        }
    }

    @Override
    public zzbdj zza_4() throws zzetp {
        zzdyd adapter = (zzdyd) target;
        try {
            return ((zzbtl) adapter.b).g();
        } catch (RemoteException e) {
            // Wraps the RemoteException in zzetp, the only checked exception this method declares.
            throw new zzetp(e);
        }
    }

    @Override
    public zzfla zza() {
        // Always returns a result built from null.
        return zzfks.a(null);
    }

    @Override
    public void a() {
        ((zzbok) target).zza();
    }
}

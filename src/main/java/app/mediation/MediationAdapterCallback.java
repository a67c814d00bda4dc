/*
 * One class serves several unrelated callback interfaces. Each constructor fills mode and two
 * untyped slots, first and second, and each interface method casts those slots to the types it
 * needs. A method therefore works only on an instance built by a constructor that stored those
 * types. zza_2 branches on mode: mode 6 forwards a request to a service, and every other mode
 * cancels an owner's pending task. get combines two suppliers into a RuntimeContext, and h logs an
 * ad load failure before reporting it to a callback.
 */
package app.mediation;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.internal.ads.zzbgg;
import com.google.android.gms.internal.ads.zzbrk;
import com.google.android.gms.internal.ads.zzbsd;
import com.google.android.gms.internal.ads.zzccn;
import com.google.android.gms.internal.ads.zzcib;
import com.google.android.gms.internal.ads.zzdbd;
import com.google.android.gms.internal.ads.zzedn;
import com.google.android.gms.internal.ads.zzess;
import com.google.android.gms.internal.ads.zzesv;
import com.google.android.gms.internal.ads.zzewq;
import com.google.android.gms.internal.ads.zzewr;
import com.google.android.gms.internal.ads.zzexf;
import com.google.android.gms.internal.ads.zzexm;
import com.google.android.gms.internal.ads.zzfko;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.measurement.internal.zzea;
import com.google.android.gms.measurement.internal.zzjz;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import callback.Callback;
import collection.ArrayMap;
import provider.Supplier;
import runtime.RuntimeConfig;
import runtime.RuntimeContext;
import tasks.PendingTask;

public class MediationAdapterCallback implements Supplier, MediationAdLoadCallback, zzfko, zzewq, zzdbd,
        Callback
{
    // selects which of the combined behaviours this instance serves
    public final int mode;
    /**
     * Not final because the owner-only constructor leaves it null; zza_2 then reads it as an
     * absent pending task.
     */
    public Object first;
    public final Object second;

    public MediationAdapterCallback(zzjz owner) {
        mode = 9;
        this.second = owner;
    }

    public MediationAdapterCallback(Object first,Object second,int mode){
        this.mode = mode;
        this.first = first;
        this.second = second;
    }


    public MediationAdapterCallback(Context context, PurchasesUpdatedListener purchasesUpdatedListener, PurchaseCallback purchaseCallback) {
        mode = 0;
        this.first = context;
        // The receiver is given this instance, so it is built while this constructor is still
        // running.
        this.second = new PurchasesReceiver(this,purchasesUpdatedListener,purchaseCallback);
    }

    /**
     * The slot order is reversed from the parameter order: h reads the holder from second and the
     * callback from first.
     */
    public MediationAdapterCallback(zzbsd adapterHolder, zzbrk adapterCallback) {
        mode = 4;
        this.second = adapterHolder;
        this.first = adapterCallback;
    }


    /**
     * Mode 2 gets an AtomicReference and an ArrayMap; any other mode gets two HashMaps.
     */
    public MediationAdapterCallback(int mode) {
        this.mode = mode;
        if (mode!=2) {
            this.first = new HashMap();
            this.second = new HashMap();
        } else {
            this.first = new AtomicReference();
            this.second = new ArrayMap();
        }
    }

    @Override
    public zzg a(zzap zzap) {
        ((zzg) first).f((String) second, zzap);
        return (zzg) first;
    }

    /**
     * true picks second and false picks first.
     */
    public Map selectMap(boolean z) {
        return (Map) (z ? second : first);
    }

    @Override
    public void d(Object target) {
        // The u and v fields of the source are passed along, with second as the throwable.
        zzewr source = (zzewr) first;
        Throwable th = (Throwable) second;
        ((zzexm) target).F((zzexf) source.u, source.v, th);
    }

    @Override
    public void f(Object target) {
        ((zzcib) target).h0((zzess) first, (zzesv) second);
    }

    @Override
    public Object get() {
        // Both slots must be Suppliers; a new RuntimeContext is built on every call.
        final Context context =
                (Context) ((Supplier)first).get();
        final RuntimeConfig config =
                (RuntimeConfig) ((Supplier)second).get();
        return new RuntimeContext(context, config);
    }

    @Override
    public void h(AdError adError) {
        // A RemoteException from any of the three callback calls is logged here instead of
        // propagating, and the calls after it are skipped.
        try {
            String canonicalName = ((zzbsd) this.second).u.getClass().getCanonicalName();
            int errorCode = adError.a();
            String errorMessage = adError.b;
            String errorDomain = adError.c;
            // The capacity is only a sizing hint. String.valueOf turns null parts into "null"
            // rather than throwing.
            StringBuilder stringBuilder = new StringBuilder(((85 + String.valueOf(canonicalName).length()) + String.valueOf(errorMessage).length()) + String.valueOf(errorDomain).length());
            stringBuilder.append(canonicalName);
            stringBuilder.append("failed to load mediation ad: ErrorCode = ");
            stringBuilder.append(errorCode);
            stringBuilder.append(". ErrorMessage = ");
            stringBuilder.append(errorMessage);
            stringBuilder.append(". ErrorDomain = ");
            stringBuilder.append(errorDomain);
            zzccn.a(stringBuilder.toString());
            ((zzbrk) first).d2(adError.b());
            ((zzbrk) first).B4(adError.a(), adError.b);
            ((zzbrk) first).X(adError.a());
        } catch (RemoteException e) {
            zzccn.d("", e);
        }
    }

    @Override
    public void i(Throwable th) {
    }

    @Override
    public void zza_2() {
       // Any mode other than 6 falls to the default branch, including mode 9 from the owner
       // constructor.
       switch (mode){
           case 6: {
               final zzedn service =
                       (zzedn) first;
               final zzbgg request =
                       (zzbgg) second;
               try {
                   // If S2 throws, the throwable is rethrown unwrapped and break is never reached.
                   service.a.S2(request);
               } catch (Throwable e) {
                   // passed on unchanged, checked exceptions included
                   throw sneakyThrow(e);
               }
               break;
           }
           default: {
               zzjz owner = (zzjz)second;
               owner.e();
               PendingTask task = (PendingTask) this.first;
               // The check is needed because the owner-only constructor never sets first.
               if (task != null) {
                   owner.w.removeCallbacks(task);
               }
               // The flag is cleared only when this check on the owner's config returns true.
               if (owner.u.A.q(null, zzea.r0)) {
                   owner.u.o().K.b(false);
               }
           }
       }
    }

    /**
     * The RuntimeException return type lets callers write "throw sneakyThrow(e)", so the compiler
     * sees that branch end, even though the method always throws before returning.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

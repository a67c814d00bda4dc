/*
 * Adapts a measurement service object to the zzhx interface by delegating every method to the one
 * zzee it wraps. Value-returning calls other than g and i forward straight to a zzee method and
 * return its result on the calling thread, as does the void method a. The void calls b, d, e and
 * l0 instead wrap their arguments in a task built around the service and pass it to
 * service.b.execute, without touching any result object. g and i each submit a task carrying a
 * fresh zzbz holder, then read the value back through r0 with a timeout.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzhx;

import java.util.List;
import java.util.Map;

import measurement.AltStringCommandTask;
import measurement.AltStringResultTask;
import measurement.BundleTask;
import measurement.NamedBundleTask;
import measurement.StringCommandTask;
import measurement.StringResultTask;

public final class AnalyticsBridge implements zzhx {
    /**
     * Every method goes through this same instance, and each task is built around it, so queued
     * work and direct calls target one service.
     */
    public final zzee measurementService;

    public AnalyticsBridge(zzee zzee) {
        this.measurementService = zzee;
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final void a(String str, String str2, Bundle bundle) {
        // Runs on the calling thread, unlike e, which takes the same three arguments but is queued
        // as a task; the two true flags and the null are always passed as fixed values.
        this.measurementService.e(str, str2, bundle, true, true, null);
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final void b(String str) {
        zzee service = this.measurementService;
        StringCommandTask task = new StringCommandTask(service, str);
        service.b.execute(task);
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final List<Bundle> c(String str, String str2) {
        return this.measurementService.h(str, str2);
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final void d(Bundle bundle) {
        zzee service = this.measurementService;
        BundleTask task = new BundleTask(service, bundle, 0);
        service.b.execute(task);
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final void e(String str, String str2, Bundle bundle) {
        zzee service = this.measurementService;
        NamedBundleTask task = new NamedBundleTask(service, str, str2, bundle);
        service.b.execute(task);
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final String f() {
        return this.measurementService.k();
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final String g() {
        zzee service = this.measurementService;
        // The holder is created before the task and handed to its constructor, so the task and
        // this thread share the same object.
        zzbz result = new zzbz();
        StringResultTask task = new StringResultTask(service, result);
        service.b.execute(task);
        // Waits up to 500 ms for the background task to deliver the value.
        return result.r0(500L);
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final long h() {
        return this.measurementService.j();
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final String i() {
        zzee service = this.measurementService;
        zzbz result = new zzbz();
        // Same pattern as g, with a different task type and a timeout one tenth as long.
        AltStringResultTask task = new AltStringResultTask(service, result);
        service.b.execute(task);
        // Waits up to 50 ms for the background task to deliver the value.
        return result.r0(50L);
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final String j() {
        return this.measurementService.i();
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final int k(String str) {
        return this.measurementService.c(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final Map<String, Object> l(String str, String str2, boolean z) {
        return this.measurementService.a(str, str2, z);
    }

    @Override // com.google.android.gms.measurement.internal.zzhx
    public final void l0(String str) {
        zzee service = this.measurementService;
        AltStringCommandTask task = new AltStringCommandTask(service, str);
        service.b.execute(task);
    }
}

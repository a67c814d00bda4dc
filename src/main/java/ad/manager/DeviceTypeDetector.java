package ad.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.JsonReader;

import com.tencent.mmkv.MMKV;

import java.nio.charset.Charset;
import java.util.Map;

public final class DeviceTypeDetector implements MMKV.b_2, ResourceStore.Factory, i6.l_2, cc.f_2.a_2, ta.a_2.a_3, q5.e_2 {
    public static final DeviceTypeDetector ZERO = new DeviceTypeDetector(0);
    public static final DeviceTypeDetector ONE = new DeviceTypeDetector(1);
    public static final DeviceTypeDetector TWO = new DeviceTypeDetector(2);
    public static final DeviceTypeDetector FOUR = new DeviceTypeDetector(4);
    public static final DeviceTypeDetector SIX = new DeviceTypeDetector(6);
    public final int type;

    public DeviceTypeDetector(int n) {
        this.type = n;
    }

    /**
     * Serializes a report to UTF-8 bytes through the shared encoder.
     */
    @Override
    public Object apply(Object object) {
        sa.w_2 report = (sa.w_2) object;
        return wa.b_2.b.h(report).getBytes(Charset.forName("UTF-8"));
    }

    public i6.h_2[] createInterceptors() {
        switch (type) {
            case 2:
                // Type 2 yields an empty interceptor array; all other types yield a single one.
                return new i6.h_2[0];
            default:
                return new i6.h_2[]{new n6.d_2(0)};
        }
    }

    @Override
    public String c(Object object) {
        Context context = (Context) object;
        int sdkInt = Build.VERSION.SDK_INT;
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                : sdkInt >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto"
                : sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded"
                : "";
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
    public Object a(JsonReader jsonReader) {
        return ta.a_2.a(jsonReader);
    }

    @Override
    public AdInstance create() {
        return new d.a_2();
    }

}

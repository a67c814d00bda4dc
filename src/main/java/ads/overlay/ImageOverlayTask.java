package ads.overlay;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzr;
import com.google.android.gms.ads.internal.zzs;

/**
 * Looks up the bitmap cached for this overlay and, if there is one, hands a drawable of it to
 * TaskRunnable case 0.
 */
public final class ImageOverlayTask extends zzb {

    public final zzl overlay;

    public ImageOverlayTask(final zzl overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void a() {
        zzs zzsVar = zzs.B;

        // Lookup the cached bitmap for the overlay
        Bitmap bitmap = zzsVar.u.a.get(this.overlay.w.I.z);

        // Nothing cached, nothing to show
        if (bitmap == null) {
            return;
        }

        // The drawable is built before posting, so the posted runnable only has to set the window
        // background.
        Drawable drawable =
            zzsVar.e.d(
                this.overlay.v,
                bitmap,
                this.overlay.w.I.x,
                this.overlay.w.I.y
            );

        // Apply the image as background of the activity's window
        zzr.i.post(
            new TaskRunnable(this, drawable, 0)
        );
    }
}

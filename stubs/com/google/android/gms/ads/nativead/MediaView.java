package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/** Google Mobile Ads stand-in (see com.google.android.gms.ads.StandIn). */
public class MediaView extends FrameLayout {
    /**
     * Never shows media.
     */
    public MediaView(Context context) {
        super(context);
    }
}

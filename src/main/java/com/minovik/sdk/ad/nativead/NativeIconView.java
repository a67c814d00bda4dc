/*
 * RelativeLayout subtype with both standard constructors, so it can be built in code or inflated
 * from XML.
 */
package com.minovik.sdk.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Slot for the ad icon in a native ad layout.
 */
public class NativeIconView extends RelativeLayout {
    public NativeIconView(Context context) {
        super(context);
    }

    public NativeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Same shape as NativeIconView: a RelativeLayout subtype usable from code or XML, whose type marks
 * the media slot.
 */
package com.minovik.sdk.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Slot for the ad image or video in a native ad layout.
 */
public class NativeMediaView extends RelativeLayout {
    public NativeMediaView(Context context) {
        super(context);
    }

    public NativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

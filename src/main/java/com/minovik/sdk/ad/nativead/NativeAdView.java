/*
 * Layout that records which of its views fill the title, description, call-to-action, icon and
 * media roles, so an adapter can bind an ad to them. Each slot is a plain field with a getter and
 * a setter and no other logic.
 */
package com.minovik.sdk.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The app's native ad layout; the network binds its ad to the views registered here.
 */
public class NativeAdView extends RelativeLayout {
    /**
     * Every slot stays null until its setter runs. Nothing checks that the view set is a child of
     * this layout.
     */
    private View titleView;
    private View descView;
    private View callToActionView;
    /**
     * Icon and media slots take the dedicated NativeIconView and NativeMediaView types, while the
     * text slots accept any View.
     */
    private NativeIconView adIconView;
    private NativeMediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getDescView() {
        return descView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public NativeIconView getAdIconView() {
        return adIconView;
    }

    public void setAdIconView(NativeIconView adIconView) {
        this.adIconView = adIconView;
    }

    public NativeMediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(NativeMediaView mediaView) {
        this.mediaView = mediaView;
    }
}

/*
 * Builds a native ad view from a layout resource. The layout is inflated, its title, description
 * and call-to-action views are filled from the AdnAdInfo, and it is wrapped in a NativeAdView with
 * those views registered on it. The two public methods differ only in the layout they pass to the
 * private overload.
 */
package com.minovik.sdk.core.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minovik.sdk.ad.nativead.NativeAdView;
import com.minovik.sdk.ad.nativead.NativeIconView;
import com.minovik.sdk.ad.nativead.NativeMediaView;
import com.minovik.sdk.mediation.AdnAdInfo;

import quote.motivation.affirm.R;

public class NativeHelper {

    /**
     * creat native ad view
     */
    public static NativeAdView createNativeAdView(Context context, AdnAdInfo adInfo) {
        return createNativeAdView(context, adInfo, R.layout.native_ad_layout);
    }

    private static NativeAdView createNativeAdView(Context context, AdnAdInfo adInfo, int layoutId) {
        // Inflating with a null parent means the root's XML layout_* attributes are not applied
        // against a parent here. The inflated tree gets its parent only when it is added to the
        // NativeAdView below.
        View layout = LayoutInflater.from(context).inflate(layoutId, null);
        // Each layout passed in must define ad_title, ad_desc, ad_btn, ad_media and ad_icon_media
        // with these view types. A missing id gives null and the setText call throws
        // NullPointerException.
        TextView title = layout.findViewById(R.id.ad_title);
        title.setText(adInfo.getTitle());
        TextView desc = layout.findViewById(R.id.ad_desc);
        desc.setText(adInfo.getDesc());
        Button callToAction = layout.findViewById(R.id.ad_btn);
        callToAction.setText(adInfo.getCallToActionText());
        // The media and icon views get no content in this method. They are only handed to the
        // NativeAdView.
        NativeMediaView mediaContent = layout.findViewById(R.id.ad_media);
        NativeIconView icon = layout.findViewById(R.id.ad_icon_media);

        NativeAdView adView = new NativeAdView(context);
        // Adding the inflated layout first makes every view registered below a descendant of
        // adView.
        adView.addView(layout);
        adView.setTitleView(title);
        adView.setDescView(desc);
        adView.setAdIconView(icon);
        adView.setCallToActionView(callToAction);
        adView.setMediaView(mediaContent);
        return adView;
    }

    /**
     * Creat Native splash ad;
     */
    public static NativeAdView createNativeSplashAdView(Context context, AdnAdInfo adInfo) {
        return createNativeAdView(context, adInfo, R.layout.native_splash_ad_layout);
    }

}

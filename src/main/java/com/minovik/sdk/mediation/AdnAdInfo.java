/*
 * Plain holder that an adapter fills after a native load and that is passed back through
 * NativeAdCallback. Whether view is set decides between a template ad and a self-rendered ad. The
 * texts serve the self-rendered case.
 */
package com.minovik.sdk.mediation;

import android.view.View;

/**
 * A loaded native ad as a network hands it over: the network's own ad object, its texts and, for
 * template-rendered ads, a ready view.
 */
public class AdnAdInfo {
    /**
     * Typed Object so any network's ad class fits; whoever reads it must know the concrete class.
     */
    private Object adnNativeAd;
    private View view;
    private int type;
    private String title;
    private String desc;
    private String callToActionText;

    public Object getAdnNativeAd() {
        return adnNativeAd;
    }

    public void setAdnNativeAd(Object adnNativeAd) {
        this.adnNativeAd = adnNativeAd;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    /**
     * A network that renders its own view hands that view over instead of the texts.
     */
    public boolean isTemplateRender() {
        return view != null;
    }
}

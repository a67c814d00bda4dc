/*
 * Gson model of one ad slot in the configuration response. It holds the slot's identity and ad
 * type, display and timeout settings, and one optional sub-object per ad network, either a
 * waterfall Channel or a BiddingChannel. Networks absent from the JSON stay null. The platform id
 * on a network object is set only when getChannelList or a bidding getter returns that object;
 * plain Channel getters such as getAdmob return it unchanged.
 */
package com.minovik.sdk.server;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Placement {
    /**
     * The JSON key adSlotId maps to id, which getId returns.
     */
    @SerializedName("adSlotId")
    private String id;

    @SerializedName("adSlotName")
    private String adSlotName;

    private String appName;

    /**
     * The JSON key adType is stored in t as a raw string and read back through getT.
     */
    @SerializedName("adType")
    private String t;

    private int enable;

    /**
     * helium bidding
     */
    private BiddingChannel heliumBidding;

    /**
     * max 广告位配置
     */
    private Channel max;

    /**
     * max bidding 广告位配置
     */
    private BiddingChannel maxBidding;

    /**
     * mintegral bidding 广告位配置
     */
    private BiddingChannel mintegralBidding;

    /**
     * admob 广告位配置
     */
    private Channel admob;

    /**
     * applovin 广告位配置
     */
    private Channel applovin;

    /**
     * ironSource 广告位配置
     */
    private Channel ironSource;

    /**
     * pangle 广告位配置
     */
    private Channel pangle;

    /**
     * unityAds 广告位配置
     */
    private Channel unityAds;

    /**
     * pubNative 广告位配置
     */
    private Channel pubNative;

    /**
     * smaato 广告位配置
     */
    private Channel smaato;

    /**
     * vungle 广告位配置
     */
    private Channel vungle;

    /**
     * InMobi bidding 广告位配置
     */
    private BiddingChannel inmobiBidding;

    /**
     * Chartboost waterfall entry; getChannelList gives it platform id 9.
     */
    private Channel chartboost;

    /**
     * Kept as the raw string from the JSON; nothing here parses it.
     */
    private String displayLimit;

    private int displayInterval;

    private int inventory;

    private int timeOut;

    public String getAdSlotName() {
        return adSlotName;
    }

    public Channel getAdmob() {
        return admob;
    }

    public String getAppName() {
        return appName;
    }

    public Channel getApplovin() {
        return applovin;
    }

    /**
     * Collects the waterfall networks present in this slot, in a fixed order, and writes each
     * one's platform id into the shared object before adding it. The ids are 2 admob, 3 applovin,
     * 4 ironSource, 5 pangle, 6 unityAds, 7 vungle, 9 chartboost, 10 max, 11 pubNative and 12
     * smaato. Bidding entries are not included. Example: a slot with only admob and max yields
     * [admob(2), max(10)]. A new list is built on each call, but it holds the slot's own Channel
     * objects, so the id change is also visible through the plain getters.
     */
    public List<Channel> getChannelList() {
        // A slot with no waterfall networks returns an empty list, not null.
        List<Channel> channelList = new ArrayList<>();
        if (admob != null) {
            admob.setAdPlatformId(2);
            channelList.add(admob);
        }
        if (applovin != null) {
            applovin.setAdPlatformId(3);
            channelList.add(applovin);
        }

        if (ironSource != null) {
            ironSource.setAdPlatformId(4);
            channelList.add(ironSource);
        }

        if (pangle != null) {
            pangle.setAdPlatformId(5);
            channelList.add(pangle);
        }

        if (unityAds != null) {
            unityAds.setAdPlatformId(6);
            channelList.add(unityAds);
        }

        if (vungle != null) {
            vungle.setAdPlatformId(7);
            channelList.add(vungle);
        }

        if (chartboost != null) {
            chartboost.setAdPlatformId(9);
            channelList.add(chartboost);
        }

        // The max waterfall channel shares id 10 with maxBidding, so both entries for this network
        // carry the same platform id.
        if (max != null) {
            max.setAdPlatformId(10);
            channelList.add(max);
        }

        if (pubNative != null) {
            pubNative.setAdPlatformId(11);
            channelList.add(pubNative);
        }

        if (smaato != null) {
            smaato.setAdPlatformId(12);
            channelList.add(smaato);
        }

        return channelList;
    }

    public Channel getChartboost() {
        return chartboost;
    }

    public int getDisplayInterval() {
        return displayInterval;
    }

    public String getDisplayLimit() {
        return displayLimit;
    }

    public int getEnable() {
        return enable;
    }

    /**
     * Stamps id 1 on the bidding entry on every read; when the JSON had no heliumBidding, it
     * returns null unchanged.
     */
    public BiddingChannel getHeliumBidding() {
        if (heliumBidding != null) {
            heliumBidding.setAdPlatformId(1);
        }
        return heliumBidding;
    }

    public String getId() {
        return id;
    }

    /**
     * Same stamping pattern as getHeliumBidding, with id 8.
     */
    public BiddingChannel getInmobiBidding() {
        if (inmobiBidding != null) {
            inmobiBidding.setAdPlatformId(8);
        }
        return inmobiBidding;
    }

    public int getInventory() {
        return inventory;
    }

    public Channel getIronSource() {
        return ironSource;
    }

    public Channel getMax() {
        return max;
    }

    /**
     * Same stamping pattern, with id 10, matching the id that getChannelList gives the max
     * waterfall channel.
     */
    public BiddingChannel getMaxBidding() {
        if (maxBidding != null) {
            maxBidding.setAdPlatformId(10);
        }
        return maxBidding;
    }

    public int getMaxConcurrent() {
        return maxConcurrent;
    }

    /**
     * Same stamping pattern, with id 13.
     */
    public BiddingChannel getMintegralBidding() {
        if (mintegralBidding != null) {
            mintegralBidding.setAdPlatformId(13);
        }
        return mintegralBidding;
    }

    public Channel getPangle() {
        return pangle;
    }

    public Channel getPubNative() {
        return pubNative;
    }

    public Channel getSmaato() {
        return smaato;
    }

    public String getT() {
        return t;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public Channel getUnityAds() {
        return unityAds;
    }

    public Channel getVungle() {
        return vungle;
    }

    public void setAdSlotName(String adSlotName) {
        this.adSlotName = adSlotName;
    }

    public void setAdmob(Channel admob) {
        this.admob = admob;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApplovin(Channel applovin) {
        this.applovin = applovin;
    }

    public void setChartboost(Channel chartboost) {
        this.chartboost = chartboost;
    }

    public void setDisplayInterval(int displayInterval) {
        this.displayInterval = displayInterval;
    }

    public void setDisplayLimit(String displayLimit) {
        this.displayLimit = displayLimit;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Setting an entry does not set its platform id; that happens on the next getHeliumBidding
     * call.
     */
    public void setHeliumBidding(BiddingChannel heliumBidding) {
        this.heliumBidding = heliumBidding;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInmobiBidding(BiddingChannel inmobiBidding) {
        this.inmobiBidding = inmobiBidding;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setIronSource(Channel ironSource) {
        this.ironSource = ironSource;
    }

    public void setMax(Channel max) {
        this.max = max;
    }

    public void setMaxBidding(BiddingChannel maxBidding) {
        this.maxBidding = maxBidding;
    }

    public void setMaxConcurrent(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }

    public void setMintegralBidding(BiddingChannel mintegralBidding) {
        this.mintegralBidding = mintegralBidding;
    }

    public void setPangle(Channel pangle) {
        this.pangle = pangle;
    }

    public void setPubNative(Channel pubNative) {
        this.pubNative = pubNative;
    }

    public void setSmaato(Channel smaato) {
        this.smaato = smaato;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setUnityAds(Channel unityAds) {
        this.unityAds = unityAds;
    }

    public void setVungle(Channel vungle) {
        this.vungle = vungle;
    }

    /**
     * Declared after the accessors, but Gson maps it by name like any other field, so its position
     * has no effect.
     */
    private int maxConcurrent;

    @Override
    public String toString() {
        // Nested network objects print through their own toString. BiddingChannel has none, so
        // those entries show the default object form, and Channel prints its units through
        // ecpmObj.toString.
        return "Placement{" +
                "id='" + id + '\'' +
                ", adSlotName='" + adSlotName + '\'' +
                ", appName='" + appName + '\'' +
                ", t='" + t + '\'' +
                ", enable=" + enable +
                ", heliumBidding=" + heliumBidding +
                ", max=" + max +
                ", maxBidding=" + maxBidding +
                ", mintegralBidding=" + mintegralBidding +
                ", admob=" + admob +
                ", applovin=" + applovin +
                ", ironSource=" + ironSource +
                ", pangle=" + pangle +
                ", unityAds=" + unityAds +
                ", pubNative=" + pubNative +
                ", smaato=" + smaato +
                ", vungle=" + vungle +
                ", inmobiBidding= " + inmobiBidding +
                ", chartboost=" + chartboost +
                ", displayLimit='" + displayLimit + '\'' +
                ", displayInterval=" + displayInterval +
                ", inventory=" + inventory +
                ", timeOut=" + timeOut +
                ", maxConcurrent=" + maxConcurrent +
                '}';
    }
}

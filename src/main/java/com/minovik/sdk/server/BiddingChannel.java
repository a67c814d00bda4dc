/*
 * Gson-mapped bidding entry of one ad slot, holding a network's app id and ad unit id. Placement's
 * bidding getters overwrite adPlatformId whenever the entry is read.
 */
package com.minovik.sdk.server;

import com.google.gson.annotations.SerializedName;

public class BiddingChannel {

    /**
     * The JSON key platformAppId is stored in Java as adAppId.
     */
    @SerializedName("platformAppId")
    private String adAppId;

    @SerializedName("adUnitId")
    private String adUnitId;

    private int adPlatformId;

    public String getAdAppId() {
        return adAppId;
    }

    public int getAdPlatformId() {
        return adPlatformId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public void setAdPlatformId(int adPlatformId) {
        this.adPlatformId = adPlatformId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}

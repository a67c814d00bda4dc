/*
 * Gson-mapped waterfall configuration for one ad network: the network's app id plus a list of
 * ecpmObj entries, each an ad unit with its eCPM. Placement.getChannelList writes adPlatformId
 * into each channel as it collects it.
 */
package com.minovik.sdk.server;

import java.util.List;

public class Channel {
    private String platformAppId;

    private List<ecpmObj> ecpmInfoList;

    private int adPlatformId;


    public int getAdPlatformId() {
        return adPlatformId;
    }

    public List<ecpmObj> getEcpmInfoList() {
        return ecpmInfoList;
    }

    public String getPlatformAppId() {
        return platformAppId;
    }


    public void setAdPlatformId(int adPlatformId) {
        this.adPlatformId = adPlatformId;
    }

    public void setEcpmInfoList(List<ecpmObj> ecpmInfoList) {
        this.ecpmInfoList = ecpmInfoList;
    }

    public void setPlatformAppId(String platformAppId) {
        this.platformAppId = platformAppId;
    }

    @Override
    public String toString() {
        // A null ecpmInfoList prints as [], so a channel that the server sent without units does
        // not log as null.
        return "Channel{" +
                "adPlatformId='" + adPlatformId + '\'' +
                ", platformAppId='" + platformAppId + '\'' +
                ", ecpmInfoList='" + (ecpmInfoList == null ? "[]" : ecpmInfoList.toString()) + '\'' +
                '}';
    }
}

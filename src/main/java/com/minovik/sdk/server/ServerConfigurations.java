/*
 * Top-level configuration response: the JSON data array becomes placementList, with one Placement
 * per ad slot, and the raw list d maps from a key literally named d.
 */
package com.minovik.sdk.server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerConfigurations {
    @SerializedName("data")
    public List<Placement> placementList;

    private List d;

    public List getD() {
        return d;
    }

    public List<Placement> getPlacementList() {
        return placementList;
    }

    public void setD(List d) {
        this.d = d;
    }

    public void setPlacementList(List<Placement> placementList) {
        this.placementList = placementList;
    }
}

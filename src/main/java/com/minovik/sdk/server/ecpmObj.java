/*
 * Represents one ad unit inside a Channel's waterfall, with its eCPM, country group list,
 * concurrency flag and an Extra object. getAdType reduces the Extra's type string to a number.
 */
package com.minovik.sdk.server;

import android.text.TextUtils;

import java.util.List;

public class ecpmObj {

    private String adUnitId;
    private float ecpm;
    private List countryGroup;
    private int ifConcurrency;
    private Extra extra;

    /**
     * Returns 1 only when extra exists and its type equals exactly native. A null extra, an empty
     * type or any other value, including native in different letter case, gives 0.
     */
    public int getAdType() {
        if (extra == null || TextUtils.isEmpty(extra.getType()) || !"native".equals(extra.getType())) {
            return 0;
        }
        return 1;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public List getCountryGroup() {
        return countryGroup;
    }

    public float getEcpm() {
        return ecpm;
    }

    public Extra getExtra() {
        return extra;
    }

    public int getIfConcurrency() {
        return ifConcurrency;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setCountryGroup(List countryGroup) {
        this.countryGroup = countryGroup;
    }

    public void setEcpm(float ecpm) {
        this.ecpm = ecpm;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setIfConcurrency(int ifConcurrency) {
        this.ifConcurrency = ifConcurrency;
    }

    /**
     * Prints only adUnitId, so a logged Channel's ecpmInfoList omits eCPM, country and concurrency
     * data.
     */
    @Override
    public String toString() {
        return "ecpmObj{" +
                "adUnitId='" + adUnitId + '\'' +
                '}';
    }
}

package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android), which the registry here does
 * not serve. Only the fields the app reads.
 */
public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
}

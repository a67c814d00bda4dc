package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android), which the registry here does
 * not serve.
 */
public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData);
}

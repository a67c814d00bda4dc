package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android), which the registry here does
 * not serve. The app reads none of its fields.
 */
public class AdjustSessionFailure {
}

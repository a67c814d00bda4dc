package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android), which the registry here does
 * not serve. Only the levels the app uses.
 */
public enum LogLevel {
    VERBOSE, SUPRESS
}

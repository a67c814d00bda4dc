/*
 * Immutable value holding one waterfall position and its eCPM. All three fields are set once in
 * the constructor and are only read through the getters.
 */
package com.minovik.sdk.server;

/**
 * One eCPM entry of the waterfall: x is the channel index, y the entry index in that channel.
 */
public class EcpmValue {
    private final int x;
    private final int y;
    private final float ecpm;

    public EcpmValue(int x, int y, float ecpm) {
        this.x = x;
        this.y = y;
        this.ecpm = ecpm;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float getEcpm() {
        return ecpm;
    }
}

/*
 * Mutable bean with a single type field, which stays null until setType is called.
 */
package com.minovik.sdk.server;

/**
 * Extra settings of an ad unit; type "native" marks a native splash unit.
 */
public class Extra {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

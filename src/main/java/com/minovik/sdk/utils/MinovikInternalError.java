/*
 * Same shape as Error, but only the message has a getter. Code and internalCode can be read only
 * through toString, which prints all three fields on one line.
 */
package com.minovik.sdk.utils;

/**
 * A network's load error kept per ad instance until the round's result is reported.
 */
public class MinovikInternalError {
    private final int code;
    private final String message;
    private final int internalCode;

    public MinovikInternalError(int code, String message, int internalCode) {
        this.code = code;
        this.message = message;
        this.internalCode = internalCode;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "errorCode = " + code + ", errorMsg = " + message + ", internalCode = " + internalCode;
    }
}

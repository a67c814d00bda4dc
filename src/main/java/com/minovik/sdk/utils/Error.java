/*
 * Immutable error value. Code and message have getters, while internalCode has none and appears
 * only in the toString text, as in "errorCode = 3, errorMsg = timeout, internalCode = 0".
 */
package com.minovik.sdk.utils;

/**
 * Init error of the SDK or of a network adapter.
 */
public class Error {
    private final int code;
    private final String message;
    private final int internalCode;

    public Error(int code, String message, int internalCode) {
        this.code = code;
        this.message = message;
        this.internalCode = internalCode;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "errorCode = " + code + ", errorMsg = " + message + ", internalCode = " + internalCode;
    }
}

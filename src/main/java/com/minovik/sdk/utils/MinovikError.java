/*
 * Carries an error code, message and internal code, or, when built from a map of per-instance
 * errors, only the list of their messages.
 */
package com.minovik.sdk.utils;

import ad.manager.AdInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MinovikError {

    private int code;
    private String message;
    private List<String> errorStringList = new ArrayList<>();
    private int internalCode;

    public MinovikError(int code, String message, int internalCode) {
        this.code = code;
        this.message = message;
        this.internalCode = internalCode;
    }

    /**
     * Leaves code and internalCode at 0 and message null, so toString shows those defaults; the
     * list follows the map's iteration order.
     */
    public MinovikError(Map<AdInstance, MinovikInternalError> bidErrorInstanceMap) {
        for (MinovikInternalError instanceError : bidErrorInstanceMap.values()) {
            errorStringList.add(instanceError.getErrorMessage());
        }
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    /**
     * Returns the list itself, so changes made by callers show up in this object.
     */
    public List<String> getMinovikInternalErrorList() {
        return errorStringList;
    }

    @Override
    public String toString() {
        return new StringBuilder("errorCode = ").append(code)
                .append(", errorMsg = ").append(message)
                .append(", internalCode = ").append(internalCode).toString();
    }
}

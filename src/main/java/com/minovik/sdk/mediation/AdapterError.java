/*
 * Carries an ad adapter's error code and message, plus a flag for load failures reported by the ad
 * network. toString renders both; code 3 with message "timeout" gives "{3, timeout}".
 */
package com.minovik.sdk.mediation;

public class AdapterError {

    private String message = "";
    private int code;

    private boolean loadFailFromAdn = false;


    /**
     * The Integer is unboxed, so passing null throws NullPointerException.
     */
    public AdapterError(Integer code) {
        this.code = code;
    }

    public AdapterError(Integer code, String msg) {
        this.code = code;
        this.message = msg;
    }

    /**
     * The code keeps its default of 0.
     */
    public AdapterError(String msg) {
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


    public boolean isLoadFailFromAdn() {
        return loadFailFromAdn;
    }

    public void setLoadFailFromAdn(boolean fromAdn) {
        this.loadFailFromAdn = fromAdn;
    }

    @Override
    public String toString() {
        return "{" + code + ", " + message + "}";
    }
}

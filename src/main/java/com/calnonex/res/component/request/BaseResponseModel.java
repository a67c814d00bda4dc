/*
 * Generic Gson response wrapper: the code comes from key "c", the message from "message", "msg" or
 * "m", and the payload of type T from "d".
 */
package com.calnonex.res.component.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponseModel<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("c")
    public int code;
    @SerializedName(value = "message", alternate = {"msg", "m"})
    public String message;
    @SerializedName("d")
    public T data;
}

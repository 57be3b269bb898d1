/*
 * Holds one decoded API reply for Gson: a success flag, a message and a typed payload.
 */
package com.zalrador.labour.base;

import com.google.gson.annotations.SerializedName;

public class ResultResponse<T> {
    /**
     * Each field also accepts an alternate JSON key, so replies using either naming decode alike.
     */
    @SerializedName(value = "status", alternate = "success")
    public boolean status;
    @SerializedName(value = "info", alternate = "msg")
    public String info;
    @SerializedName(value = "data", alternate = "obj")
    public T data;

    public ResultResponse(boolean status, String info, T data) {
        this.status = status;
        this.info = info;
        this.data = data;
    }
}

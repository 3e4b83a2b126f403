package com.evveza.common.http.base;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's reply with typed data: code (0 is success), msg and data.
 */
public class NewApiResponse<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}

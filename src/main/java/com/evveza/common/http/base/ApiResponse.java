package com.evveza.common.http.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;

/**
 * The backend's reply: code (0 is success), msg, and data as parsed JSON (maps, lists, values).
 */
public class ApiResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** Parses a UTF-8 JSON body; null when it is not a response. */
    public static ApiResponse fromBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), ApiResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}

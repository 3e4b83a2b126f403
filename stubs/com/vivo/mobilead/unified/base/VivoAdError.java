// Stand-in for the vivo ad SDK's VivoAdError: an error code and its message.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int value, String text) {
        this.code = value;
        this.msg = text;
    }

    public VivoAdError(Object value, String text) {
        this(value instanceof Integer ? (Integer) value : 0, text);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

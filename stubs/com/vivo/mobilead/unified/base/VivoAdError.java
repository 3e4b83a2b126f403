// Stand-in for the vivo ad SDK's VivoAdError.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    public VivoAdError(int value, String text) {}

    public VivoAdError(Object value, String text) {}

    public int getCode() {
        return 0;
    }

    public String getMsg() {
        return null;
    }
}

// Stand-in for the vivo ad SDK's AdError.
package com.vivo.ad.model;

public class AdError {
    public int getErrorCode() {
        return 0;
    }

    public String getErrorMsg() {
        return null;
    }
}

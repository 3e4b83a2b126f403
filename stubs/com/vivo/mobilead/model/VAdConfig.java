// Stand-in for the vivo ad SDK's VAdConfig.
package com.vivo.mobilead.model;

public class VAdConfig {
    public String getMediaId() {
        return null;
    }
}

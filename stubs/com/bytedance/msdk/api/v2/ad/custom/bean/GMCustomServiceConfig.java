// Stand-in for the Pangle GroMore SDK's GMCustomServiceConfig.
package com.bytedance.msdk.api.v2.ad.custom.bean;

public class GMCustomServiceConfig {
    public String getADNNetworkSlotId() {
        return null;
    }

    public String getADNNetworkName() {
        return null;
    }
}

// Stand-in for the Pangle GroMore SDK's GMCustomInitConfig.
package com.bytedance.msdk.api.v2.ad.custom.bean;

public class GMCustomInitConfig {
    public String getADNName() {
        return null;
    }

    public String getAppId() {
        return null;
    }

    public String getAppKey() {
        return null;
    }
}

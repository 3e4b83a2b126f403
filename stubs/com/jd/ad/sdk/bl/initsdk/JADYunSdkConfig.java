// Stand-in for the JD ad SDK's JADYunSdkConfig.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {
    public static class Builder {
        public void setAppId(String text) {}
    }
}

// Stand-in for the Tencent GDT ad SDK's ServerSideVerificationOptions.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public static class Builder {
        public void setCustomData(String text) {}
    }
}

// Stand-in for the Umeng Union ad SDK's UMNativeAD.
package com.umeng.union;

public class UMNativeAD {
    public int getECPM() {
        return 0;
    }

    public boolean isVideo() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    public String getContent() {
        return null;
    }
}

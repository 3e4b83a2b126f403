// Stand-in for the Qumeng ad SDK's AiClkAdManager.
package com.qumeng.advlib.api;

import com.qumeng.advlib.core.IMultiAdRequest;

public class AiClkAdManager {
    public static AiClkAdManager getInstance() {
        return null;
    }

    public static String getSdkVersion() {
        return null;
    }

    public IMultiAdRequest createAdRequest() {
        return null;
    }
}

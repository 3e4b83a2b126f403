// Stand-in for the Qumeng ad SDK's AiClkAdManager.
package com.qumeng.advlib.api;

import com.qumeng.advlib.core.IMultiAdRequest;

public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public void init(com.qumeng.advlib.core.QMConfig config) {
    }

    public static String getSdkVersion() {
        return null;
    }

    public IMultiAdRequest createAdRequest() {
        return new IMultiAdRequest();
    }
}

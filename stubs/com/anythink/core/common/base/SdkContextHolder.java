// Stand-in for the AnyThink ad SDK's SdkContextHolder.
package com.anythink.core.common.base;

public class SdkContextHolder {
    private static final SdkContextHolder INSTANCE = new SdkContextHolder();
    private android.content.Context context;

    public static SdkContextHolder getInstance() {
        return INSTANCE;
    }

    public android.content.Context getContext() {
        return context;
    }
}

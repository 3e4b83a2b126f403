// Stand-in for the Pangle (TT) ad SDK's TTAdManager: creates the loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private int themeStatus;

    /** 1 for the night theme, 0 for the day theme. */
    public void setThemeStatus(int themeStatus) {
        this.themeStatus = themeStatus;
    }

    public int getThemeStatus() {
        return themeStatus;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}

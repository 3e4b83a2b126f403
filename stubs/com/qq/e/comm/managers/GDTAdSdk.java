// Stand-in for the Tencent GDT ad SDK's GDTAdSdk.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void initWithoutStart(Context context, String text) {}

    private static final GDTAdManager AD_MANAGER = new GDTAdManager();

    public static GDTAdManager getGDTAdManger() {
        return AD_MANAGER;
    }

    public static void init(Context context, String text) {}

    public static void start(GDTAdSdk.OnStartListener onStartListener) {}

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception exception);
    }
}

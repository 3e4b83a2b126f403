// Stand-in for the Pangle (TT) ad SDK's TTAdSdk entry point: hands out the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void init(Context context, TTAdConfig tTAdConfig) {}

    public static void start(TTAdSdk.Callback callback) {}

    public static void init(Context context, TTAdConfig tTAdConfig, TTAdSdk.InitCallback initCallback) {}


    public interface Callback {
        void success();

        void fail(int value, String text);
    }

    public interface InitCallback {
        void success();

        void fail(int value, String text);
    }
}

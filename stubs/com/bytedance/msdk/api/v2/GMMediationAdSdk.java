// Stand-in for the Pangle GroMore SDK's GMMediationAdSdk.
package com.bytedance.msdk.api.v2;

public class GMMediationAdSdk {
    public static Object unregisterConfigCallback(GMSettingConfigCallback gMSettingConfigCallback) {
        return null;
    }

    public static void initialize(android.content.Context context, GMAdConfig config) {}

    public static boolean configLoadSuccess() {
        return false;
    }

    public static void registerConfigCallback(GMSettingConfigCallback gMSettingConfigCallback) {}
}

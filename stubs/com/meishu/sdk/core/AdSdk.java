// Stand-in for the Meishu ad SDK's AdSdk.
package com.meishu.sdk.core;

public class AdSdk {
    public static Object adConfig() {
        return null;
    }
}

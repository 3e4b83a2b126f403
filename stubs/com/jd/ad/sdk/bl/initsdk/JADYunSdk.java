// Stand-in for the JD ad SDK's JADYunSdk.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

public class JADYunSdk {
    public static void init(Context context, JADYunSdkConfig jADYunSdkConfig) {}

    public static String getSDKVersion() {
        return null;
    }
}

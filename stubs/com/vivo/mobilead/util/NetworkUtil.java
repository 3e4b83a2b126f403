// Stand-in for the vivo ad SDK's NetworkUtil.
package com.vivo.mobilead.util;

import android.content.Context;

public class NetworkUtil {
    public static boolean isNetworkConnected(boolean flag) {
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        return false;
    }
}

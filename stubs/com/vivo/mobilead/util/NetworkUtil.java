// Stand-in for the vivo ad SDK's NetworkUtil.
package com.vivo.mobilead.util;

public class NetworkUtil {
    public static boolean isNetworkConnected(boolean flag) {
        return false;
    }
}

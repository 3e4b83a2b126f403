// Stand-in for the vivo ad SDK's AppCacheUtils.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class AppCacheUtils {
    public static boolean isDownloadAd(AdData adData) {
        return false;
    }
}

// Stand-in for the vivo ad SDK's AdInfoUtil.
package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.model.AdData;

public class AdInfoUtil {
    public static Object getDownloadBtnState(Context context, AdData adData) {
        return null;
    }

    public static String getDownloadBtnStr(Context context, AdData adData) {
        return null;
    }
}

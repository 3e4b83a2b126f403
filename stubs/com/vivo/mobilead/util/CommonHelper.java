// Stand-in for the vivo ad SDK's CommonHelper.
package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.BackUrlInfo;

public class CommonHelper {
    public static ClickResult dealDirectJump(Context context, AdData adData, BackUrlInfo backUrlInfo, int value) {
        return null;
    }
}

// Stand-in for the vivo ad SDK's CommonHelper.
package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;

public class CommonHelper {
    public static ClickResult dealDirectJump(Context context, AdData adData, BackUrlInfo backUrlInfo, int value) {
        return null;
    }

    public static Object dealDownload(Context context, AdData adData, Analysis analysis) {
        return null;
    }

    public static boolean canOpenLink(Context context, String text) {
        return false;
    }

    public static Object openLink(Context context, String text, AdData adData, String text2, String text3, String text4) {
        return null;
    }
}

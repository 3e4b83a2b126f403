// Stand-in for the vivo ad SDK's JumpUtil.
package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;

public class JumpUtil {
    public static boolean isDirectJump(AdData adData) {
        return false;
    }

    public static int directJump(Context context, AdData adData, int value, Analysis analysis) {
        return 0;
    }

    public static Object handleJump(Analysis analysis, Context context, Object value, Object value2) {
        return null;
    }

    public static int dealClick(Context context, AdData adData, Analysis analysis) {
        return 0;
    }
}

// Stand-in for the vivo ad SDK's DensityUtils.
package com.vivo.mobilead.util;

import android.content.Context;

public class DensityUtils {
    public static Object getOrientation(Context context) {
        return null;
    }
}

// Stand-in for the Beizi ad SDK's BeiZis.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    public static void init(Context context, String text, BeiZiCustomController beiZiCustomController, Object value, boolean flag) {}

    public static String getSdkVersion() {
        return null;
    }
}

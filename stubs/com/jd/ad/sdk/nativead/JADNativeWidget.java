// Stand-in for the JD ad SDK's JADNativeWidget.
package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public class JADNativeWidget {
    public static Bitmap getLogo(Context context) {
        return null;
    }
}

// Stand-in for the vivo ad SDK's ClickInterceptHelper.
package com.vivo.mobilead.util.intercept;

import android.app.Activity;
import com.vivo.ad.model.AdData;

public class ClickInterceptHelper {
    public static Object handleEvent(InterceptEvent interceptEvent, AdData adData, Activity activity) {
        return null;
    }

    public static Object checkIntercept(AdData adData, InterceptListener interceptListener) {
        return null;
    }
}

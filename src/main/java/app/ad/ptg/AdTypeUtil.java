package app.ad.ptg;

import com.ptg.adsdk.lib.interf.NativeAdvertData;

public class AdTypeUtil {
    // 2 for video ads, 1 otherwise
    public static int resolveAdType(NativeAdvertData advert, boolean isVideo) {
        int adType;
        // A null advert gives 1 even when isVideo is true.
        if (advert != null && (2 == advert.getType() || isVideo)) {
            adType = 2;
        } else {
            adType = 1;
        }

        return adType;
    }

    // maps the SDK action (0 web page, 1 download) to the internal action type
    public static int resolveActionType(NativeAdvertData advert) {
        // 100 matches no branch, so a null advert, like any unknown action, yields 0.
        int action = advert != null ? advert.getAction() : 100;
        if (action == 0) {
            return 12;
        } else if (action == 1) {
            return 10;
        } else {
            return 0;
        }
    }
}

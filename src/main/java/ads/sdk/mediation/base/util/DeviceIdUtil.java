package ads.sdk.mediation.base.util;

import app.ad.core.AppContext;

/**
 * Device identifiers for API ad requests. The OAID is the one the app obtained at start; it is
 * empty until then.
 */
public class DeviceIdUtil {

    public static String getOaid() {
        String oaid = AppContext.getOaid();
        return oaid == null ? "" : oaid;
    }
}

package ad.view.util;

import android.os.Build;
import android.text.TextUtils;

import com.evveza.common.util.Util;

import ads.sdk.core.base.app.AppConfig;

/**
 * Device values put into ad requests.
 */
public class DeviceInfoHelper {

    /** The browser user agent recorded at start, else the system's HTTP agent. */
    public static String getUserAgent() {
        String ua = AppConfig.getInstance().getConfig().getUserAgent();
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent");
        }
        return ua == null ? "" : ua;
    }

    public static String getRomVersion() {
        try {
            return Util.Device.getRomInfo().getVersion();
        } catch (Exception e) {
            return Build.DISPLAY;
        }
    }

    /** Maker, model and Android release, as "maker model/release". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + "/" + Build.VERSION.RELEASE;
    }
}

package app.http.request;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import app.config3.JsonUtils;

/**
 * The values every request of the pass HTTP client carries: the app, its version and channel, and
 * the device's system.
 */
public final class CommonParams {

    private CommonParams() {
    }

    public static Map<String, String> build() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", JsonUtils.getPackageName());
        params.put("channel", JsonUtils.getChannel());
        params.put("os", "android");
        params.put("osv", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        params.put("model", Build.MODEL == null ? "" : Build.MODEL);
        return params;
    }
}

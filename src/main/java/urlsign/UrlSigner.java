/*
 * Signs request URLs by gathering the app key, channel, user, device, version, timestamp and other
 * ad-related values from AppContext. These go with the URL and post parameters to YYUrl.signUrl,
 * with the timestamp passed as a string.
 */
package urlsign;

import android.content.Context;

import com.evveza.common.YYUrl;

import java.util.Map;

import app.ad.core.AppContext;

/**
 * 用于对接口请求添加签名参数
 */
public class UrlSigner {
    public static String buildSignedUrl(Context context, String url, Map<String, String> postParam) {
        return YYUrl.signUrl(context, url, AppContext.appKey(), AppContext.sharedAds(), AppContext.showAds(), AppContext.channelId(), AppContext.cachedAds(), AppContext.lowerLimit(), AppContext.tag(), AppContext.userId(), postParam, AppContext.deviceId(), AppContext.appVersion(), String.valueOf(AppContext.timestamp()), AppContext.cacheCount());
    }

    public static String buildSignedUrlDefault(String url) {
        // Uses the application context and no post parameters.
        return buildSignedUrl(AppContext.getContext(), url, null);
    }
}

package reader.ads.url;

import android.content.Context;

import com.evveza.common.http.HostSetting;

import java.util.Map;

import urlsign.UrlSigner;

/**
 * Makes the URL of an ad backend request: the host from {@link HostSetting}, then the signing
 * parameters over the POST parameters.
 */
public class URLMaker {

    public static String makeUrl(Context context, String url, Map<String, String> postParam) {
        return UrlSigner.buildSignedUrl(context, HostSetting.apply(url), postParam);
    }
}

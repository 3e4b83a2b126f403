/*
 * Builds and sends the app-start config request. It collects login state, read time, install
 * timestamp, device brand and model, IP and, when present, the active tags into params. It then
 * signs the URL over those params and hands both to HttpRequester, which parses the reply as
 * NewApiResponse<ReaderConfig> for the listener.
 */
package app.ad.init;

import android.os.Build;
import android.text.TextUtils;

import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.json.YYType;
import com.evveza.common.net.YYNet;

import java.util.HashMap;

import app.ads.config.ReaderConfig;
import app.ad.core.AppContext;
import app.ad.core.http.HttpRequester;
import app.ad.device.DeviceUtil;
import urlsign.UrlSigner;

public final class AppInitRequest {

    public static void request(AppInitService service, NewApiListener listener) {
        // Login is sent as 2 and logged-out as 1.
        int isLogin = AppContext.isLogin() ? 2 : 1;

        HashMap<String,String> params = new HashMap<>();

        params.put("isLogin", isLogin + "");
        params.put("bookId", "");
        params.put("ip", YYNet.getIp());
        params.put("readTime", String.valueOf(AppContext.getReadTime()));
        params.put("insTs", AppContext.getInsTs() + "");
        params.put("brand", Build.BRAND.toLowerCase());
        params.put("phoneModel", DeviceUtil.getPhoneModel());
        // The tags are left out entirely when AppContext returns null or an empty string.
        if (!TextUtils.isEmpty(AppContext.getActiveTags()))  params.put("activeTags", AppContext.getActiveTags());
        // Signing covers the params as filled so far, so every entry must be added before this
        // call.
        String url = UrlSigner.buildSignedUrl(AppContext.getContext(),
                "https://api.host-one.example/api/ad/conf/appInit", params);

        HttpRequester.request(AppContext.getContext(), url, params,
                true, new YYType<NewApiResponse<ReaderConfig>>() {}.getType(), listener);
    }
}

/*
 * Builds and sends the per-book read-init request, and separately loads placement ordering.
 * requestReadInit collects login state, book id, IP, read and install time, device brand and
 * model, and optional active tags into one map. It then signs a URL from that map and passes both
 * to HttpRequester, which parses the reply as NewApiResponse<ReadInitConfig> and reports to the
 * listener. loadAds instead fetches the book's PlacementConfig and, on success, pushes it into the
 * AdSortCache singleton. Failures are only logged, and the two methods share no state here.
 */
package app.ads.readsupport;

import android.os.Build;
import android.text.TextUtils;

import com.evveza.ad.api.AdApi;
import com.evveza.common.YYLog;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.json.YYType;
import com.evveza.common.net.YYNet;

import java.util.HashMap;

import app.ads.config.ReadInitConfig;
import app.ad.core.AppContext;
import ad.placement.PlacementConfig;
import ad.fullscreen.cache.AdSortCache;
import app.ad.core.http.HttpRequester;
import app.reader.manager.ModuleManager;
import urlsign.UrlSigner;
import app.ad.device.DeviceUtil;

/**
 * Facade for ad-support / read-init helpers.
 */
public final class ReadSupportLoader {

    public static void requestReadInit(final ReadSupport readSupport, int bookId,
                                       NewApiListener listener) {
        if (ModuleManager.getInstance().getAdSettings().isDebug()) {
            // The message is built but never emitted.
            long readDuration = AppContext.getReadTime();
            String message = "请求广告配置，当天用户阅读时间: " + readDuration + "秒";
        }
        // Login is encoded as 2 for logged in and 1 for guest, never 0.
        int isLogin = AppContext.isLoggedIn() ? 2 : 1;
        HashMap params = new HashMap<>();
        // Numeric values are turned into Strings by concatenation before being put.
        params.put("isLogin", "" + isLogin);
        params.put("bookId", "" + bookId);
        params.put("ip", YYNet.getIp());
        params.put("uReadTime", "" + AppContext.getReadTime());
        params.put("insTs", "" + AppContext.getInstallTime());
        // Lowercased with the default locale through toLowerCase().
        params.put("brand", Build.BRAND.toLowerCase());
        params.put("phoneModel", DeviceUtil.getPhoneModel());
        // activeTags is sent only when the tags text is neither null nor empty, since
        // TextUtils.isEmpty is true for both. The getter is called a second time to fetch the
        // value.
        if (!TextUtils.isEmpty(ModuleManager.getInstance().getAppPopManager().getActiveTagsText())) {
            params.put("activeTags", "" + ModuleManager.getInstance().getAppPopManager().getActiveTagsText());
        }

        String api = "https://ads.reader.example/api/ad/conf/readInit";

        // Signing reads the map as filled so far, so every parameter must be put before this call.
        String url = UrlSigner.buildSignedUrl(AppContext.getContext(), api, params);
        // The anonymous YYType subclass captures the full generic type
        // NewApiResponse<ReadInitConfig>, which erasure would otherwise lose, so the reply can be
        // parsed into that type.
        java.lang.reflect.Type type = (new YYType<NewApiResponse<ReadInitConfig>>() {
        }).getType();
        HttpRequester.request(AppContext.getContext(), url, params, true, type, listener);
    }

    public static void loadAds(final ReadSupport readSupport, int bookId) {
        YYLog.logD("YYReadSupport", "start load:");
        AdApi.getPlaceValueList(bookId, new NewApiListener<PlacementConfig>() {
            @Override
            public void onSuccess(PlacementConfig response) {
                // This runs only on success, and the cache receives the response exactly as
                // delivered.
                AdSortCache.getInstance().applyConfig(response);
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure is only logged at debug level, and the cache keeps whatever it already
                // held.
                YYLog.logD("YYReadSupport", "code:" + code + " message:" + message);
            }
        });
    }
}

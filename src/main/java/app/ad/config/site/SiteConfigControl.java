/*
 * Process-wide singleton that caches ad slot configs per slot id, filled from AdApi.getNewAdList
 * responses. Every request variant calls requestSiteConfig, with bookId and chapterId of zero and
 * originId defaulting to siteId. A non-null response is cached under siteId before the success
 * callback runs. A null response or a failure leaves the cache unchanged and calls fail with a
 * message. getSiteConfig returns null for a slot until a load succeeds.
 */
package app.ad.config.site;

import com.evveza.ad.api.AdApi;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.lambda.Function1;

import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdSlotConfig;

public class SiteConfigControl {

    private static final SiteConfigControl INSTANCE = new SiteConfigControl();

    public final String LOG_TAG = "ConfigControl";

    private SiteConfigControl() {
    }

    public static SiteConfigControl getInstance() {
        return INSTANCE;
    }

    /**
     * Concurrent map, so getSiteConfig reads and the puts from response callbacks need no extra
     * locking. Entries are only added or replaced here, never removed.
     */
    public ConcurrentHashMap<Integer, AdSlotConfig> siteConfigs = new ConcurrentHashMap<>();

    /**
     * 获取广告位配置
     *
     * @param siteId 广告位
     * @return 广告位配置
     */
    public AdSlotConfig getSiteConfig(int siteId) {
        return siteConfigs.get(siteId);
    }

    /**
     * 加载请求广告位配置
     *
     * @param siteId 广告位
     */
    public void loadSiteConfig(int siteId) {
        // No callbacks are passed, so the only effect is the cache update on success.
        requestSiteConfig(siteId, siteId, 0, 0, null, null);
    }

    /**
     * 请求广告位配置
     *
     * @param siteId     广告位
     * @param originId   广告位来源
     * @param bookId     书籍ID
     * @param chapterId  章节ID
     * @param success    请求成功回调
     * @param fail       请求失败回调
     */
    public void requestSiteConfig(int siteId, int originId, int bookId, int chapterId,
                                  Function1<AdSlotConfig> success, Function1<String> fail) {
        // The API takes originId last, after bookId and chapterId, unlike this method's parameter
        // order.
        AdApi.getNewAdList(siteId, bookId, chapterId, originId, new NewApiListener<AdSlotConfig>() {
            @Override
            public void onSuccess(AdSlotConfig response) {
                String message = "广告配置接口请求成功，广告位: " + siteId +
                        ((response != null ? (" 配置Id: " + response.siteCfgId) : " 配置为空"));

                if (response != null) {
                    // Keyed by siteId even when originId differs: requestSiteConfigWithOrigin(12,
                    // 3, ...) stores under 12.
                    siteConfigs.put(siteId, response);

                    if (success != null) success.call(response);
                } else {
                    // This message tells an empty response apart from a transport failure.
                    if (fail != null) fail.call("response is nil");
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                String message = "广告配置接口请求失败，错误码: " + code + " 原因: " + msg;

                // Joins code and message with an underscore, e.g. code 500 and "timeout" give
                // "500_timeout".
                if (fail != null) fail.call(code + "_" + msg);
            }
        });
    }

    /**
     * 请求广告位配置
     *
     * @param siteId     广告位
     * @param originId   广告位来源
     * @param success    请求成功回调
     * @param fail       请求失败回调
     */
    public void requestSiteConfigWithOrigin(int siteId, int originId, Function1<AdSlotConfig> success, Function1<String> fail) {
        requestSiteConfig(siteId, originId, 0, 0, success, fail);
    }

    /**
     * 请求广告位配置
     *
     * @param siteId     广告位
     * @param success    请求成功回调
     * @param fail       请求失败回调
     */
    public void requestSiteConfigBySite(int siteId, Function1<AdSlotConfig> success, Function1<String> fail) {
        requestSiteConfig(siteId, siteId, 0, 0, success, fail);
    }
}

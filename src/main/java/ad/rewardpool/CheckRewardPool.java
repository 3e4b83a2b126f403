/*
 * Holds cached reward-video (type 11) and interstitial (type 13) ads and fills waiting requesters
 * one tier at a time. startLoading builds one request per content item of siteId, records each
 * request sign, and then dispatches them. handleLoadedAds adds the results to the shared responses
 * list. onLoadFinished either restarts loading for the current slot when the tier returned
 * nothing, or calls deliverMatchedAd. That method polls a waiting holder, prunes and orders
 * responses, takes the first ad out and hands it to the holder's listener.
 */
package ad.rewardpool;

import android.content.Context;

import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.AdData;
import app.ad.constant.ErrorCodes;
import app.ads.sdk.ad.params.AdLoadParams;
import ad.waterfall.AdRequestHolder;
import ad.pool.AbsPoolManager;
import ad.waterfall.pool.ServerAdPool;
import ad.core.slot.AdRequest;
import app.ad.manager.AdManager;

/**
 * 激励视频缓存
 */
public class CheckRewardPool extends AbsPoolManager<AdData> {
    /**
     * 激励视频缓存日志
     */
    public final static String TAG5 = "CheckRewardInfo";

    /**
     * 从缓存中取出匹配的广告并回调给等待方
     */
    private synchronized void deliverMatchedAd() {
        // Takes the next waiting requester as an entry whose key later becomes the ad's adLevel;
        // null means nobody is waiting, so cached ads stay in the pool.
        Map.Entry<Integer, AdRequestHolder<AdData>> item = pollPool(true);
        if (item == null) {
            return;
        }
        // Preload holders only get onPreload, and responses is left untouched for a later real
        // request.
        if (item.getValue().preLoadAd) {
            // 预加载广告，不填充
            item.getValue().listener.onPreload(context);
            return;
        }
        // clearAds, pickBest and handleAdList run over responses before the emptiness check, and
        // the ad handed out is whatever sits at index 0 after they run.
        clearAds(responses);
        AdData best = pickBest(responses);
        handleAdList(responses, best);
        if (responses.size() <= 0) {
            // 没有匹配上的广告
            if (poolsEmpty() && item.getValue() != null) {
                item.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            }
            return;
        }
        // 匹配上广告，直接返回
        AdData valid = responses.get(0);
        // The chosen ad is removed before the price is read, so index 0 now holds the next ad. For
        // example, ecpm [800, 500] delivers 800 with nextEcpm 500, while a lone [800] delivers 800
        // with nextEcpm 800.
        removeResponse(valid);
        int price = valid.commonParams().getSortEcpm();
        if (!responses.isEmpty()) {
            price = responses.get(0).commonParams().getSortEcpm();
        }

        String message = "匹配广告，记录使用广告的下一个广告价格是: " + price;
        valid.commonParams().getExtra().nextEcpm = price;

        // 返回广告
        List<AdData> data = new ArrayList<>();
        // The ad is passed on as a one-element list, tagged with the polled entry's key.
        valid.commonParams().getExtra().adLevel = item.getKey();
        data.add(valid);
        item.getValue().listener.onAdLoad(data);
    }

    /**
     * 移除广告
     * @param response 需要移除的广告
     */
    private void removeResponse(AdData response) {
        // A null ad is a no-op; otherwise the ad is taken out of the cached list.
        if (response == null) {
            return;
        }
        responses.remove(response);
    }

    @Override
    public int getSiteType() {
        return responses.size();
    }

    @Override
    public void startLoadAds(Context context) {
        super.startLoadAds(context);
    }

    /**
     * Ignores adType and reports the number of cached ads of every type together.
     */
    @Override
    public int getCapacity(int adType) {
        return responses.size();
    }

    /**
     * Only logs, and only in debug mode; the pool state and waiting holders are not touched here.
     */
    @Override
    public void handleLoadError(int code, String msg, AdRequest request) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            // 11 为激励视频，13 为插屏广告
            YYLog.logD(TAG5, "广告返回错误 cp: " + request.adContentItem.adConfig.cp
                    + " 错误码: " + code + " 错误信息: " + msg
                    + " 是否是激励视频: " + (request.requestAdType == 11)
                    + " 是否是插屏广告: " + (request.requestAdType == 13)
                    + " placeId: " + request.adContentItem.adConfig.placeId
                    + " 阶数: " + request.adContentItem.adConfig.priority
                    + " 阶数: " + request.adContentItem.adConfig.priority
                    + " 是否是Bidding竞价:" + request.adContentItem.isBidding());
        }
    }

    @Override
    public void onLoadError(int errorCode, String msg) {
        super.onLoadError(errorCode, msg);
        // After the base handling, one waiting holder is told about the error. A preload holder
        // receives onPreload and then onAdError2 with the same code and message.
        Map.Entry<Integer, AdRequestHolder<AdData>> item = pollPool(true);
        if (item == null) {
            return;
        }
        if (item.getValue().preLoadAd) {
            // 预加载广告，不填充
            item.getValue().listener.onPreload(context);
        }
        item.getValue().listener.onAdError2(errorCode, msg);
    }

    @Override
    public void handleLoadedAds(List<AdData> responses) {
        // Appends every loaded ad without checking for duplicates; delivery waits for
        // onLoadFinished.
        this.responses.addAll(responses);
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {
        List<AdContentItem> contents = getAdsByOrigin(siteId);
        // With no content for siteId or a null slot, the method returns before super.startLoading
        // runs.
        if (contents.size() <= 0 || slot == null) {
            return;
        }
        super.startLoading(context, slot);
        List<AdRequest> requests = new ArrayList<>();
        for (AdContentItem content : contents) {
            AdConfig adConfig = content.adConfig;
            int adType = adConfig.adType;
            // 未配置类型时按激励视频(11)处理，只请求激励视频(11)和插屏(13)
            if (adType == 0) {
                adType = 11;
            }
            if (adType == 11 || adType == 13) {
                AdLoadParams toutiaoConfig = null;
                // Extra load params are built only when the adapter is a ServerAdPool and cp
                // equals the string checked here; otherwise null is passed.
                if (adapter instanceof ServerAdPool && "toutiao".equals(adConfig.cp)) {
                    toutiaoConfig = ((ServerAdPool) adapter).buildAdConfig(content.adConfig);
                }
                // Every request gets the same fixed values: size 690 by 338, scene 0 and site
                // config 1.
                AdRequest request = createRequestBuilder(content, slot, adType, 690, 338, toutiaoConfig)
                        .setScene(0)
                        .setSiteCfgId(1)
                        .build();
                // 增加请求id
                addRequestId(request.sign);
                requests.add(request);
                if (AdManager.getInstance().getSettings().isDebug()) {
                    YYLog.logE(TAG5, " 缓存池开始请求广告"
                            + " cp: " + adConfig.cp
                            + " placeId: " + adConfig.placeId
                            + " 数量: " + adConfig.reqCount
                            + " 阶数: " + adConfig.priority
                            + " 位置: " + adConfig.siteId
                            + " 请求数量：" + adConfig.reqCount);
                }
            }
        }
        // Dispatch starts only after all requests are built, so every request sign is already
        // registered before any load can report back.
        for (AdRequest request : requests) {
            if (request.requestAdType == 13) {
                loadInsert(request);
            } else {
                loadReward(request);
            }
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // An empty tier with an unloaded adapter starts loading again for currentPool.slot instead
        // of delivering. If the adapter is loaded, deliverMatchedAd runs even with no responses
        // and takes its empty path.
        if (responses.size() <= 0 && (!isAdapterLoaded())) {
            // 广告没有返回，直接开始下一阶
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(TAG5, "当前请求阶中没有返回广告，直接请求下一阶: ");
            }
            startLoading(context, currentPool.slot);
            return;
        }
        deliverMatchedAd();
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}

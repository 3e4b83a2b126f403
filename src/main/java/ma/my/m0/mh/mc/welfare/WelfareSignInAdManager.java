/*
 * Pool manager for the welfare sign-in slot that requests native ads, caches the accepted ones and
 * hands one of them to the waiting listener. startLoading builds one request for each ad source of
 * the site, and loaded ads pass through AdResponseFilter into the shared responses list.
 * onLoadFinished then either starts loading again with the current pool's slot when nothing came
 * back, or calls matchCachedAd. matchCachedAd polls the pool for a level entry and delivers the
 * first remaining cached ad, or error 20005. Because the callbacks share the responses list,
 * adding and matching lock on it.
 */
package ma.my.m0.mh.mc.welfare;

import android.content.Context;

import com.evveza.common.YYLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.filter.AdResponseFilter;
import app.ad.manager.AdManager;
import app.ad.constant.ErrorCodes;
import ad.waterfall.AdRequestHolder;
import ad.pool.AbsPoolManager;
import ad.core.slot.AdRequest;
import ad.core.nativead.NativeAd2;
import adsdk.core.ad.base.content.AdContentItem;

/**
 * 福利签到广告池
 */
public class WelfareSignInAdManager extends AbsPoolManager<NativeAd2> {
    /**
     * Log tag used by every debug and error line written in this class.
     */
    public static final String TAG6 = "YYWelfareSignInManager";

    /**
     * 移除缓存中的广告
     * @param adInfo 广告信息
     */
    private void removeCachedAd(NativeAd2 adInfo) {
        // Null input is ignored; matchCachedAd calls this while it already holds the responses
        // lock.
        if (adInfo == null) return;
        responses.remove(adInfo);
    }

    /**
     * 添加到缓存
     * @param ad 广告应答信息
     */
    private void addToCache(NativeAd2 ad) {

        // Logging runs only when AdManager settings enable it, and prints the ad's load time as a
        // date-time string.
        if (AdManager.getInstance().getSettings().isLogEnabled()) YYLog.logD(TAG6, "添加广告到缓存中 cp: " + ad.commonParams().getCp()
                + " 广告Bidding价格: " + ad.commonParams().getEcpm() + " 广告保价: " + ad.commonParams().getInsuredEcpm() + " 时间: "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ad.commonParams().loadTime())));

        // The add locks on responses because matchCachedAd reads and trims the same list inside
        // synchronized blocks.
        synchronized (responses) {
            responses.add(ad);
        }
    }

    /**
     * 从缓存中匹配广告
     */
    private void matchCachedAd() {

        // The polled entry pairs a level key with the request holder whose listener gets the
        // result; a null entry means nothing is pending, and a preload holder receives nothing
        // here.
        Map.Entry<Integer, AdRequestHolder<NativeAd2>> levelEntry = pollPool(true);
        if (levelEntry == null) {
            return;
        }

        if (levelEntry.getValue().preLoadAd) {
            return;
        }

        // Keeps only the best ad after sorting; the rest are dropped from the responses.
        synchronized (responses) {
            clearAds(responses);

            NativeAd2 adInfo = pickBest(responses);
            handleAdList(responses, adInfo);
        }

        // The size is read outside the lock; error 20005 is reported only when poolsEmpty returns
        // true, otherwise the method returns without a callback.
        if (responses.size() <= 0) {

            if (poolsEmpty() && levelEntry.getValue() != null) {
                levelEntry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            }

            return;
        }

        // clearAds runs again and emptiness is checked again under a new lock, because addToCache
        // may add entries after the first block ends.
        synchronized (responses) {
            clearAds(responses);
            if (responses.isEmpty()) {
                if (poolsEmpty()) {
                    levelEntry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
                }
                return;
            }

            // The head ad is removed from the cache before delivery, set to layout 700 and child
            // index 0, tagged with the level key, and passed to onAdLoad as a one-element list.
            NativeAd2 ad = responses.get(0);
            removeCachedAd(ad);
            ad.setLayout(700);
            ad.setChildrenIndex(0);
            List<NativeAd2> ads = new ArrayList<>();
            ad.commonParams().getExtra().adLevel = levelEntry.getKey();
            ads.add(ad);
            levelEntry.getValue().listener.onAdLoad(ads);
        }

    }

    @Override
    public int getSiteType() {
        // Returns the current count of cached ads.
        return responses.size();
    }

    @Override
    public void startLoadAds(Context context) {
        super.startLoadAds(context);
    }

    @Override
    public int getCapacity(int siteId) {
        // Ignores siteId and reports the count of cached ads.
        return responses.size();
    }

    @Override
    public void handleLoadError(int code, String message, AdRequest slot) {
        // Only logs the failed request's cp, code, message, ad-type checks, placeId, priority and
        // bidding flag; no state changes.
        if (AdManager.getInstance().getSettings().isLogEnabled()) {
            YYLog.logD(TAG6, "广告返回错误 cp: "+slot.adContentItem.adConfig.cp +" 错误码: "+code + " 错误信息: " +message
                    +" 是否是开屏: " +(slot.requestAdType==11) +" 是否是插屏广告: "+(slot.requestAdType==13)
                    +" placeId: "+slot.adContentItem.adConfig.placeId + " 阶数: "+slot.adContentItem.adConfig.priority+" 阶数: "+slot.adContentItem.adConfig.priority
                            + " 是否是Bidding竞价:"+slot.adContentItem.isBidding());
        }
    }

    /**
     * 加载失败
     *
     * @param code  错误码
     * @param message 错误信息
     */
    @Override
    public void onLoadError(int code, String message) {
        // After the base handling, the error is forwarded to the listener of the polled level
        // entry; nothing is reported when no entry is pending.
        super.onLoadError(code, message);

        Map.Entry<Integer, AdRequestHolder<NativeAd2>> levelEntry = pollPool(true);
        if (levelEntry == null) return;

        levelEntry.getValue().listener.onAdError2(code, message);

    }

    @Override
    public void handleLoadedAds(List<NativeAd2> data) {
        // Ads rejected by AdResponseFilter are skipped and each remaining ad is cached one by one,
        // so an empty list changes nothing.
        for (NativeAd2 ad : data) {
            if (AdResponseFilter.isFiltered(ad)) {
                continue;
            }
            addToCache(ad);
        }
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {

        // A null slot returns before the base class is notified.
        if (slot == null) return;

        super.startLoading(context, slot);

        List<AdContentItem> adSources = getAdsByOrigin(siteId);
        List<AdRequest> adRequestList = new ArrayList<>();

        for(AdContentItem adContentItem: adSources) {

            // Example: adType 0 becomes 63, which is not in the skip list below, so that source is
            // still requested; a type of 11 or 69 is skipped.
            int adType = adContentItem.adConfig.adType;

            if (adType == 0) {
                adType = 63;
            }

            // 以下样式不在此处请求
            if (adType == 10 || adType == 11 || adType == 12 || adType == 13 || adType == 14
                    || adType == 15 || adType == 16 || adType == 69) {
                continue;
            }


            // Each request uses a fixed 1080 by 670 size, and its sign is registered through
            // addRequestId.
            AdRequest requestSign = createRequestBuilder(adContentItem, slot, adType, 1080, 670, null).build();
            addRequestId(requestSign.sign);
            adRequestList.add(requestSign);

            if (AdManager.getInstance().getSettings().isLogEnabled()) YYLog.logE(TAG6, "开始请求广告 cp: "+adContentItem.adConfig.cp +" placeId: " +adContentItem.adConfig.placeId
                    + " 数量: " +adContentItem.adConfig.reqCount + " 阶数: "+adContentItem.adConfig.priority+" 位置: "+adContentItem.adConfig.siteId+" 请求数量：" + adContentItem.adConfig.reqCount);
        }

        // Loads start only after every request has been built and registered, and they run in
        // source order.
        for(AdRequest requestSign : adRequestList) {
            loadNative(requestSign);
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();

        // With no cached ads and no loaded adapter, loading starts again with the current pool's
        // slot instead of matching; otherwise matching runs on whatever is cached.
        if (responses.size() <= 0 && !isAdapterLoaded()) {

            if (AdManager.getInstance().getSettings().isLogEnabled()) YYLog.logE(TAG6, "当前请求阶中没有返回广告，直接请求下一阶: "+adapter.getClass().getSimpleName());

            startLoading(context, currentPool.slot);
            return;
        }
        if (AdManager.getInstance().getSettings().isLogEnabled()) YYLog.logE(TAG6, "当前层请求结束，匹配广告: ");
        matchCachedAd();
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}

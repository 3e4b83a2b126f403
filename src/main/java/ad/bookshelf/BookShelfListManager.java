/*
 * Manages a waterfall pool of NativeAd2 for the bookshelf list slot, holding loaded ads in the
 * inherited responses list. startLoading builds requests only for items whose adType, after 0 is
 * mapped to 63, is one of six accepted values. Each request is sized by itemWidth and itemHeight
 * and sent to loadNative. Loaded ads pass through addToCache, where AdResponseFilter may drop
 * them. When a tier ends, onLoadFinished either starts the next load or lets showCachedAd give the
 * first cached ad, with layout 202, to the waiting listener.
 */
package ad.bookshelf;

import android.content.Context;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.constant.ErrorCodes;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.slot.AdRequest;
import ad.core.nativead.NativeAd2;
import ad.waterfall.AdRequestHolder;
import ad.pool.AbsPoolManager;
import app.ad.manager.AdManager;

public class BookShelfListManager extends AbsPoolManager<NativeAd2> {
    public final static String TAG3 = "YYBookShelfListStyle";
    /**
     * Request width in pixels, computed in startLoadAds from 60 dp; it is 0 before that call.
     */
    public int itemWidth;
    /**
     * Request height in pixels, computed in startLoadAds from 80 dp.
     */
    public int itemHeight;

    /**
     * Takes no lock itself and relies on showCachedAd already holding the responses lock. A null
     * argument is a no-op.
     */
    private void removeCachedAd(NativeAd2 data) {
        if (data == null) {
            return;
        }
        this.responses.remove(data);
    }

    /**
     * The filter check and the add both run under the responses lock, so a rejected ad never
     * becomes visible to showCachedAd. The logging before the lock runs only in debug mode.
     */
    private void addToCache(NativeAd2 ad) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            YYLog.logD(TAG3, "添加广告到缓存中 cp: " + ad.commonParams().getCp() +
                    " 是否是竞价广告: " + ad.commonParams().isBidding() +
                    " 广告Bidding价格: " + ad.commonParams().getEcpm() +
                    " 广告保价: " + ad.commonParams().getInsuredEcpm() +
                    " 配置代码位: " + ad.commonParams().getConfigPlaceId() +
                    " 实际请求代码位: " + ad.commonParams().getRequestPlaceId() +
                    " 时间: " + sdf.format(new Date(ad.commonParams().loadTime())));
        }
        synchronized (this.responses) {
            if (app.ad.filter.AdResponseFilter.isFiltered(ad)) {
            } else {
                this.responses.add(ad);
            }
        }
    }

    /**
     * Returns without any callback when no holder is polled or the holder is a preload. When the
     * cache ends up empty, 20005 with MSG_NO_FIT_AD goes to the listener only if poolsEmpty()
     * holds.
     */
    private void showCachedAd() {
        Map.Entry<Integer, AdRequestHolder<NativeAd2>> entry = this.pollPool(true);
        if (entry == null) {
            return;
        }
        if (entry.getValue().preLoadAd) {
            return;
        }
        // The first pass of clearAds, pickBest and handleAdList runs unlocked. The list is cleared
        // and tested again inside the synchronized block, since addToCache can change it between
        // the two steps.
        this.clearAds(this.responses);
        NativeAd2 resp = this.pickBest(this.responses);
        this.handleAdList(this.responses, resp);
        if (this.responses.size() <= 0) {
            if (this.poolsEmpty()) {
                if (entry.getValue() != null) {
                    entry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
                }
            }
            return;
        }

        List<NativeAd2> ads;
        synchronized (this.responses) {
            this.clearAds(this.responses);
            if (this.responses.isEmpty()) {
                if (this.poolsEmpty()) {
                    entry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
                }
                return;
            }
            // Whatever sits at index 0 after handleAdList is delivered. It is removed first so a
            // later call cannot hand out the same ad.
            NativeAd2 result = this.responses.get(0);
            this.removeCachedAd(result);
            if (AdManager.getInstance().getSettings().isDebug()) {
                String pattern = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                YYLog.logD(TAG3, "使用广告 cp: " + result.commonParams().getCp() +
                        " 是否是竞价广告: " + result.commonParams().isBidding() +
                        " 广告Bidding价格: " + result.commonParams().getEcpm() +
                        " 广告保价: " + result.commonParams().getInsuredEcpm() +
                        " 配置代码位: " + result.commonParams().getConfigPlaceId() +
                        " 实际请求代码位: " + result.commonParams().getRequestPlaceId() +
                        " 时间: " + sdf.format(new Date(result.commonParams().loadTime())));
            }
            // Every ad here is a NativeAd2, so each one gets layout 202 and child index 0 without
            // a type check.
            result.setLayout(202);
            result.setChildrenIndex(0);
            ads = new ArrayList<>();
            // Stores the polled entry's key on the ad as adLevel before onAdLoad is called, still
            // inside the lock.
            result.commonParams().getExtra().adLevel = entry.getKey();
            ads.add(result);
            entry.getValue().listener.onAdLoad(ads);
        }
    }

    @Override
    public int getSiteType() {
        // Both this and getCapacity report only the current cache size, ignoring siteId.
        return this.responses.size();
    }

    @Override
    public void startLoadAds(Context context) {
        // The superclass starts first; the dp sizes are converted to pixels afterwards.
        super.startLoadAds(context);
        itemWidth = YYUtils.dp2px(60.0F);
        itemHeight = YYUtils.dp2px(80.0F);
    }

    @Override
    public int getCapacity(int siteId) {
        return this.responses.size();
    }

    @Override
    public void handleLoadError(int errorCode, String message, AdRequest request) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD(TAG3, "开屏广告返回错误 cp: " +request.adContentItem.adConfig.cp + " 错误码: " + errorCode + " 错误信息: " + message +
                    " 是否是开屏: " + (request.requestAdType == 11) +
                    " 是否是插屏广告: " + (request.requestAdType == 13) +
                    " placeId: " + request.adContentItem.adConfig.placeId +
                    " 阶数: " + request.adContentItem.adConfig.priority +
                    " 阶数: " + request.adContentItem.adConfig.priority +
                    " 是否是Bidding竞价:" + request.adContentItem.isBidding());
        }
    }

    @Override
    public void onLoadError(int errorCode, String message) {
        // The superclass runs first, then one polled holder, if present, gets the error code and
        // message.
        super.onLoadError(errorCode, message);
        Map.Entry<Integer, AdRequestHolder<NativeAd2>> entry = this.pollPool(true);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdError2(errorCode, message);

    }

    @Override
    public void handleLoadedAds(List<NativeAd2> data) {
        for (NativeAd2 resp : data) {
            this.addToCache(resp);
        }
    }

    @Override
    public void onLoadSuccess(Context context, boolean preLoadAd) {
        super.onLoadSuccess(context, preLoadAd);
        // Polls with false and tells the holder the load finished through onAdFinish.
        Map.Entry<Integer, AdRequestHolder<NativeAd2>> entry = this.pollPool(false);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdFinish();
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest currentPoolSlot) {
        // With no slot nothing is loaded, and the superclass is not called.
        if (currentPoolSlot == null) {
            return;
        }
        super.startLoading(context, currentPoolSlot);
        List<AdContentItem> ad = this.getAdsByOrigin(this.siteId);
        List<AdRequest> slotRequests = new ArrayList<>();
        for (AdContentItem item : ad) {
            int realTypeId = item.adConfig.adType;
            // A zero adType defaults to 63, which is in the accepted set, so an item with adType 0
            // still produces a request.
            if (realTypeId == 0) {
                realTypeId = 63;
            }
            // Only types 60, 61, 62, 63, 66 and 67 are requested. For example, an item with adType
            // 10 is skipped and produces no request.
            if (realTypeId == 60 || realTypeId == 61 || realTypeId == 62 ||
                    realTypeId == 63 || realTypeId == 66 || realTypeId == 67) {
                AdRequest request = this.createRequestBuilder(item, currentPoolSlot, realTypeId, itemWidth, itemHeight, null).build();
                this.addRequestId(request.sign);
                slotRequests.add(request);
                if (AdManager.getInstance().getSettings().isDebug()) {
                    YYLog.logE(TAG3, "开始请求广告 cp: " + item.adConfig.cp + " placeId: " + item.adConfig.placeId + " 数量: " + item.adConfig.reqCount + " 阶数: " + item.adConfig.priority + " 位置: " + item.adConfig.siteId + " 请求数量：" + item.adConfig.reqCount);
                }
            }
        }
        // Requests are dispatched only after all of them have been built and their signs
        // registered, and every request goes to loadNative.
        for (AdRequest request : slotRequests) {
            this.loadNative(request);
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // If the cache is empty and the adapter has not loaded, startLoading runs again with
        // currentPool.slot. Otherwise showCachedAd matches the cache to the waiting holder.
        if (this.responses.size() <= 0 && !this.isAdapterLoaded()) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(TAG3, "当前请求阶中没有返回广告，直接请求下一阶: " + this.adapter.getClass().getSimpleName());
            }
            this.startLoading(this.context, this.currentPool.slot);
        } else {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(TAG3, "当前层请求结束，匹配广告: ");
            }
            this.showCachedAd();
        }
    }
}

/*
 * Runs a waterfall ad pool for the bookshelf cover slot, keeping loaded AdData in the inherited
 * responses list. startLoading turns each configured AdContentItem for siteId into a request sized
 * by coverWidth and coverHeight, skips a fixed set of adType values, and sends each request to
 * loadDraw, loadFeed or loadNative. Loaded ads come back through handleLoadedAds and are cached
 * unless AdResponseFilter rejects them. When a tier ends, onLoadFinished either calls startLoading
 * again, if nothing is cached and the adapter has not loaded, or passes the first cached ad to the
 * waiting listener through showCachedAd. startLoadAds sets the cover size that later requests use.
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
import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.drawad.TemplateAdView;
import ad.waterfall.AdRequestHolder;
import ad.pool.AbsPoolManager;
import app.ad.filter.AdResponseFilter;
import app.ad.manager.AdManager;

public class BookShelfCoverManager extends AbsPoolManager<AdData> {
    public final static String TAG2 = "YYBookShelfCoverManager";
    /**
     * Request width in pixels, set in startLoadAds from 90 dp; it holds 0 until that method has
     * run.
     */
    public int coverWidth;
    /**
     * Request height in pixels, set in startLoadAds from 120 dp.
     */
    public int coverHeight;


    /**
     * Does not lock on its own; showCachedAd calls it while already holding the responses lock. A
     * null ad is ignored.
     */
    private void removeCachedAd(AdData data) {
        if (data == null) {
            return;
        }
        this.responses.remove(data);
    }

    /**
     * Caches one loaded ad. The add happens under the responses lock so it cannot interleave with
     * showCachedAd taking ads out, and AdResponseFilter.isFiltered decides whether the ad is
     * dropped.
     */
    private void addToCache(AdData ad) {
        // In debug mode this logs the source, bidding flag, bid and insured prices, configured and
        // actual place ids, and load time.
        if (AdManager.getInstance().getSettings().isDebug()) {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            YYLog.logD(TAG2, "添加广告到缓存中 cp: " + ad.commonParams().getCp() +
                    " 是否是竞价广告: " + ad.commonParams().isBidding() +
                    " 广告Bidding价格: " + ad.commonParams().getEcpm() +
                    " 广告保价: " + ad.commonParams().getInsuredEcpm() +
                    " 配置代码位: " + ad.commonParams().getConfigPlaceId() +
                    " 实际请求代码位: " + ad.commonParams().getRequestPlaceId() +
                    " 时间: " + sdf.format(new Date(ad.commonParams().loadTime())));
        }
        synchronized (this.responses) {
            if (AdResponseFilter.isFiltered(ad)) {
            } else {
                this.responses.add(ad);
            }
        }
    }

    /**
     * Hands one cached ad to the next waiting holder. It returns with no callback if pollPool
     * gives no entry or the holder is a preload. If the cache is empty it reports 20005 with
     * MSG_NO_FIT_AD only when poolsEmpty() is true, and otherwise returns silently.
     */
    private void showCachedAd() {
        Map.Entry<Integer, AdRequestHolder<AdData>> entry = this.pollPool(true);
        if (entry == null) {
            return;
        }
        if (entry.getValue().preLoadAd) {
            return;
        }
        // clearAds, pickBest and handleAdList run before the lock is taken. The list is cleared
        // and checked again under the lock, because addToCache may change it in between.
        this.clearAds(this.responses);
        AdData resp = this.pickBest(this.responses);
        this.handleAdList(this.responses, resp);
        if (this.responses.size() <= 0) {
            if (this.poolsEmpty()) {
                if (entry.getValue() != null) {
                    entry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
                }
            }
            return;
        }

        List<AdData> ads;
        synchronized (this.responses) {
            this.clearAds(this.responses);
            if (this.responses.isEmpty()) {
                if (this.poolsEmpty()) {
                    entry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
                }
                return;
            }
            // The first element is the one delivered, so any reordering done by pickBest and
            // handleAdList decides which ad wins. The ad is removed before delivery so it cannot
            // be handed out twice.
            AdData result = this.responses.get(0);
            this.removeCachedAd(result);
            if (AdManager.getInstance().getSettings().isDebug()) {
                String pattern = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                YYLog.logD(TAG2, "使用广告 cp: " + result.commonParams().getCp() +
                        " 是否是竞价广告: " + result.commonParams().isBidding() +
                        " 广告Bidding价格: " + result.commonParams().getEcpm() +
                        " 广告保价: " + result.commonParams().getInsuredEcpm() +
                        " 配置代码位: " + result.commonParams().getConfigPlaceId() +
                        " 实际请求代码位: " + result.commonParams().getRequestPlaceId() +
                        " 时间: " + sdf.format(new Date(result.commonParams().loadTime())));
            }
            // Template and native ads get different layout ids and child index 0. Any other AdData
            // subtype is delivered with no layout set.
            if (result instanceof TemplateAdView) {
                ((TemplateAdView) result).setLayout(201);
                ((TemplateAdView) result).setChildrenIndex(0);
            } else if (result instanceof NativeAd2) {
                ((NativeAd2) result).setLayout(200);
                ((NativeAd2) result).setChildrenIndex(0);
            }
            ads = new ArrayList<>();
            // adLevel is set to the key of the polled entry.
            result.commonParams().getExtra().adLevel = entry.getKey();
            ads.add(result);
            // The callback runs while the responses lock is still held. Because Java locks are
            // reentrant, a listener that adds to this cache on the same thread does not block, but
            // other threads wait until it returns.
            entry.getValue().listener.onAdLoad(ads);
        }
    }

    @Override
    public int getSiteType() {
        // Returns the number of cached ads, the same value getCapacity returns.
        return this.responses.size();
    }

    @Override
    public void startLoadAds(Context context) {
        super.startLoadAds(context);
        // The sizes are converted from dp to pixels after the super call returns.
        coverWidth = YYUtils.dp2px(90.0F);
        coverHeight = YYUtils.dp2px(120.0F);
    }

    @Override
    public int getCapacity(int siteId) {
        return this.responses.size();
    }

    @Override
    public void handleLoadError(int errorCode, String message, AdRequest request) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD(TAG2, "广告返回错误 cp: " +request.adContentItem.adConfig.cp + " 错误码: " + errorCode + " 错误信息: " + message +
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
        // After the superclass handles the error, the next polled holder, if any, receives the
        // same code and message.
        super.onLoadError(errorCode, message);
        Map.Entry<Integer, AdRequestHolder<AdData>> entry = this.pollPool(true);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdError2(errorCode, message);

    }

    @Override
    public void handleLoadedAds(List<AdData> data) {
        // Every ad passes through addToCache, so filtered ads never reach responses.
        for (AdData resp : data) {
            this.addToCache(resp);
        }
    }

    @Override
    public void onLoadSuccess(Context context, boolean preLoadAd) {
        super.onLoadSuccess(context, preLoadAd);
        // This uses pollPool(false), unlike the error and display paths, which use true; the
        // holder only receives onAdFinish.
        Map.Entry<Integer, AdRequestHolder<AdData>> entry = this.pollPool(false);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdFinish();
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest currentPoolSlot) {
        // A null slot stops the load before super.startLoading runs.
        if (currentPoolSlot == null) {
            return;
        }
        super.startLoading(context, currentPoolSlot);
        List<AdContentItem> ad = this.getAdsByOrigin(this.siteId);
        List<AdRequest> slotRequests = new ArrayList<>();
        for (AdContentItem item : ad) {
            int realTypeId = item.adConfig.adType;
            // An adType of 0 is treated as 63. For example, an item with adType 0 becomes 63, is
            // not in the skip list below, and is requested as type 63.
            if (realTypeId == 0) {
                realTypeId = 63;
            }
            // Items of type 10, 11, 12, 13, 16 or 69 produce no request.
            if (realTypeId == 10 || realTypeId == 11 || realTypeId == 12 ||
                    realTypeId == 13 || realTypeId == 16 ||
                    realTypeId == 69) {
                continue;
            }
            AdRequest request = this.createRequestBuilder(item, currentPoolSlot, realTypeId, coverWidth, coverHeight, null).build();
            // Each request's sign is registered through addRequestId before any load is
            // dispatched.
            this.addRequestId(request.sign);
            slotRequests.add(request);
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(TAG2, "开始请求广告 cp: " + item.adConfig.cp + " placeId: " + item.adConfig.placeId + " 数量: " + item.adConfig.reqCount + " 阶数: " + item.adConfig.priority + " 位置: " + item.adConfig.siteId + " 请求数量：" + item.adConfig.reqCount);
            }
        }
        // Every request is built first and dispatched in a second loop. requestAdType 14 goes to
        // loadDraw, 15 goes to loadFeed, and any other value goes to loadNative.
        for (AdRequest request : slotRequests) {
            if (request.requestAdType == 14) {
                this.loadDraw(request);
            } else if (request.requestAdType == 15) {
                this.loadFeed(request);
            } else {
                this.loadNative(request);
            }

        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // If nothing is cached and the adapter has not loaded, the current tier returned nothing
        // and startLoading runs again on currentPool.slot. Otherwise the cache is matched to the
        // waiting holder.
        if (this.responses.size() <= 0 && !this.isAdapterLoaded()) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(TAG2, "当前请求阶中没有返回广告，直接请求下一阶: " + this.adapter.getClass().getSimpleName());
            }
            this.startLoading(this.context, this.currentPool.slot);
        } else {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(TAG2, "当前层请求结束，匹配广告: ");
            }
            this.showCachedAd();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}

/*
 * Drives a waterfall pool of ActivityAdListener ads for a floating slot. Only items whose adType,
 * after 0 is mapped to 69, equals 69 are requested, at a fixed size of 160 by 160, through
 * loadNativeFloating. Loaded ads go straight into the inherited responses list. When a tier
 * finishes, onLoadFinished either reloads through startLoading or calls loadCachedAd, which takes
 * the first cached ad, sets layout 900 and gives it to the waiting listener. Errors reach the next
 * polled holder through onLoadError.
 */
package ad.floating.pool;

import android.content.Context;

import com.evveza.common.YYLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.constant.ErrorCodes;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.slot.AdRequest;
import ma.my.m0.ma.mh.nativead.ActivityAdListener;
import ad.waterfall.AdRequestHolder;
import ad.pool.AbsPoolManager;
import app.ad.manager.AdManager;

public class PersonFloatingManager extends AbsPoolManager<ActivityAdListener> {
    /**
     * Log tag; an instance field here rather than static.
     */
    public final String tag = "YYPersonFloatingManager";

    /**
     * With no polled entry or a preload holder, this returns without a callback. An empty cache
     * yields 20005 with MSG_NO_FIT_AD only when poolsEmpty() is true.
     */
    private void loadCachedAd() {
        Map.Entry<Integer, AdRequestHolder<ActivityAdListener>> entry = this.pollPool(true);
        if (entry == null) {
            return;
        }
        if (entry.getValue().preLoadAd) {
            return;
        }
        // This clear-pick-handle pass runs without the lock. The synchronized block below clears
        // and checks the list again before it reads index 0.
        this.clearAds(this.responses);
        ActivityAdListener resp = this.pickBest(this.responses);
        this.handleAdList(this.responses, resp);
        if (this.responses.size() <= 0) {
            if (this.poolsEmpty()) {
                if (entry.getValue() != null) {
                    entry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
                }
            }
            return;
        }

        List<ActivityAdListener> ads;
        synchronized (this.responses) {
            this.clearAds(this.responses);
            if (this.responses.isEmpty()) {
                if (this.poolsEmpty()) {
                    entry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
                }
                return;
            }
            // The ad at index 0 is delivered and removed first. removeAd takes the same lock
            // again, which a reentrant Java monitor allows.
            ActivityAdListener result = this.responses.get(0);
            this.removeAd(result);
            if (AdManager.getInstance().getSettings().isDebug()) {
                String pattern = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                YYLog.logD(tag, "使用广告 cp: " + result.commonParams().getCp() +
                        " 是否是竞价广告: " + result.commonParams().isBidding() +
                        " 广告Bidding价格: " + result.commonParams().getEcpm() +
                        " 广告保价: " + result.commonParams().getInsuredEcpm() +
                        " 配置代码位: " + result.commonParams().getConfigPlaceId() +
                        " 实际请求代码位: " + result.commonParams().getRequestPlaceId() +
                        " 时间: " + sdf.format(new Date(result.commonParams().loadTime())));
            }
            ads = new ArrayList<>();
            // Layout 900 is applied, and the polled key stored as adLevel, before onAdLoad is
            // called under the lock.
            result.setLayout(900);
            result.commonParams().getExtra().adLevel = entry.getKey();
            ads.add(result);
            entry.getValue().listener.onAdLoad(ads);
        }
    }

    /**
     * Synchronizes on responses itself, so it is correct to call whether or not the caller holds
     * the lock. A null ad is ignored.
     */
    private void removeAd(ActivityAdListener data) {
        if (data == null) {
            return;
        }
        synchronized (this.responses) {
            this.responses.remove(data);
        }
    }

    @Override
    public int getSiteType() {
        // Returns the cache size, as getCapacity does.
        return this.responses.size();
    }

    @Override
    public void startLoadAds(Context context) {
        // Sets no size fields; startLoading passes a fixed 160 by 160 instead.
        super.startLoadAds(context);
    }

    @Override
    public int getCapacity(int siteId) {
        return this.responses.size();
    }

    @Override
    public void handleLoadError(int errorCode, String message, AdRequest request) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD(tag, "广告返回错误 cp: " +request.adContentItem.adConfig.cp + " 错误码: " + errorCode + " 错误信息: " + message +
                    " placeId: " + request.adContentItem.adConfig.placeId +
                    " 阶数: " + request.adContentItem.adConfig.priority +
                    " 阶数: " + request.adContentItem.adConfig.priority +
                    " 是否是Bidding竞价:" + request.adContentItem.isBidding());
        }
    }

    @Override
    public void onLoadError(int errorCode, String message) {
        // After the superclass runs, the next polled holder, if any, gets the same code and
        // message.
        super.onLoadError(errorCode, message);
        Map.Entry<Integer, AdRequestHolder<ActivityAdListener>> entry = this.pollPool(true);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdError2(errorCode, message);

    }

    @Override
    public void handleLoadedAds(List<ActivityAdListener> data) {
        // Adds every loaded ad at once, with no AdResponseFilter step, unlike the bookshelf
        // managers.
        this.responses.addAll(data);
    }

    @Override
    public void onLoadSuccess(Context context, boolean preLoadAd) {
        super.onLoadSuccess(context, preLoadAd);
        // Polls with false and signals onAdFinish to the holder, if one exists.
        Map.Entry<Integer, AdRequestHolder<ActivityAdListener>> entry = this.pollPool(false);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdFinish();
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest currentPoolSlot) {
        // A null slot returns before the superclass is called.
        if (currentPoolSlot == null) {
            return;
        }
        super.startLoading(context, currentPoolSlot);
        List<AdContentItem> ad = this.getAdsByOrigin(this.siteId);
        List<AdRequest> slotRequests = new ArrayList<>();
        for (AdContentItem item : ad) {
            int realTypeId = item.adConfig.adType;
            // An adType of 0 becomes 69, so an item with adType 0 is requested, while any item
            // with another nonzero type is skipped.
            if (realTypeId == 0) {
                realTypeId = 69;
            }
            if (realTypeId != 69) {
                continue;
            }
            // The 160 by 160 size is passed as-is, with no dp conversion.
            AdRequest request = this.createRequestBuilder(item, currentPoolSlot, realTypeId, 160, 160, null).build();
            this.addRequestId(request.sign);
            slotRequests.add(request);
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(tag, "开始请求广告 cp: " + item.adConfig.cp + " placeId: " + item.adConfig.placeId + " 数量: " + item.adConfig.reqCount + " 阶数: " + item.adConfig.priority + " 位置: " + item.adConfig.siteId + " 请求数量：" + item.adConfig.reqCount);
            }
        }
        // Requests are dispatched only after all of them are built and their signs are registered,
        // and each one goes to loadNativeFloating.
        for (AdRequest request : slotRequests) {
            this.loadNativeFloating(request);
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // An empty cache and an adapter that has not loaded trigger startLoading again on
        // currentPool.slot. Otherwise loadCachedAd serves the waiting holder.
        if (this.responses.size() <= 0 && !this.isAdapterLoaded()) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(tag, "当前请求阶中没有返回广告，直接请求下一阶: " + this.adapter.getClass().getSimpleName());
            }
            this.startLoading(this.context, this.currentPool.slot);
        } else {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(tag, "当前层请求结束，匹配广告: ");
            }
            this.loadCachedAd();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}

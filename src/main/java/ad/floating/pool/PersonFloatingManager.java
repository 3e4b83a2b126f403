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
import com.bririvan.sdk.ads.AdRequest;
import ma.my.m0.ma.mh.nativead.ActivityAdListener;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean.AdSlot;
import ad.waterfall.AdRequestHolder;
import ad.pool.AbsPoolManager;
import app.ad.manager.AdManager;

/**
 * Pool manager that serves ActivityAdListener ads. Both cache-count methods ignore the site and
 * report the size of the whole shared cache.
 */
public class PersonFloatingManager extends AbsPoolManager<ActivityAdListener> {
    public final String tag = "YYPersonFloatingManager";

    /**
     * Serves at most one cached ad to the entry returned by pollPool(true). Every early return
     * below delivers nothing to that entry.
     */
    private void loadCachedAd() {
        Map.Entry<Integer, AdRequestHolder<ActivityAdListener>> entry = this.pollPool(true);
        if (entry == null) {
            return;
        }
        // A preload request only fills the cache, so it ends here with neither an ad nor an error.
        if (entry.getValue().preLoadAd) {
            return;
        }
        // Order matters: pickBest sees the cache after clearAds, and filterPool narrows the cache
        // against that pick. The ad delivered is cache.get(0) after this, not resp itself.
        this.clearAds(this.cache);
        ActivityAdListener resp = this.pickBest(this.cache);
        this.filterPool(this.cache, resp);
        // Error 20005 is sent only when both the cache and every pool are empty. Otherwise it
        // returns silently so another layer can still serve the entry.
        if (this.cache.size() <= 0) {
            if (this.poolsEmpty()) {
                if (entry.getValue() != null) {
                    entry.getValue().listener.onError(20005, ErrorCodes.MSG_NO_FIT_AD);
                }
            }
            return;
        }

        List<ActivityAdListener> ads;
        // The lock makes clearAds, get(0) and the removal one step, so no other thread sees or
        // serves the same ad. removeAd takes this same lock again, which Java monitors allow.
        synchronized (this.cache) {
            this.clearAds(this.cache);
            ActivityAdListener result = this.cache.get(0);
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
            // The listener always receives a single-element list. Layout 900 and the level are set
            // before the callback so the listener sees them.
            ads = new ArrayList<>();
            result.setLayout(900);
            // level records the key of the pool entry that this ad answers.
            result.commonParams().getExtra().level = entry.getKey();
            ads.add(result);
            entry.getValue().listener.onAdLoad(ads);
        }
    }

    private void removeAd(ActivityAdListener data) {
        if (data == null) {
            return;
        }
        synchronized (this.cache) {
            this.cache.remove(data);
        }
    }

    @Override
    public int getCachedCount() {
        return this.cache.size();
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public int getCachedCountBySite(int siteId) {
        return this.cache.size();
    }

    @Override
    public void onAdError(int errorCode, String message, AdRequest request) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD(tag, "广告返回错误 cp: " +request.adContentItem.adRequest.chapterId + " 错误码: " + errorCode + " 错误信息: " + message +
                    " placeId: " + request.adContentItem.adRequest.reqTimeLimit +
                    " 阶数: " + request.adContentItem.adRequest.stage +
                    " 阶数: " + request.adContentItem.adRequest.stage +
                    " 是否是Bidding竞价:" + request.adContentItem.isBidding());
        }
    }

    /**
     * After the base handler runs, the failure is passed to the entry from pollPool(true). An
     * empty pool gives no callback.
     */
    @Override
    public void onAdFailed(int errorCode, String message) {
        super.onAdFailed(errorCode, message);
        Map.Entry<Integer, AdRequestHolder<ActivityAdListener>> entry = this.pollPool(true);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onError(errorCode, message);

    }

    @Override
    public void cacheAds(List<ActivityAdListener> data) {
        // Unlike the bookshelf managers, ads are added without an AdResponseFilter check or
        // locking.
        this.cache.addAll(data);
    }

    @Override
    public void prepareAd(Context context, boolean preLoadAd) {
        super.prepareAd(context, preLoadAd);
        // prepareAd uses pollPool(false). The entry is told onFinish rather than given an ad.
        Map.Entry<Integer, AdRequestHolder<ActivityAdListener>> entry = this.pollPool(false);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onFinish();
    }

    @Override
    public void requestAds(Context context, AdSlot currentPoolSlot) {
        if (currentPoolSlot == null) {
            return;
        }
        super.requestAds(context, currentPoolSlot);
        List<AdContentItem> ad = this.getAdsByOrigin(this.siteId);
        List<AdRequest> slotRequests = new ArrayList<>();
        for (AdContentItem item : ad) {
            // Type 0 counts as 69, and only type 69 items are requested, each with size 160 by
            // 160.
            int realTypeId = item.adRequest.adType;
            if (realTypeId == 0) {
                realTypeId = 69;
            }
            if (realTypeId != 69) {
                continue;
            }
            // Each request is a copy of the created slot, and its sign is registered before any
            // load starts.
            AdRequest request = this.createSlot(item, currentPoolSlot, realTypeId, 160, 160, null).copy();
            this.addRequestId(request.sign);
            slotRequests.add(request);
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(tag, "开始请求广告 cp: " + item.adRequest.chapterId + " placeId: " + item.adRequest.reqTimeLimit + " 数量: " + item.adRequest.count + " 阶数: " + item.adRequest.stage + " 位置: " + item.adRequest.bookId + " 请求数量：" + item.adRequest.count);
            }
        }
        // Requests are built first and sent afterwards, so every sign is registered before the
        // first requestSlot call.
        for (AdRequest request : slotRequests) {
            this.requestSlot(request);
        }
    }

    @Override
    public void onLayerEnd() {
        super.onLayerEnd();
        // If this layer cached nothing and the adapter is not loaded, the next stage is requested
        // with the current pool slot. Otherwise the manager tries to serve from the cache.
        if (this.cache.size() <= 0 && !this.isAdapterLoaded()) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(tag, "当前请求阶中没有返回广告，直接请求下一阶: " + this.adapter.getClass().getSimpleName());
            }
            this.requestAds(this.context, this.currentPool.slot);
        } else {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(tag, "当前层请求结束，匹配广告: ");
            }
            this.loadCachedAd();
        }
    }

    @Override
    public void release() {
        super.release();
    }
}

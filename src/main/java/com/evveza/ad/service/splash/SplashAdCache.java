/*
 * Pools loaded splash ads, hands the highest-ranked one to a listener for display, and asks for a
 * reload when nothing usable arrives. Callers register each outgoing request with addRequestId,
 * start the timer with sendTimeOutMessage, then return each result through putAdObj. A pick
 * happens when the last pending request reports back or when the timer fires first. After a pick,
 * the remaining pool is pruned and cut to cacheMax so it can serve later splashes. Adds, picks and
 * most removals are reported through addBiData with a numeric type code.
 */
package com.evveza.ad.service.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.utils.YYAdUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SplashAdCache {
    final List<SplashAdObj> splashCacheList = new ArrayList<>();
    final List<String> requestIdList = new ArrayList<>();
    int cacheMax = 0;
    boolean reportAdPool = true;
    /**
     * Set once an ad is handed to the listener. While set, it blocks further picks and stops
     * "toutiao" ads from being cached. Only sendTimeOutMessage clears it.
     */
    boolean showingAd = false;
    /**
     * Once the timer has fired with an empty pool, any later successful put shows an ad at once
     * instead of waiting.
     */
    boolean loadTimeOut = false;
    /**
     * Counts non-bidding ads that were added. If it is still zero when every request has reported
     * back, a reload is requested instead of a pick.
     */
    int commonAdSuccessCount = 0;
    final int REQUEST_AD_TIME_OUT = 5;
    AdListener adListener;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the Context passed to sendTimeOutMessage. If pruning leaves nothing to
            // show at timeout, a splash load error is raised.
            if (msg.what == REQUEST_AD_TIME_OUT) {
                if (msg.obj != null) {
                    if (!showOptimalAdSuccess()) {
                        loadTimeOut = true;
                        reloadSplashAd();
                    }
                }
            }
        }
    };

    public interface AdListener {
        public void showOptimalAd(SplashAdObj adObj);
    }

    public void setCacheMax(int cacheMax) {
        this.cacheMax = cacheMax;
    }

    public void setReportAdPool(boolean reportAdPool) {
        this.reportAdPool = reportAdPool;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setCommonAdSuccessCount(int commonAdSuccessCount) {
        this.commonAdSuccessCount = commonAdSuccessCount;
    }

    public void addRequestId(String requestId) {
        synchronized (requestIdList) {
            requestIdList.add(requestId);
        }
    }

    public void putAdObj(SplashAdObj ad) {
        synchronized (requestIdList) {
            requestIdList.remove(ad.adContent.getRequestId());
        }
        if (ad.loadSuccess) {
            boolean putCache = true;
            // A bidding ad whose real level is below its declared ecpm level is rejected. It is
            // told it lost and reported as type 7.
            if (ad.adContent.isBidding() && ad.adContent.getRealEcpmLevel() < ad.adContent.getEcpmLevel()) {
                ad.splashAdListener.biddingFail(0, "");
                addBiData(ad.adContent, 7, ad.adContent.getRequestId(), getPoolAdCount(), "");
                putCache = false;
            }
            // 正在展示广告时不再缓存头条广告
            if (putCache && showingAd && ("toutiao".equals(ad.adContent.getCp()))) {
                putCache = false;
            }
            if (putCache) {
                synchronized (splashCacheList) {
                    if (!ad.adContent.isBidding()) {
                        commonAdSuccessCount++;
                    }
                    splashCacheList.add(ad);
                    addBiData(ad.adContent, 1, "", getPoolAdCount(), "");
                    // The timeout already passed, so the fresh ad is shown immediately.
                    if (loadTimeOut) {
                        showOptimalAdSuccess();
                    }
                }
            }
        }
        checkLoadAdEnd();
    }

    public void getOptimalAdObj() {
        if (showingAd) return;
        synchronized (splashCacheList) {
            // Sorts by highest ecpmLevel first, with ties going to the earliest loadAdTime. For
            // example, level 3 at time 10, level 3 at time 5 and level 1 sort so that the time-5
            // ad is picked.
            Collections.sort(splashCacheList, (o1, o2) -> {
                int sub = o2.ecpmLevel - o1.ecpmLevel;
                if (sub == 0) {
                    return Long.compare(o1.loadAdTime, o2.loadAdTime);
                }
                return sub;
            });
            SplashAdObj adObj = null;
            Iterator<SplashAdObj> listIterator = splashCacheList.iterator();
            if (listIterator.hasNext()) {
                adObj = listIterator.next();
                listIterator.remove();
            }
            // showingAd is set even when the pool was empty, so the listener can receive null.
            if (adListener != null) {
                showingAd = true;
                if (adObj != null) {
                    addBiData(adObj.adContent, 2, "", getPoolAdCount(), String.valueOf(1));
                }
                adListener.showOptimalAd(adObj);
            }
            removeTTAd();
            // Re-sorts with ties going to the newest ad first, so removeMaxAd drops the older of
            // equally ranked ads.
            cacheSortDescending(splashCacheList);
            removeMaxAd();
        }
    }

    public void sendTimeOutMessage(Context context, int time) {
        showingAd = false;
        loadTimeOut = false;
        // Converts seconds to milliseconds. For example, 3 becomes 3000, and zero or negative
        // input falls back to 5000.
        time = time * 1000;
        if (time <= 0) {
            time = 5 * 1000;
        }
        // Clears any earlier timer so only one timeout is pending.
        removeTimeOutMessage();
        Bundle bundle = new Bundle();
        Message message = new Message();
        message.obj = context;
        message.what = REQUEST_AD_TIME_OUT;
        message.setData(bundle);
        mHandler.sendMessageDelayed(message, time);
    }

    /**
     * Cancels the timer whether or not an ad is shown. Returns false, showing nothing, when
     * pruning empties the pool.
     */
    public boolean showOptimalAdSuccess() {
        removeTimeOutMessage();
        removeUnusedAd();
        if (splashCacheList.size() > 0) {
            getOptimalAdObj();
            return true;
        }
        return false;
    }

    private void checkLoadAdEnd() {
        // Acts only after every registered request has come back through putAdObj.
        if (requestIdList.size() <= 0) {
            if (commonAdSuccessCount <= 0) {
                reloadSplashAd();
            } else {
                showOptimalAdSuccess();
            }
        }
    }

    private int getPoolAdCount() {
        return splashCacheList.size();
    }

    private void reloadSplashAd() {
        AdContent adContent = new AdContent();
        adContent.setSiteId(AdSite.splash);
        AdEventEngine.getInstance().loadSplashError(adContent);
    }

    private void removeTTAd() {
        synchronized (splashCacheList) {
            Iterator<SplashAdObj> listIterator = splashCacheList.iterator();
            while (listIterator.hasNext()) {
                SplashAdObj splashObj = listIterator.next();
                if (splashObj.adContent.getCp().equals("toutiao") && !splashObj.isRenderSelf) {
                    addBiData(splashObj.adContent, 6, splashObj.adContent.getRequestId(), getPoolAdCount(), "");
                    listIterator.remove();
                }
            }
        }
    }

    private void removeMaxAd() {
        synchronized (splashCacheList) {
            Iterator<SplashAdObj> listIterator = splashCacheList.iterator();
            int i = 0;
            while (listIterator.hasNext()) {
                SplashAdObj adObj = listIterator.next();
                // i is the position in the descending-sorted list. With cacheMax 2, entries from
                // index 2 onward are dropped as type 5. With cacheMax 0, the whole pool is
                // emptied.
                if (i >= cacheMax) {
                    if (adObj.adContent.isBidding()) {
                        adObj.splashAdListener.biddingFail(0, "");
                    }
                    addBiData(adObj.adContent, 5, adObj.adContent.getRequestId(), getPoolAdCount(), "");
                    listIterator.remove();
                }
                i++;
            }
        }
    }

    private void removeUnusedAd() {
        synchronized (splashCacheList) {
            Iterator<SplashAdObj> listIterator = splashCacheList.iterator();
            while (listIterator.hasNext()) {
                SplashAdObj adObj = listIterator.next();
                String cp = adObj.adContent.getCp();
                // Expired ads, and ads from these providers, are always discarded before a pick.
                // Bidding ones get reason 1, and each is reported as type 4.
                if (adObj.isAdExpired() ||
                        cp.equals("huawei") ||
                        cp.equals("vivo") ||
                        cp.equals("xiaomi") ||
                        cp.equals("yueyoutuishu")) {
                    if (adObj.adContent.isBidding()) {
                        adObj.splashAdListener.biddingFail(1, "");
                    }
                    addBiData(adObj.adContent, 4, adObj.adContent.getRequestId(), getPoolAdCount(), "");
                    listIterator.remove();
                }
            }
        }
    }

    private void cacheSortDescending(List<SplashAdObj> adObjList) {
        Collections.sort(adObjList, (o1, o2) -> {
            int sub = o2.ecpmLevel - o1.ecpmLevel;
            if (sub == 0) {
                return Long.compare(o2.loadAdTime, o1.loadAdTime);
            }
            return sub;
        });
    }

    private void removeTimeOutMessage() {
        // A null token removes every pending callback and message on this handler, including the
        // timeout.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void addBiData(AdContent content, int type, String attachData, int poolData, String extra) {
        if (content != null && reportAdPool) {
            if (type == 1) {
                // Only type 1 (an ad added to the pool) computes a materialId from the ad's
                // content fields before reporting.
                content.materialId = YYAdUtils.generateMaterialId(content.getCp(), content.adTitle, content.adDesc,
                        content.adAppName, content.adMaterialUrl,
                        content.getStyle(), content.getSizeType(), content.adType, content.isDownLoadAd);
            }
            // The pool size passed in is read before the removal for removal types, and after the
            // add or pick for types 1 and 2.
            AdAnalysis.advertisementPool(content, String.valueOf(type), attachData,
                    String.valueOf(cacheMax), String.valueOf(poolData), extra, String.valueOf(0));
        }
    }
}

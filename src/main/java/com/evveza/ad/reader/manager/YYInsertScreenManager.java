/*
 * Loads interstitial ads for the current tier of ad contents and delivers the best one to the
 * first registered listener. startLoadAd arms an overall timer before the base class starts
 * loading. loadTierAd sends one request per content, and each loaded response goes into the
 * bidding or the common cache. When the tier ends, either through loadTierAdEnd or because the
 * timer fires, fitAd merges the two caches, ranks them by eCPM and hands over the top response. If
 * both caches are empty, it either tries another tier or reports that no ad loaded.
 */
package com.evveza.ad.reader.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.handle.YYHandleSlot;
import com.evveza.ad.base.v2.manager.YYManager;
import com.evveza.ad.base.v2.manager.YYManagerListener;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.AdLoadNotifier;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;
import com.evveza.ad.base.v2.response.insert.YYInsertResponse;
import com.evveza.ad.bi.AdAnalysis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class YYInsertScreenManager extends YYManager<YYResponseBase> {

    /**
     * Message code for the overall request timer armed in startLoadAd.
     */
    private static final int REQUEST_AD_TOTAL_TIME_OUT = 10;

    // Ends the current tier once the overall request time has run out
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(){
        // The no-argument Handler posts to the looper of the thread that creates this manager, so
        // the timeout runs there.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == REQUEST_AD_TOTAL_TIME_OUT){
                // Marks the adapter as final before the tier ends, so fitAd reports no ad instead
                // of loading another tier.
                if (adapter != null){
                    adapter.setFinally(true);
                }
                loadTierAdEnd();
            }

        }
    };

    /**
     * Holds bidding responses whose eCPM reached the insured floor; add calls lock on the list
     * itself.
     */
    final List<YYResponseBase> biddingCache = new ArrayList<>();
    /**
     * Holds non-bidding responses; fitAd also merges the bidding cache into this list for ranking.
     */
    final List<YYResponseBase> commonAdCache = new ArrayList<>();


    public YYInsertScreenManager(int type) {
        super(type);
    }

    @Override
    public int getConcurrency() {
        // Allows one request at a time.
        return 1;
    }

    @Override
    public int getTimeOut() {
        // Also used as the delay in milliseconds for the overall timer in startLoadAd.
        return 2000;
    }

    @Override
    public void loadConfigSuccess() {

    }

    @Override
    public void loadConfigError(int code, String msg) {
        // A config failure means nothing can load, so the first listener is told there is no ad.
        Map.Entry<Integer, YYManagerListener<YYResponseBase>> result = getFirstEntry();
        if (result != null){
            result.getValue().noAdLoad();
        }
    }

    @Override
    public void loadTierAd(Context context, YYHandleSlot handleSlot) {
        List<NewAdContent> adContents = getAdContents();

        // With no ad contents, no request is made and no tier is registered.
        if (adContents.size() <= 0) return;

        if (handleSlot == null) return;

        NewAdContent content = adContents.get(0);

        if (content.isBidding()){
            List<NewAdContent> biddingContent = getAdContents();

            if (biddingContent != null){
                adContents.addAll(biddingContent);
            }
        }
        super.loadTierAd(context, handleSlot);

        for (NewAdContent adContent : adContents) {
            // Every request asks for a 690×338 ad; way is 2 only when bannerType is 2, otherwise
            // 1.
            YYAdSlot adSlot = new YYAdSlot.Builder()
                    .setNeedAdStyle(13)
                    .setSessionId(handleSlot.sessionId)
                    .setWay(adContent.bannerType == 2 ? 2 : 1)
                    .setWidth(690)
                    .setHeight(338)
                    .setExtra(handleSlot.extra)
                    .setEnableMatNotify(adContentList.enableMatNotify == 1)
                    .setSiteCfgId(adContentList.siteCfgId)
                    .setBookId(handleSlot.bookId)
                    .setOriginId(handleSlot.originId)
                    .setExtra2(adContentList.extra2)
                    .setPoolSiteId(handleSlot.siteId)
                    .setScene(0)
                    .setAdContent(adContent)
                    .build();

            // The request id is registered before the load starts, so the matching
            // removeTierRequest in either callback can find it.
            addTierRequest(adSlot.requestId);
            createAdNative(adSlot).loadInsertAd(context, adSlot, new YYInsertLoadListener() {
                @Override
                public void onAdLoad(YYInsertResponse insertResponse) {
                    AdAnalysis.newAdvertisementLoad(insertResponse);
                    // Routes the response by the bidding flag of the content on its own slot.
                    if (insertResponse.commonParams().getSlot().adContent.isBidding()){
                        addBiddingAd(insertResponse);
                    }else {
                        addCommonAd(insertResponse);
                    }
                    // The request is removed only after the response is cached, so the ad is
                    // already in a cache when the tier's pending requests shrink.
                    removeTierRequest(insertResponse.commonParams().getSlot().requestId);
                }

                @Override
                public void onError(int code, String msg, YYAdSlot slot) {
                    AdAnalysis.newAdvertisementLoadError(slot, msg);
                    removeTierRequest(slot.requestId);
                }

                @Override
                public void advertisementLoadFail(String message, YYAdSlot slot) {
                    // Delegates to AdLoadNotifier, passing this listener.
                    AdLoadNotifier.advertisementLoadFail(this, message, slot);
                }

                @Override
                public void advertisementLoadSuccess(YYResponseBase yyResponseBase) {
                    AdLoadNotifier.advertisementLoadSuccess(this, yyResponseBase);
                }
            });
        }
    }

    private void addBiddingAd(YYResponseBase insertResponse){
        // A bid under the floor is reported as a lost bid at its own eCPM and is not cached; for
        // example, an eCPM of 80 against an insured 100 is dropped.
        if (insertResponse.commonParams().getEcpm() < insertResponse.commonParams().getInsuredEcpm()){
            insertResponse.biddingFail(insertResponse.commonParams().getEcpm(), 0, "");
            return;
        }
        synchronized (biddingCache){
            biddingCache.add(insertResponse);
        }
    }

    private void addCommonAd(YYResponseBase insertResponse){
        synchronized (commonAdCache){
            commonAdCache.add(insertResponse);
        }
    }

    private synchronized void cacheSort(List<YYResponseBase> cache){
        // Sorts by real eCPM from highest to lowest, with the earlier loadTime first on ties; for
        // example, (50, t200), (90), (50, t100) becomes 90, (50, t100), (50, t200).
        Collections.sort(cache, (o1, o2) -> {
            int ecpmDiff = o2.commonParams().getRealEcpm() - o1.commonParams().getRealEcpm();
            if (ecpmDiff == 0){
                return Long.compare(o1.commonParams().loadTime(), o2.commonParams().loadTime());
            }
            return ecpmDiff;
        });
    }

    private void fitAd(){
        if (noNeedAdHandle()) return;

        // With nothing cached, a final tier ends in noAdLoad and cancels the timer; otherwise the
        // next tier is requested with the stored context and slot.
        if (biddingCache.size() + commonAdCache.size() <= 0){
            if (isFinally()){
                handler.removeMessages(REQUEST_AD_TOTAL_TIME_OUT);
                Map.Entry<Integer, YYManagerListener<YYResponseBase>> first = getFirstEntry();
                if (first != null){
                    first.getValue().noAdLoad();
                }
            }else {
                loadTierAd(context, handleSlot);
            }
            return;
        }
        // Bidding and common responses compete in one ranked list.
        commonAdCache.addAll(biddingCache);

        cacheSort(commonAdCache);

        YYResponseBase data = commonAdCache.get(0);
        // A result is being delivered, so the pending timeout must not end the tier again.
        handler.removeMessages(REQUEST_AD_TOTAL_TIME_OUT);

        Map.Entry<Integer, YYManagerListener<YYResponseBase>> yyResponseBaseEntry = getFirstEntry();
        yyResponseBaseEntry.getValue().onAdLoad(data);
        // Both caches are emptied after delivery so the next round starts empty.
        biddingCache.clear();
        commonAdCache.clear();
    }


    @Override
    public void loadTierAdEnd() {
        super.loadTierAdEnd();
        fitAd();
    }


    @Override
    public void startLoadAd(Context context) {
        // Clearing any earlier timer first keeps a stale timeout from cutting short this new load.
        handler.removeMessages(REQUEST_AD_TOTAL_TIME_OUT);
        handler.sendEmptyMessageDelayed(REQUEST_AD_TOTAL_TIME_OUT, getTimeOut());
        super.startLoadAd(context);
    }
}

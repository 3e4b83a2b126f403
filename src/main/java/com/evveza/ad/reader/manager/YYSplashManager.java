/*
 * Loads splash ads for the splash site in tiers and hands one result to the waiting caller.
 * loadTierAd starts one request per ad content and registers each request id with the tier. Load
 * callbacks drop finished ids and queue successful responses in a shared list. When the tier ends,
 * loadTierAdEnd takes the earliest queued response, keeps it as the current splash ad and passes
 * it to the first entry's onAdLoad, or reports no ad. The kept response later drives splashFinish
 * and is destroyed in onDestroy.
 */
package com.evveza.ad.reader.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.handle.YYHandleSlot;
import com.evveza.ad.base.v2.manager.YYManager;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.AdLoadNotifier;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.macro.AdSite;

import java.util.ArrayList;
import java.util.List;

public class YYSplashManager extends YYManager<YYSplashResponse> {
    /**
     * Responses loaded in the current tier, in arrival order; both adding and taking lock on the
     * list itself.
     */
    final List<YYSplashResponse> splashResponses = new ArrayList<>();

    /**
     * The response handed out at tier end; null until then, and null again after onDestroy.
     */
    YYSplashResponse splashResponse;

    public YYSplashManager() {
        super(AdSite.splash);
    }

    @Override
    public void loadConfigSuccess() {

    }

    @Override
    public void loadConfigError(int code, String message) {
        // A failed config load means no requests are made, so the caller is told at once that
        // there is no ad.
        getFirstEntry().getValue().noAdLoad();
    }

    @Override
    public void loadTierAd(Context context, YYHandleSlot slot) {
        super.loadTierAd(context, slot);
        List<NewAdContent> adContents = getAdContents();
        for (NewAdContent content : adContents) {
            YYAdSlot yySlot = new YYAdSlot.Builder().setNeedAdStyle(10)
                    .setSessionId(slot.sessionId)
                    .setWay(adContentList.way)
                    .setAdContent(content)
                    .build();

            // Registered before the load starts so the tier tracks the request until a success or
            // error callback removes it.
            addTierRequest(yySlot.requestId);

            createAdNative(yySlot).loadSplashAd(context, yySlot, new YYSplashLoadListener() {
                @Override
                public void onAdLoad(YYSplashResponse response) {
                    addSplashAd(response);
                    removeTierRequest(response.commonParams().getSlot().requestId);
                }

                @Override
                public void onError(int code, String message, YYAdSlot slot) {
                    removeTierRequest(slot.requestId);
                }

                @Override
                public void advertisementLoadFail(String message, YYAdSlot slot) {
                    // Inside the anonymous listener, this refers to the listener, not the manager.
                    AdLoadNotifier.notifyLoadFail(this, message, slot);
                }

                @Override
                public void advertisementLoadSuccess(YYResponseBase response) {
                    AdLoadNotifier.notifyLoadSuccess(this, response);
                }
            });
        }
    }



    private void addSplashAd(YYSplashResponse ad) {
        synchronized (splashResponses) {
            splashResponses.add(ad);
        }
    }

    private YYSplashResponse getOptimalAd() {
        synchronized (splashResponses) {
            // Takes the earliest arrival rather than a ranked choice, so the caller must first
            // check that the list is non-empty.
            YYSplashResponse ad = splashResponses.get(0);
            splashResponses.remove(ad);
            return ad;
        }
    }

    @Override
    public void loadTierAdEnd() {
        super.loadTierAdEnd();
        // A tier that ended (timeout) with no answers reports no ad instead of taking from the
        // empty list; with nobody waiting there is nothing to hand on.
        if (noNeedAdHandle()) {
            return;
        }
        if (splashResponses.isEmpty()) {
            getFirstEntry().getValue().noAdLoad();
            return;
        }
        YYSplashResponse ad = getOptimalAd();
        splashResponse = ad;
        ad.setLayout(100);
        getFirstEntry().getValue().onAdLoad(splashResponse);
    }

    @Override
    public void startLoadAd(Context context) {
        super.startLoadAd(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashResponse != null) {
            splashResponse.destroy();
            splashResponse = null;
        }
    }

    /**
     * Leaves the splash screen: a held ad performs the jump itself, otherwise the intent is
     * started and the activity finished directly.
     */
    public void splashFinish(Activity activity, Intent intent) {
        if (splashResponse != null) {
            splashResponse.finishAndJump(intent, activity);
        } else {
            activity.startActivity(intent);
            activity.finish();
        }
    }
}

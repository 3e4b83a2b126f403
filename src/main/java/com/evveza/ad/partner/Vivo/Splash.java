/*
 * Loads and presents a vivo splash ad for one AdContent and keeps the latest instance in a static
 * field. show builds the parameters from the content's placement and timeout (3000 ms when not
 * positive), a fixed app title and description, empty back-URL info and a fixed orientation. It
 * then creates the ad with a listener that forwards dismiss, show, click and failure to
 * AdEventEngine. The one-slot array ownAd lets the failure callback know which instance this call
 * created. That callback closes this call's ad and clears the static field only if no later call
 * has replaced it.
 */
package com.evveza.ad.partner.Vivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;

public class Splash {
    /**
     * Each show call replaces this field, and it keeps the ad and its Activity reachable until
     * onNoAD clears it.
     */
    @SuppressLint("StaticFieldLeak")
    public static VivoSplashAd splashAd;

    public static void show(final Context context, final ViewGroup viewGroup, final AdContent adContent,boolean isCacheFirst,int loadAdtime) {
        if (context == null) {
            return;
        }
        int timeout = adContent.getLoadTimeout();
        if (timeout <= 0) {
            timeout = 3000;
        }
        SplashAdParams.Builder builder = new SplashAdParams.Builder(adContent.getPlaceId());
        builder.setFetchTimeout(timeout);
        builder.setAppTitle("星河书苑");
        builder.setAppDesc("做你阅读的朋友");
        builder.setBackUrlInfo(new BackUrlInfo("", ""));
        builder.setSplashOrientation(1);
        SplashAdParams adParams = builder.build();
        // The array is filled right after construction and before loadAd, so any callback from the
        // load can see this call's instance.
        final VivoSplashAd[] ownAd = new VivoSplashAd[1];
        splashAd = new VivoSplashAd((Activity) context, new SplashAdListener() {

            @Override
            public void onADDismissed() {
                AdEventEngine.getInstance().adClosed(adContent);
            }

            @Override
            public void onNoAD(AdError adError) {
                // On no ad, this call's splash is closed and cleared before the error is reported.
                if (ownAd[0] != null) {
                    ownAd[0].close();
                    // The identity check keeps a failure from an older call from clearing a newer
                    // ad stored by a later show.
                    if (splashAd == ownAd[0]) {
                        splashAd = null;
                    }
                }
                AdEventEngine.getInstance().loadAdError(context,adContent,adError.getErrorCode(),adError.getErrorMsg() );
            }

            @Override
            public void onADPresent() {
                // Load success is reported only when the ad is presented, together with the show
                // event.
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                AdEventEngine.getInstance().adShow(adContent,viewGroup,null);
            }

            @Override
            public void onADClicked() {
                AdEventEngine.getInstance().adClicked(adContent);
            }
        }, adParams);
        // The assignment happens before loadAd, so a failure during the load still finds the
        // instance to close.
        ownAd[0] = splashAd;
        splashAd.loadAd();
    }
}

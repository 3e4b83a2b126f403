/*
 * Drives the splash-screen ad for one activity: load resets the loader's splash cache and asks
 * AdLoader for an ad, and the loader then calls back adShowPre, adShow, adClicked, adError and
 * adClosed, each relayed to the AdSplashEventWatcher. adShowPre records the content being shown,
 * and release and splashFinish later use it to find the partner controller and to choose how to
 * leave the splash screen. On error the same content goes back to the loader with the container
 * given to init, so init must run first or a null container is passed. A handler-driven countdown
 * writes the seconds left into countdownView and reports the ad closed when it runs out.
 */
package com.evveza.ad.handle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.ad.YYAdShp;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.partner.BaiDu.BDSplashObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;
import com.evveza.ad.service.AdSplashEventWatcher;

public class AdSplash extends AdEventHandler {

    private AdSplashEventWatcher mAdEventObjectListener;
    private ViewGroup mAdContainer;
    private TextView countdownView;
    /**
     * Seconds left; the handler shows the value and then decrements it, so a run from 5 shows 5,
     * 4, 3, 2, 1 and reports the close on the sixth message, about five seconds after the first.
     */
    private int countdown = 5;
    /**
     * Set in adShowPre and null until an ad reaches that point, which is why release and
     * splashFinish check it first.
     */
    private AdContent adContent;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countdown <= 0) {
                AdEventEngine.getInstance().adClosed(adContent);
            } else {
                if (countdownView != null) {
                    String countdownText = countdown + "s | " + "跳过";
                    SpannableString spanStr = new SpannableString(countdownText);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    // Only characters 0 to 1 are coloured, which is the leading digit while
                    // countdown has a single digit.
                    spanStr.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    countdownView.setText(spanStr);
                }
                countdown--;
                // Each message schedules the next one a second later, so the loop keeps going
                // until countdown reaches 0.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    public AdSplash(Activity activity, AdSplashEventWatcher listener) {
        super(AdSite.splash, activity);
        this.mAdEventObjectListener = listener;
    }

    @Override
    public AdShowPreRes adShowPre2(AdContent content, ViewGroup parent, AdResponse response) {
        return null;
    }

    @Override
    public View[] adShowPre(AdContent content, ViewGroup parent, AdResponse response) {
        YYAdShp.updateLoadSplashTime();
        AdLoader.getInstance().setShowingSplashAd();
        adContent = content;
        mAdEventObjectListener.onLoaded(content);
        return null;
    }


    @Override
    public void adShow(AdContent content, ViewGroup parent, View view) {
        mAdEventObjectListener.showed(content);
        YYAdShp.updateLoadSplashTime();
    }

    @Override
    public void adClicked(AdContent content) {
        mAdEventObjectListener.adClick();
    }

    @Override
    public void adError(AdContent content) {
        // Retries by handing the failed content back to the loader with the container stored by
        // init and no custom view.
        load(content, null);
    }


    @Override
    public void adClosed(AdContent content) {
        mAdEventObjectListener.closed(content);

    }

    public void init(ViewGroup container) {
        this.mAdContainer = container;
    }

    protected void load(AdContent content, View customView) {
        AdLoader.getInstance().loadSplashAd(mActivity, content, mAdContainer, customView, false);
    }

    @Override
    public void release() {
        super.release();
        // The loader's current splash ad is released first; the partner controller is then looked
        // up by the cp and app key of the last shown content, and a step is skipped when its
        // lookup comes up empty.
        if (AdLoader.getInstance().showSplashAd != null) {
            AdLoader.getInstance().showSplashAd.releaseAd();
        }
        if (adContent == null)
            return;
        BaseAdController baseAdController = AdLoader.getInstance().getPartner(adContent.getCp(), adContent.getAppKey());
        if (baseAdController == null)
            return;
        baseAdController.release();
    }

    public boolean splashFinish(Activity activity, Intent intent) {
        // Baidu splashes rendered by the SDK itself are left through finishAndJump, which gets the
        // intent and activity::finish as its callback; the inner cp check guards the cast. That
        // path returns false, also when splashAd is null and nothing is started; otherwise the
        // intent is started directly and true is returned.
        if (adContent != null && adContent.getCp().equals("baidu") && AdLoader.getInstance().showSplashAd != null
                && !AdLoader.getInstance().showSplashAd.isRenderSelf) {
            if (AdLoader.getInstance().showSplashAd.adContent.getCp().equals("baidu")) {
                BDSplashObj partnerSplashObj = (BDSplashObj) AdLoader.getInstance().showSplashAd;
                if (partnerSplashObj.splashAd != null) {
                    partnerSplashObj.splashAd.finishAndJump(intent, activity::finish);
                    partnerSplashObj.splashAd.destroy();
                }
                return false;
            }
        }
        activity.startActivity(intent);
        return true;
    }

    public void load(Activity activity, ViewGroup group, View customView) {
        AdLoader.getInstance().resetSplashCache();
        AdLoader.getInstance().setSplashActivity(activity);
        // Null content makes the loader start a fresh selection; mActivity from the constructor is
        // passed here, while the activity argument is only registered as the splash activity.
        AdLoader.getInstance().loadSplashAd(mActivity, null, group, customView, false, mAdEventObjectListener);
    }
}

/*
 * Loads a Baidu splash ad and either shows it in the given container or, when adGetType is 3,
 * stores it in the splash cache for a later bidding decision. show builds the request parameters,
 * creates a SplashAd whose listener handles load, display, click, close and failure, then starts
 * the load. A cached entry wraps the current splashAd in a BDSplashObj whose listener later shows
 * it and reports the bidding result. The splashAd field is shared: show replaces it, onAdFailed
 * destroys and clears it, and addSplashToCache copies it into the entry.
 */
package com.evveza.ad.partner.BaiDu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.newpartner.baidu.BDUtils;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;
import com.evveza.common.YYUtils;

public class Splash extends BaseSplash {
    @SuppressLint("StaticFieldLeak")
    public SplashAd splashAd;

    @Override
    public void addSplashToCache(boolean isBidding, AdContent adContent, int ecpmLevel) {
        BDSplashObj splashAdObj = new BDSplashObj(isBidding);
        splashAdObj.splashAd = splashAd;
        splashAdObj.setAdObject(adContent, ecpmLevel, new SplashAdObj.SplashAdListener() {
            @Override
            public void showAd(Activity activity, ViewGroup adContainer) {
                // Marks this entry as the shown splash; for a bidding entry the win is reported
                // with its ecpm level before the ad is shown.
                Splash.this.setShowSplashAd(splashAdObj);
                if (splashAdObj.adContent.isBidding()) {
                    splashAdObj.splashAd.biddingSuccess(String.valueOf(splashAdObj.adContent.getEcpmLevel()));
                }
                splashAdObj.splashAd.show(adContainer);
                AdResponse response = new AdResponse(null);
                response.setAdContent(splashAdObj.adContent);
                AdEventEngine.getInstance().adShowPre(splashAdObj.adContent, null, response);
            }

            @Override
            public void biddingFail(int type, String info) {
                // Types 0 and 1 send different loss codes to the SDK; any other type sends
                // nothing.
                switch (type) {
                    case 0:
                        splashAdObj.splashAd.biddingFail("203");
                        break;
                    case 1:
                        splashAdObj.splashAd.biddingFail("900");
                        break;
                }
            }
        });
        addSplashToCache(splashAdObj);
    }

    public void show(Context mainActivity, ViewGroup mViewContainer, AdContent adContent, boolean isNotRealTime, int adGetType) {
        if (mainActivity == null) {
            return;
        }
        // A timeout of zero or less becomes 3000 ms; for example, a content timeout of -1 is sent
        // as the string "3000".
        int loadTimeout = adContent.getLoadTimeout();
        try {
            if (loadTimeout <= 0) {
                loadTimeout = 3000; // 超时时间
            }
            final RequestParameters.Builder builder = new RequestParameters.Builder();

            builder.addExtra("timeout", "" + loadTimeout); // 拉取超时时间
            builder.addExtra("displayDownloadInfo", "true");

            // use_dialog_frame follows YYAdSdk.isShowAdPop.
            if(YYAdSdk.isShowAdPop()) {
                builder.addExtra("use_dialog_frame", "true"); // 打开dialog
            } else {
                builder.addExtra("use_dialog_frame", "false"); // 关闭dialog
            }
            splashAd = new SplashAd(mainActivity, adContent.getPlaceId(), builder.build(), new SplashInteractionListener() {
                /**
                 * AdView加载广告成功，注意此回调只表示广告资源（包括图片资源、视频资源缓存成功），不代表广告展示成功。
                 */
                @Override
                public void onADLoaded() {
                    // The SDK's ecpm string is used when it parses to an int above zero;
                    // otherwise, as with "0" or a non-numeric string, the level comes from
                    // adContent.
                    int eCPMLevel;
                    String strECPMLevel = splashAd.getECPMLevel();
                    if (!TextUtils.isEmpty(strECPMLevel) && YYUtils.isCanParseInt(strECPMLevel)) {
                        eCPMLevel = Integer.parseInt(strECPMLevel);
                    } else {
                        eCPMLevel = 0;
                    }

                    if (eCPMLevel <= 0) {
                        eCPMLevel = adContent.getEcpmLevel();
                    }
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // With adGetType 3 the ad is not shown here: the real ecpm is recorded and the
                    // ad is cached as a bidding entry with the level chosen above.
                    if (adGetType == 3) {
                        adContent.setRealEcpmLevel(BDUtils.getEcpm(splashAd.getECPMLevel()));
                        addSplashToCache(true, adContent, eCPMLevel);
                        return;
                    }
                    // For other types, when preempt returns false the load is logged as preempted
                    // and the ad is neither shown nor cached.
                    if (!AdEventEngine.getInstance().preempt(adContent)) {
                        AdAnalysis.advertisementLoad(adContent, true, "preempt");
                        return;
                    }
                    // Recorded as the shown splash before show is called.
                    setShowSplashAd(new BDSplashObj(true, adContent, splashAd));
                    splashAd.show(mViewContainer);
                    AdResponse response = new AdResponse(null);
                    response.setAdContent(adContent);
                    AdEventEngine.getInstance().adShowPre(adContent, null, response);
                }

                /**
                 * 广告点击
                 */
                @Override
                public void onAdClick() {
                    AdEventEngine.getInstance().adClicked(adContent);
                }

                /**
                 * 广告展示成功
                 */
                @Override
                public void onAdPresent() {
                    AdEventEngine.getInstance().adShow(adContent, mViewContainer, null);
                }

                /**
                 * 广告被关闭
                 */
                @Override
                public void onAdDismissed() {
                    AdEventEngine.getInstance().adClosed(adContent);
                }

                /**
                 * 广告加载失败
                 */
                @Override
                public void onAdFailed(String reason) {
                    // The failed ad is destroyed and the field cleared, so a later
                    // addSplashToCache cannot copy it.
                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                    // With adGetType 3 the failure is cached as an error entry and logged;
                    // otherwise it goes to loadAdError.
                    if (adGetType == 3) {
                        addErrorSplashToCache(adGetType, adContent);
                        AdAnalysis.advertisementLoad(adContent, false, "0_" + reason);
                    } else {
                        AdEventEngine.getInstance().loadAdError(mainActivity, adContent, 0, reason);
                    }
                }

                @Override
                public void onLpClosed() {
                    // Closing the landing page is also reported as an ad close, so adClosed can
                    // fire both here and in onAdDismissed.
                    AdEventEngine.getInstance().adClosed(adContent);
                }

                @Override
                public void onAdCacheSuccess() {

                }

                @Override
                public void onAdCacheFailed() {

                }
            });
            splashAd.load();
        } catch (Exception e) {

        }
    }
}

/*
 * Wraps a loaded Kuaishou splash ad so the shared splash flow can bid on it, check its age and
 * show it. showSplash first runs the base class's setup. It then adds the SDK's splash view to the
 * container and relays click, error, start and end events to onAdClick, onAdError, onAdExposed and
 * onAdClose. Size is reported as 0 by 0 and the ad as not vertical, and the lifecycle methods do
 * nothing.
 */
package com.evveza.ad.newpartner.kuaishou.splash;

import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.response.splash.YYSplashObj;

public class KSSplashObj extends YYSplashObj<KsSplashScreenAd> {

    public KSSplashObj(KsSplashScreenAd ad, YYAdSlot slot) {
        super(ad, slot);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void biddingSuccess(int winECPM) {
        // Sends this ad's own eCPM to the SDK as the bid, in the same way as KSFeedObj.
        nativeAd.setBidEcpm(getEcpm());
    }

    @Override
    public void biddingFail(int companyWinInt, int winECPM, String ecpm) {
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = getEcpm();
        nativeAd.reportAdExposureFailed(2, reason);
    }

    @Override
    public boolean isValid() {
        // a loaded splash ad stays usable for 30 minutes
        long time = 1000 * 60 * 30;
        // 30 minutes is 1,800,000 ms. An ad loaded 1,799,999 ms ago is still valid, while at
        // 1,800,000 ms or more it is not.
        return System.currentTimeMillis() - loadAdTime >= time ? false : true;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void showSplash(ViewGroup container, YYSplashInteractionListener listener) {
        // The base showSplash runs before the SDK view is created and added, and that view is
        // built with the container's own context.
        super.showSplash(container,listener);
        container.addView(nativeAd.getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onAdShowError(int code, String message) {
                onAdError(code, message);
            }

            @Override
            public void onAdShowStart() {
                onAdExposed();
            }

            @Override
            public void onAdShowEnd() {
                onAdClose();
            }

            // The three download-dialog callbacks are empty, so dialog events from a splash are
            // not passed on.
            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onSkippedAd() {
                // A skip reports a close here. A splash that plays to the end reports its close
                // from onAdShowEnd.
                onAdClose();
            }
        }));
    }


}

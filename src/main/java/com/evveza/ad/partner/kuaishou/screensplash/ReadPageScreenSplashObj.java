/*
 * Adapts a loaded KsSplashScreenAd to the YYNativeAdObjOld contract so the shared ad pipeline can
 * handle it. showAd does not render anything: it builds an AdResponse with a factory-made native
 * view and passes it to AdEventEngine.adShowPre. The SDK view is attached only when
 * screenSplashAdShow is called with a container, and that view's click, show-start, skip and
 * show-error callbacks are forwarded to the event engine. The text, icon, image and interaction
 * accessors return null or do nothing, because the splash view comes whole from the SDK. isValid
 * expires the ad by its age, and the bidding methods report the win or loss ECPM back to the SDK.
 */
package com.evveza.ad.partner.kuaishou.screensplash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.kuaishou.KSUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.List;

public class ReadPageScreenSplashObj extends YYNativeAdObjOld<KsSplashScreenAd> {

    public ReadPageScreenSplashObj(KsSplashScreenAd nativeAd, AdContent adContent, YYAdViewSingleFactory adViewSingleFactory) {
        super(nativeAd, adContent, adViewSingleFactory);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public View getView(Context context) {
        return null;
    }

    @Override
    public void showAd(final Context context, final ViewGroup viewGroup) {
        // The response carries only the ad content and a factory-created view; no SDK view is
        // attached here, so rendering waits for screenSplashAdShow.
        AdResponse response = new AdResponse(null);
        response.setAdContent(adContent);
        response.adView = createNativeView(context);

        AdEventEngine.getInstance().adShowPre(adContent,null,response);
    }

    @Override
    public void screenSplashAdShow(final ViewGroup viewGroup) {
        // A null container returns silently, and no error event is sent.
        if (viewGroup == null) {
            return;
        }
        try {
            // The SDK builds its view with the container's context, and that view is appended
            // after any children the container already holds.
            viewGroup.addView(nativeAd.getView(viewGroup.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdEventEngine.getInstance().adClicked(adContent);
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    AdEventEngine.getInstance().loadAdError(viewGroup.getContext(), adContent, code, msg);
                }

                @Override
                public void onAdShowStart() {
                    // The show event is sent when the SDK reports that display has started, not
                    // when addView returns.
                    AdEventEngine.getInstance().adShow(adContent,null,null);
                }

                @Override
                public void onAdShowEnd() {

                }

                @Override
                public void onSkippedAd() {
                    // A skip is reported as a close; onAdShowEnd sends nothing, so a splash that
                    // ends without a skip produces no close event here.
                    AdEventEngine.getInstance().adClosed(adContent);
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }
            }));
        }catch (Exception e) {
            // A failure in getView or addView is reported as a load error with code 0 and an empty
            // message.
            e.printStackTrace();
            AdEventEngine.getInstance().loadAdError(viewGroup.getContext(), adContent, 0, "");
        }
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public void destroy() {
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public void registerViewForInteraction(View view, View closeBtn, View logoImg, View[] luckCloseView, final YYInteractionListener listener) {

    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public boolean isValid() {
        // loadAdTime is inherited. For example, if nativeAdValidTime() returned 1800000, an ad
        // loaded 1799999 ms ago is valid, but one loaded 1800000 ms ago is not, because the
        // comparison is strict.
        if (System.currentTimeMillis() - loadAdTime < KSUtils.nativeAdValidTime()) {
            return true;
        }
        return false;
    }

    @Override
    public void biddingSuccess(int price, int secondPrice) {
        // Reports the win using adContent's ECPM level; the price and secondPrice arguments are
        // not read.
        nativeAd.setBidEcpm(adContent.getEcpmLevel());
    }

    @Override
    public void biddingFail(int price, int secondPrice, String msg) {
        // The loss is reported with reason code 2, and the winning ECPM is taken from adContent,
        // not from the price argument.
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = adContent.getEcpmLevel();
        nativeAd.reportAdExposureFailed(2, adExposureFailedReason);
    }

    @Override
    public void willShow() {

    }
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}

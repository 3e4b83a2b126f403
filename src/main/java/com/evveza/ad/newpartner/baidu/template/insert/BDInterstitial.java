/*
 * Loads a Baidu express interstitial ad and returns it to the caller as a BDInterstitialObj
 * through YYInsertLoadListener. loadAd creates the SDK ad and its wrapper first, then builds two
 * anonymous listeners that capture both. The load listener reports success together with the ecpm,
 * as well as failures, clicks, exposure and close. The download listener forwards the opening and
 * closing of the download window. Nothing is stored in fields, so each call's ad and wrapper live
 * only in its own closures.
 */
package com.evveza.ad.newpartner.baidu.template.insert;

import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;
import com.evveza.ad.newpartner.baidu.BDUtils;

public class BDInterstitial {


    public void loadAd(Context context, YYAdSlot slot, YYInsertLoadListener listener) {

        ExpressInterstitialAd expressInterstitialAd = new ExpressInterstitialAd(context, slot.adContent.placeId);
        // Created before the listeners so that they can capture it as a local variable.
        BDInterstitialObj interstitialObj = new BDInterstitialObj(expressInterstitialAd, slot);
        // Fixed attributes given to every Baidu interstitial wrapper; the request id is left
        // empty.
        interstitialObj.setStyle(13);
        interstitialObj.setMaterial(3);
        interstitialObj.setBehavior(0);
        interstitialObj.setCp("baidu");
        interstitialObj.setRequestId("");

        ExpressInterstitialListener loadListener = new ExpressInterstitialListener() {
        @Override
        public void onNoAd(int code, String msg) {
            // No-ad and failure callbacks pass the SDK's own code and message to both listener
            // methods.
            listener.advertisementLoadFail(msg, slot);
            listener.onError(code, msg, slot);
        }

        @Override
        public void onADLoaded() {
            // BDUtils.getEcpm turns the SDK level string into the int ecpm before the listener
            // receives the wrapper.
            interstitialObj.setEcpm(BDUtils.getEcpm(expressInterstitialAd.getECPMLevel()));
            listener.advertisementLoadSuccess(interstitialObj);
            listener.onAdLoad(interstitialObj);
        }

        @Override
        public void onAdFailed(int code, String msg) {
            listener.advertisementLoadFail(msg, slot);
            listener.onError(code, msg, slot);
        }

        // Landing-page close, cache and video-download events are ignored.
        @Override
        public void onLpClosed() {
        }

        @Override
        public void onAdCacheSuccess() {
        }

        @Override
        public void onAdCacheFailed() {
        }

        @Override
        public void onAdClick() {
            interstitialObj.onAdClick();
        }

        @Override
        public void onVideoDownloadSuccess() {
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onADExposed() {
            interstitialObj.onAdExposed();
        }

        @Override
        public void onADExposureFailed() {
            // A failed exposure is reported as a load failure with code 0 and a fixed message.
            listener.advertisementLoadFail("onADExposureFailed", slot);
            listener.onError(0, "onADExposureFailed", slot);
        }

        @Override
        public void onAdClose() {
            interstitialObj.onAdClose();
        }
        };

        ExpressInterstitialAd.InterAdDownloadWindowListener downloadListener = new ExpressInterstitialAd.InterAdDownloadWindowListener() {
            @Override
            public void adDownloadWindowShow() {
                // The download-window open and close events mark the start and end of the download
                // tips dialog on the wrapper.
                interstitialObj.onDownloadTipsDialogShow();
            }

            @Override
            public void adDownloadWindowClose() {
                interstitialObj.onDownloadTipsDialogDismiss();
            }

            // Permission and privacy window events are ignored.
            @Override
            public void onADPermissionShow() {
            }

            @Override
            public void onADPermissionClose() {
            }

            @Override
            public void onADPrivacyClose() {
            }

            @Override
            public void onADPrivacyClick() {
            }
        };



        // Both listeners are attached before load(), so the callbacks from this load reach them.
        expressInterstitialAd.setLoadListener(loadListener);
        expressInterstitialAd.setDownloadListener(downloadListener);
        // The dialog frame is always on here, whereas the splash loader takes it from
        // slot.showAdPop.
        expressInterstitialAd.setDialogFrame(true);
        expressInterstitialAd.load();
    }


}

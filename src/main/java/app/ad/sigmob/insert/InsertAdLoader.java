package app.ad.sigmob.insert;

import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import java.util.HashMap;

import ad.core.slot.AdRequest;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

/**
 * Loads one Sigmob interstitial per loadAd call and passes the SDK's show, click and close
 * callbacks on to the wrapper built on success.
 */
public class InsertAdLoader {
    public InterstitialAdWrapper loadedAd;

    public void loadAd(final AdRequest adRequest, final InsertLoadListener listener) {
        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(
                adRequest.adContentItem.adConfig.placeId, "", new HashMap<>());
        WindNewInterstitialAd ad = new WindNewInterstitialAd(request);
        ad.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                InterstitialAdWrapper wrapper = new InterstitialAdWrapper(ad, adRequest);
                wrapper.setStyle(YYAdStyle.TEMPLATE_INSERT);
                wrapper.setMaterial(4);
                wrapper.setBehavior(YYAdBehavior.NONE);
                int ecpm = 0;
                try {
                    if (!TextUtils.isEmpty(ad.getEcpm())) {
                        ecpm = Integer.parseInt(ad.getEcpm());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                wrapper.setEcpm(ecpm);
                wrapper.setCp("sigmobsdk");
                wrapper.setAdRequestId("");
                loadedAd = wrapper;
                listener.onAdLoaded(wrapper);
                listener.onAdLoad(wrapper);
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
            }

            @Override
            public void onInterstitialAdShow(String placementId) {
                if (loadedAd != null) loadedAd.onAdExposed();
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                if (loadedAd != null) loadedAd.onAdClick();
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                if (loadedAd != null) loadedAd.onAdClose();
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                int code = error != null ? error.getErrorCode() : 0;
                String msg = error != null ? error.getMessage() : placementId;
                listener.onLoadFailure(code, msg, adRequest);
                listener.onError(code, msg, adRequest);
            }

            @Override
            public void onInterstitialAdShowError(WindAdError error, String placementId) {
                if (loadedAd != null) {
                    loadedAd.onAdError(error != null ? error.getErrorCode() : 0,
                            error != null ? error.getMessage() : placementId);
                }
            }
        });
        ad.setBidFloor(adRequest.adContentItem.adConfig.ecpmLevel);
        ad.setCurrency("CNY");
        ad.loadAd();
    }
}

/*
 * Loads one native feed ad through the Beizi fusion SDK and turns the SDK response into a
 * BzFeedObj that the ad core can render. load builds a NativeUnifiedAd with an anonymous listener
 * and starts the request. The listener later reports success or failure to the caller's
 * NativeAdLoadListener. The wrapped object is kept in feedObj so that later click and show events
 * from the SDK can be forwarded to it.
 */
package app.ad.beizi.feed;

import android.content.Context;

import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdListener;
import com.beizi.fusion.NativeUnifiedAdResponse;
import com.evveza.ad.R;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;

import ad.core.slot.AdRequest;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.beizi.NativeAdUtil;
import com.evveza.ad.base.v2.macro.YYAdBehavior;

public class BzFeedLoader {

    /**
     * Holds the object built by the latest successful load. Click and show callbacks reach it only
     * through this field and do nothing while it is null.
     */
    public BzFeedObj feedObj;

    public NativeUnifiedAd unifiedAd;

    public BzFeedLoader() {
    }

    public void load(Context instance, AdRequest adRequest, AdFactory adFactory, NativeAdLoadListener listener) {
        int loadTimeout = adRequest.adContentItem.adConfig.loadTimeout;
        // A zero or negative configured timeout falls back to 3000 ms, so a config of 0 still
        // gives the SDK a bounded wait.
        if (loadTimeout <= 0) {
            loadTimeout = 3000;
        }
        int requestCount = 3;
        unifiedAd = new NativeUnifiedAd(instance, adRequest.adContentItem.adConfig.placeId, new NativeUnifiedAdListener() {
            @Override
            public void onAdLoaded(NativeUnifiedAdResponse nativeADDataRef) {
                // unifiedAd is read from the field when the callback runs, so this check depends
                // on load having assigned it first. A missing response, or an ad the SDK does not
                // report as loaded, is reported as failure code 0.
                if (nativeADDataRef == null || !unifiedAd.isLoaded()) {
                    listener.onLoadFailure(0, "beizi native ad is null", adRequest);
                    listener.onError(0, "beizi native ad is null", adRequest);
                    return;
                }
                List<NativeAd2> list = new ArrayList<>();
                feedObj = new BzFeedObj(nativeADDataRef, adRequest);
                feedObj.setUnifiedAd(unifiedAd);
                feedObj.setFactory(adFactory);
                feedObj.setStyle(adRequest.requestAdType);
                feedObj.setMaterial(NativeAdUtil.getMaterialKind(nativeADDataRef));
                feedObj.setBehavior(YYAdBehavior.NONE);
                feedObj.setCp("SHBZ");
                feedObj.setAdRequestId("");
                feedObj.setEcpm(nativeADDataRef.getECPM());
                feedObj.setAdName("倍孜广告");
                feedObj.setBannerLogo(R.mipmap.ban_logo_bz);
                list.add(feedObj);
                // Both the single-object and the list callbacks fire; the list holds only this one
                // object.
                listener.onAdLoaded(feedObj);
                listener.onAdLoad(list);

            }

            @Override
            public void onAdFailed(int reason) {
                listener.onLoadFailure(reason, String.valueOf(reason), adRequest);
                listener.onError(reason, String.valueOf(reason), adRequest);

            }

            @Override
            public void onAdClick() {
                if (feedObj != null) {
                    feedObj.onAdClick();
                }
                YYLog.logD("BZFeedTest", "onAdClick: ");
            }

            @Override
            public void onAdShown() {
                YYLog.logD("BZFeedTest", "onAdShown: ");
                if (feedObj != null) {
                    feedObj.onAdExposed();
                }
            }
        }, loadTimeout, requestCount);
        unifiedAd.setHideAdLogo(true);
        unifiedAd.loadAd();
    }
}

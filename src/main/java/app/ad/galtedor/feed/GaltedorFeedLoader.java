/*
 * Requests native feed ads from the Galtedor SDK for one slot and turns each returned item into a
 * GaltedorNativeAd. Each one carries the slot's style, the mapped material and behavior codes, the
 * eCPM, any coupon, and branding. Results and failures both go back through the caller's
 * NativeAdLoadListener, from the SDK callback rather than from loadFeed itself.
 */
package app.ad.galtedor.feed;

import android.content.Context;

import com.galtedor.adsdk.base.MhCouponInfo;
import com.galtedor.adsdk.nativ.NativeAd;
import com.galtedor.adsdk.nativ.NativeAdData;
import com.evveza.ad.R;
import app.ad.galtedor.feed.GaltedorNativeAd;

import java.util.ArrayList;
import java.util.List;

import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.threshold.Threshold;
import app.ad.galtedor.GaltedorAdHelper;
import app.ad.sdk.util.FormatUtil;

public class GaltedorFeedLoader {
    public void loadFeed(Context context, AdRequest slot,
                         AdFactory factory, NativeAdLoadListener listener) {
        int adCount = slot.adContentItem.config.reqCount;
        // A zero or negative configured count still asks for one ad; for example, reqCount 0
        // becomes 1.
        if (adCount <= 0) {
            adCount = 1;
        }
        NativeAd.NativeAdListener adListener = new NativeAd.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeAdData> nativeAdDataList) {
                // A null or empty list is handled the same way as no fill.
                if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
                    List<NativeAd2> feedList = new ArrayList<>();
                    for (NativeAdData nativeAdData : nativeAdDataList) {
                        GaltedorNativeAd dataObj = new GaltedorNativeAd(nativeAdData, slot);
                        dataObj.setFactory(factory);
                        dataObj.setStyle(slot.requestAdType);
                        dataObj.setMaterial(GaltedorAdHelper.getMaterialType(nativeAdData));
                        dataObj.setBehavior(GaltedorAdHelper.getBehaviorType(nativeAdData));

                        dataObj.setCp("galtedor");
                        // The request id is left empty for every item.
                        dataObj.setAdRequestId("");

                        dataObj.setEcpm(nativeAdData.getEcpm());
                        MhCouponInfo couponInfo = nativeAdData.getCouponInfo();
                        if (couponInfo != null) {
                            // Both amounts are divided by 100 before formatting, so a threshold of
                            // 5000 and a value of 1000 become 50.0 and 10.0.
                            Threshold coupon = new Threshold(couponInfo.getCouponType());
                            coupon.setRule(FormatUtil.formatAmount(couponInfo.getCouponThreshold() / 100f),
                                    FormatUtil.formatAmount(couponInfo.getCouponValue() / 100f), 2);
                            coupon.setValidity(couponInfo.getCouponTime(), "");
                            dataObj.setCouponBean(coupon);
                        }

                        dataObj.setAdName("枫岚广告");
                        dataObj.setBannerLogo(R.mipmap.ban_logo_mh);
                        // Each item is reported on its own through onAdLoaded as soon as it is
                        // built. The whole list is then reported once through onAdLoad after the
                        // loop.
                        listener.onAdLoaded(dataObj);
                        feedList.add(dataObj);
                    }

                    listener.onAdLoad(feedList);
                } else {
                    // Failure is reported as onLoadFailure followed by onError, both with code 0,
                    // the placeholder message and the slot.
                    listener.onLoadFailure(0, "null", slot);
                    listener.onError(0, "null", slot);
                }
            }

            @Override
            public void onADError(int error) {
                // Only onError receives the SDK error code; onLoadFailure gets 0 here.
                listener.onLoadFailure(0, "null", slot);
                listener.onError(error, "null", slot);
            }

            @Override
            public void onNoAD() {
                listener.onLoadFailure(0, "null", slot);
                listener.onError(0, "null", slot);
            }
        };

        // Width, height and count come from the request, and the ad is muted before loadAd starts
        // it.
        NativeAd nativeAd = new NativeAd(context, slot.adContentItem.config.placeId,
                slot.width, slot.height, adCount, adListener);
        nativeAd.setMute(true);
        nativeAd.loadAd();
    }
}

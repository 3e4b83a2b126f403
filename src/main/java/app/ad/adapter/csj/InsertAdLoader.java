package app.ad.adapter.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.core.slot.AdRequest;
import app.ad.adapter2.NativeAdUtils;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

/**
 * Loads one CSJ interstitial (a full-screen video ad) and passes its show, click and close
 * callbacks on to the wrapper built on load.
 */
public class InsertAdLoader {

    public void loadAd(Context context, final AdRequest adRequest, final InsertLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadFailure(code, message, adRequest);
                listener.onError(code, message, adRequest);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                CsjInsertAd wrapper = new CsjInsertAd(ad, adRequest);
                wrapper.setStyle(YYAdStyle.TEMPLATE_INSERT);
                wrapper.setMaterial(4);
                wrapper.setBehavior(YYAdBehavior.NONE);
                wrapper.setCp("toutiao");
                wrapper.setAdRequestId("");
                wrapper.setEcpm(NativeAdUtils.getBiddingPrice(ad));
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        wrapper.onAdExposed();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        wrapper.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        wrapper.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                listener.onAdLoaded(wrapper);
                listener.onAdLoad(wrapper);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }
}

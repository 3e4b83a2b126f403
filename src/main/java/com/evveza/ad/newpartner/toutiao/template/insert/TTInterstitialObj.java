/*
 * Wraps a loaded full-screen video ad as a YYInsertObj so the shared insert-ad layer can check its
 * age, show it and track it. isValid measures age from the load time kept in the base class's
 * common params. showInsert calls the base class first, then routes the SDK's show, click and
 * close callbacks into onAdExposed, onAdClick and onAdClose, and only then asks the SDK to display
 * the ad. Size, bidding and lifecycle hooks do nothing here.
 */
package com.evveza.ad.newpartner.toutiao.template.insert;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.insert.YYInsertInteractionListener;
import com.evveza.ad.base.v2.response.insert.YYInsertObj;

public class TTInterstitialObj extends YYInsertObj<TTFullScreenVideoAd> {
    public TTInterstitialObj(TTFullScreenVideoAd obj, YYAdSlot adSlot) {
        super(obj, adSlot);
    }

    @Override
    public boolean isValid() {
        // The ad stays valid for 1800000 ms, which is 30 minutes after load. Because the check
        // uses <=, an ad loaded at t=0 is still valid at t=1800000 and stale at t=1800001.
        return System.currentTimeMillis() - commonParams().loadTime() <= 1800000L;
    }

    /**
     * 默认返回true
     */
    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public void willShow() {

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
    public void biddingSuccess(int price) {

    }


    @Override
    public void biddingFail(int winEcpm, int loseBiddingCode, String adnId) {

    }

    @Override
    public void showInsert(Activity activity, YYInsertInteractionListener listener) {
        // The base call runs before the SDK listener is attached and before the ad is shown.
        super.showInsert(activity, listener);
        nativeAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                onAdExposed();
            }

            @Override
            public void onAdVideoBarClick() {
                onAdClick();
            }

            @Override
            public void onAdClose() {
                // This call names TTInterstitialObj.this because the anonymous listener has its
                // own onAdClose. An unqualified call would go back into the listener's method.
                TTInterstitialObj.this.onAdClose();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // The ad is shown with the GAME_GIFT_BONUS scene and no custom scene string. Video
        // completion and skip events are not passed on.
        nativeAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }
}

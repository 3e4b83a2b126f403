/*
 * Wraps a loaded full-screen video ad from the ad SDK as a FullScreenAd. showFullScreen hands the
 * caller's listener to the base class and attaches an SDK interaction listener. That listener
 * forwards show, bar click, close, completion and skip events to the base-class handlers, and then
 * playback starts on the given Activity. The ad counts as valid for 45 minutes after loadAdTime,
 * and the bidding methods report auction results back to the SDK object.
 */
package ad.express.fullscreen;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.core.AdViewHelper;
import ma.my.m0.ma.mh.fullscreen.FullScreenAd;
import ma.my.m0.ma.mh.fullscreen.FullScreenListener;
import ad.core.slot.AdRequest;
import app.ad.adapter2.NativeAdUtils;
import adsdk.bidding.BiddingReport;

public class FullScreenVideoAd extends FullScreenAd<TTFullScreenVideoAd> {

    public FullScreenVideoAd(TTFullScreenVideoAd ad, AdRequest slot) {
        super(ad, slot);
    }

    @Override
    public void showFullScreen(Activity act, FullScreenListener listener) {
        // The base call runs before the null check, so it happens even when no SDK ad is wrapped.
        super.showFullScreen(act, listener);
        if (nativeAd == null) {
            return;
        }

        // Callbacks are attached before showFullScreenVideoAd so the events from this showing
        // reach the wrapper.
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
                // Qualified with FullScreenVideoAd.this because an unqualified onAdClose() here
                // would resolve to this listener method itself and recurse.
                FullScreenVideoAd.this.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                playCompletion();
            }

            @Override
            public void onSkippedVideo() {
                // Qualified for the same reason as onAdClose, since the listener declares its own
                // onSkippedVideo.
                FullScreenVideoAd.this.onSkippedVideo();
            }
        });
        nativeAd.showFullScreenVideoAd(act);
    }

    @Override
    public boolean isValid() {
        // 45 * 60 * 1000 is 2,700,000 ms. An ad loaded 44 minutes ago (2,640,000 ms) is valid, and
        // one loaded 46 minutes ago is not. The long cast makes the product a long.
        return System.currentTimeMillis() - loadAdTime < ((long) 45 * 60 * 1000);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewWillAppear(View view) {
        AdViewHelper.recordExposure(this, view);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void biddingSuccess(int ecpm) {
        if (nativeAd != null) {
            nativeAd.win((double) ecpm);
        }
    }

    @Override
    public void biddingFail(int winEcpm, int reason, String winParty, BiddingReport biddingReportBean) {
        if (nativeAd != null) {
            // Reason 2 reports loss code "201", and any other reason reports "102". The winning
            // party is first passed through NativeAdUtils.mapChannelCode.
            if (reason == 2) {
                nativeAd.loss((double) winEcpm, "201", NativeAdUtils.mapChannelCode(winParty));
            } else {
                nativeAd.loss((double) winEcpm, "102", NativeAdUtils.mapChannelCode(winParty));
            }
        }
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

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
    public void destroy() {
        super.destroy();
    }
}

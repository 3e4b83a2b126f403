/*
 * Wraps a DMTemplateAd as a BaseSplashAd, and showing it happens in two steps. First, showSplash
 * stores the container and asks the SDK to render. Then SplashTemplateLoader's render-success
 * callback calls showAd, which puts the ad into that container and maps the SDK's show, close and
 * click callbacks onto this ad's exposure, close and click events. Bid wins and losses are passed
 * through to the SDK, and every lost bid destroys the ad. destroy releases the container and the
 * SDK object before the base cleanup.
 */
package ma.my.m0.mg.mc.mb.splash;

import android.view.ViewGroup;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import ad.core.slot.AdRequest;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import adsdk.bidding.BiddingReport;

public class SplashTemplateAd extends BaseSplashAd<DMTemplateAd> {
    /**
     * Written by showSplash and read by showAd. showAd does nothing while it is null, and destroy
     * clears it.
     */
    public ViewGroup container;

    public SplashTemplateAd(DMTemplateAd dmTemplateAd, AdRequest adInfo) {
        super(dmTemplateAd, adInfo);
    }

    @Override
    public void destroy() {
        container = null;
        // Setting nativeAd to null after destroying it makes later showAd, showSplash and bidding
        // calls skip the SDK object instead of reusing it.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.destroy();
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public void biddingSuccess(int bidPrice) {
        if (nativeAd != null) {
            nativeAd.biddingSuccess(bidPrice);
        }
    }

    @Override
    public void biddingFail(int newPrice, int loss, String winAdapter, BiddingReport biddingReportBean) {
        if (nativeAd != null) {
            // 2: timed out, 0: lost to another channel
            if (loss == 2) {
                nativeAd.biddingFailed(newPrice, DMAdBiddingCode.TIMEOUT);
            } else if (loss == 0) {
                nativeAd.biddingFailed(newPrice, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            } else {
                // Any loss code other than 2 or 0 is reported to the SDK as UNKNOWN.
                nativeAd.biddingFailed(newPrice, DMAdBiddingCode.UNKNOWN);
            }
        }
        // The ad is destroyed on every lost bid, even when nativeAd was already null.
        destroy();
    }

    @Override
    public void showSplash(ViewGroup container, SplashShowListener listener) {
        super.showSplash(container, listener);

        this.container = container;
        if (nativeAd != null) {
            // Only rendering starts here. The ad is placed into the container later, by showAd,
            // once the loader receives the SDK's render-success callback.
            nativeAd.startRender();
        }
    }


    public void showAd() {
        if (nativeAd != null && container != null) {
            nativeAd.showSplashAd(container);
            // The listener is attached after showSplashAd returns. Each SDK callback is routed to
            // the BaseSplashAd event of the same kind on the outer instance.
            nativeAd.setSplashAdListener(new DMTemplateAd.SplashAdListener() {
                @Override
                public void onAdShow() {
                    SplashTemplateAd.this.onAdExposed();
                }

                @Override
                public void onAdClose(int type) {
                    // The close type from the SDK is dropped; every close is reported the same
                    // way.
                    SplashTemplateAd.this.onAdClose();
                }

                @Override
                public void onAdClick() {
                    SplashTemplateAd.this.onAdClick();
                }
            });
        }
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
    public boolean isValid() {
        // The ad stays valid for 30 minutes after loading: 30 * 60 * 1000 = 1,800,000 ms. An ad
        // loaded 31 minutes ago fails this check, while one loaded exactly 30 minutes ago still
        // passes.
        return System.currentTimeMillis() - loadTime() <= 30 * 60 * 1000L;
    }

    @Override
    public void viewAppear() {

    }

    @Override
    public void viewDisappear() {

    }

    @Override
    public void viewWillDisappear() {

    }

    @Override
    public boolean recordShouldExposed() {
        return true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}

/*
 * Wraps one loaded express banner ad from the ad SDK as a TemplateNativeAd so the rest of the ad
 * layer can show, track and bid on it. setListener routes the SDK's click, show and render-failure
 * callbacks into the base class's onAdClick, onAdExposed and onAdError. getView hands out the view
 * the SDK rendered, and the bidding methods pass auction results back to the SDK object. Every
 * method that touches the wrapped ad checks it for null first, so a wrapper built around null does
 * nothing instead of throwing.
 */
package ad.express.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.core.AdViewHelper;
import ad.core.drawad.TemplateNativeAd;
import ad.core.drawad.TemplateAdListener;
import ad.core.slot.AdRequest;
import app.ad.adapter2.NativeAdUtils;
import adsdk.bidding.BiddingReport;

/**
 * banner广告
 */
public class BannerAd extends TemplateNativeAd<TTNativeExpressAd> {

    public BannerAd(TTNativeExpressAd ad, AdRequest slot) {
        super(ad, slot);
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
            // Reason 2 sends loss code "201" and any other reason sends "102". The winning party's
            // name is converted by NativeAdUtils.mapChannelCode before it reaches the SDK.
            if (reason == 2) {
                nativeAd.loss((double) winEcpm, "201", NativeAdUtils.mapChannelCode(winParty));
            } else {
                nativeAd.loss((double) winEcpm, "102", NativeAdUtils.mapChannelCode(winParty));
            }
        }
    }

    @Override
    public void setListener(TemplateAdListener listener) {
        // The base listener is stored before the null check, so it is kept even when there is no
        // SDK ad to attach callbacks to.
        super.setListener(listener);
        if (nativeAd == null) {
            return;
        }

        nativeAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                onAdExposed();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                onAdError(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });
    }

    @Override
    public View getView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        // Returns the view the SDK rendered; the context argument is not used.
        return nativeAd.getExpressAdView();
    }

    @Override
    public void destroy() {
        // The SDK ad is released before the base class tears down its own state.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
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
    public void viewAppear() {
        // Each visibility event goes to AdViewHelper with this wrapper, and viewWillAppear also
        // passes the view being shown.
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
    public boolean isValid() {
        return false;
    }
}

package app.core.ad.partner.honor.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdViewHelper;
import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;

/**
 * One Honor picture-text ad. The SDK renders it; its express view is shown inside a frame and the
 * SDK's ad events are passed on as exposure, click and close.
 */
public class HonorNativeAd extends BaseNativeAd<PictureTextExpressAd, View> {

    public HonorNativeAd(PictureTextExpressAd nativeAd, AdRequest slot) {
        super(nativeAd, slot);
    }

    @Override
    public View getNativeView(Context context) {
        if (nativeView == null) {
            FrameLayout frame = new FrameLayout(context);
            if (nativeAd != null) {
                View expressAdView = nativeAd.getExpressAdView();
                if (expressAdView != null) {
                    frame.addView(expressAdView);
                }
                nativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        HonorNativeAd.this.onAdClick();
                    }

                    @Override
                    public void onAdImpression() {
                        HonorNativeAd.this.onAdExposed();
                    }

                    @Override
                    public void onAdClosed() {
                        HonorNativeAd.this.onAdClose();
                    }
                });
            }
            nativeView = frame;
        }
        return nativeView;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.release();
        }
        super.destroy();
    }

    @Override
    public void biddingSuccess(int price) {
    }

    @Override
    public void biddingFail(int price, int lossReason, String adnId, BiddingReport biddingReport) {
    }

    @Override
    public boolean isValid() {
        // Same 20-minute window as the Honor reward wrapper.
        return nativeAd != null && System.currentTimeMillis() - loadTime() < 20 * 60 * 1000;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void viewWillAppear(View adView) {
        AdViewHelper.recordExposure(this, adView);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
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
    public String getTitle() {
        return nativeAd != null ? nativeAd.getTitle() : "";
    }

    @Override
    public String getDesc() {
        return nativeAd != null ? nativeAd.getDescription() : "";
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd != null ? nativeAd.getImages() : new ArrayList<>();
    }

    @Override
    public String getIconUrl() {
        return nativeAd != null ? nativeAd.getIcon() : "";
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public String buttonStr() {
        return "";
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean isFixedMode() {
        return true;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}

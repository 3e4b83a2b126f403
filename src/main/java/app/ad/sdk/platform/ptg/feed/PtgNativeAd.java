package app.ad.sdk.platform.ptg.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.ptg.adsdk.lib.interf.PtgFeedAd;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;

/**
 * Wraps a PTG feed ad for the app's native views (NativeViewFactory). Each getter tolerates a
 * null ad.
 */
public class PtgNativeAd extends BaseNativeAd<PtgFeedAd, View> {

    public PtgNativeAd(PtgFeedAd ad, AdRequest slot) {
        super(ad, slot);
    }

    @Override
    public int width() {
        return nativeAd == null ? 0 : nativeAd.getImageWidth();
    }

    @Override
    public int height() {
        return nativeAd == null ? 0 : nativeAd.getImageHeight();
    }

    @Override
    public boolean isValid() {
        return nativeAd != null;
    }

    @Override
    public boolean isVerticalAd() {
        return height() > width();
    }

    @Override
    public View getNativeView(Context context) {
        return null;
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd == null ? new ArrayList<>() : nativeAd.getImageList();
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
    public String getPendantUrl() {
        return null;
    }

    @Override
    public String buttonStr() {
        return nativeAd == null ? null : nativeAd.getButtonText();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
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
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void viewWillAppear(View targetView) {
        AdViewHelper.recordExposure(this, targetView);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void registerViewForInteraction(View dislikeView, View videoView, View creativeButton, List<View> clickViews,
                                           List<View> creativeViews, List<View> directDownloadViews,
                                           AdListener2 listener) {
        super.registerViewForInteraction(dislikeView, videoView, creativeButton, clickViews, creativeViews, directDownloadViews,
                listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.registerViewForInteraction(dislikeView instanceof ViewGroup ? (ViewGroup) dislikeView : null, clickViews,
                new PtgFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view) {
                        onAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        onAdExposed();
                    }
                });
    }

    @Override
    public void biddingSuccess(int ecpm) {
    }

    @Override
    public void biddingFail(int ecpm, int winCode, String winCp, BiddingReport report) {
    }
}

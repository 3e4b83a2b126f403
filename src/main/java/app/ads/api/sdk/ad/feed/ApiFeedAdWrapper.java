package app.ads.api.sdk.ad.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.List;

import ad.adapter.NativeAdUtils;
import ad.core.listener.AdListener2;
import ad.lib.core.adapter.api.item.NativeAdData2;
import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import app.ad.feed3.NativeAdImpl;
import app.ads.api.sdk.ad.ApiAdEvents;
import app.api.model.Marker;

/**
 * Hands an ApiFeedAd on as the app's NativeAd2: texts, images, size and app info come from the
 * feed ad; the app renders it itself, so there is no SDK view.
 */
public class ApiFeedAdWrapper extends BaseNativeAd<ApiFeedAd, View> implements NativeAdData2 {

    public ApiFeedAdWrapper(ApiFeedAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    // policy: the API factory's views (NativeViewFactory) take the ad as NativeAdData2; the feed ad
    // carries no media info, play source or format, only its slot type.
    @Override
    public Marker getMediaInfo() {
        return null;
    }

    @Override
    public int getSlotType() {
        return nativeAd.getSlotType();
    }

    @Override
    public int getPlaySource() {
        return 0;
    }

    @Override
    public int getFormat() {
        return 0;
    }

    @Override
    public View getNativeView(Context context) {
        return null;
    }

    @Override
    public void destroy() {
        nativeAd.onDestroy();
        super.destroy();
    }

    @Override
    public void biddingSuccess(int price) {
        nativeAd.biddingSuccess(price);
    }

    @Override
    public void biddingFail(int price, int lossReason, String adnId, BiddingReport biddingReport) {
    }

    @Override
    public boolean isValid() {
        return nativeAd.isValid();
    }

    @Override
    public boolean isVerticalAd() {
        return nativeAd.height() > nativeAd.width();
    }

    /** Set once the feed form sent the ad's impression tracks at registration. */
    private boolean impressionRecorded;

    @Override
    public void viewWillAppear(View adView) {
        // The shown view reaches the API ad, which sends its impression tracks, unless the feed
        // form already sent them at registration.
        if (!impressionRecorded) {
            nativeAd.registerView(adView);
        }
    }

    /**
     * The feed form the API handler delivered the ad in: it took the ad and set itself as the ad's
     * touch info (AdRenderView.setNativeAd). It carries out taps on the ad's views; null for an ad
     * no feed form holds.
     */
    private NativeAdImpl feedAd() {
        if (nativeAd instanceof app.nativead.BaseNativeAd
                && ((app.nativead.BaseNativeAd<?, ?>) nativeAd).interactionListener instanceof NativeAdImpl) {
            return (NativeAdImpl) ((app.nativead.BaseNativeAd<?, ?>) nativeAd).interactionListener;
        }
        return null;
    }

    @Override
    public void registerViewForInteraction(View rootView, View videoView, View buttonView, List<View> clickList, List<View> creativeList, List<View> directDownloadList, AdListener2 listener) {
        super.registerViewForInteraction(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, listener);
        NativeAdImpl feedAd = feedAd();
        if (feedAd == null) {
            return;
        }
        // The feed form's clicks reach this ad (and through it the view's listener).
        feedAd.bindClickViews(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, new ApiAdEvents(this, () -> { }));
        // Registered, the view is on screen: the feed form sends the ad's impression tracks and
        // tells this ad (and through it the view's listener) of the exposure.
        feedAd.recordImpression(rootView);
        impressionRecorded = true;
    }

    @Override
    public void viewWillDisappear() {
    }

    @Override
    public void viewDisappear() {
    }

    @Override
    public void viewAppear() {
    }

    @Override
    public int width() {
        return nativeAd.width();
    }

    @Override
    public int height() {
        return nativeAd.height();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd.getImageUrls();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String getLogoUrl() {
        return nativeAd.getLogoUrl();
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
        return nativeAd.getButtonText();
    }

    @Override
    public String getPendantUrl() {
        return "";
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return NativeAdUtils.buildAppInfo(nativeAd, this);
    }

    @Override
    public boolean isFixedMode() {
        return false;
    }

    @Override
    public void resume() {
        nativeAd.onResume();
    }

    @Override
    public void pause() {
        nativeAd.onPause();
    }
}

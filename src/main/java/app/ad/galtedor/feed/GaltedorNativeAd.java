package app.ad.galtedor.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.galtedor.adsdk.nativ.NativeAdData;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import app.ad.galtedor.GaltedorAdHelper;

/**
 * One Galtedor self-render feed ad. The SDK is told of the exposure and clicks through the views
 * bound in registerViewForInteraction, and its item listener reports back exposure, clicks and close.
 */
public class GaltedorNativeAd extends BaseNativeAd<NativeAdData, View> {

    private boolean registered = false;

    public GaltedorNativeAd(NativeAdData nativeAd, AdRequest slot) {
        super(nativeAd, slot);
    }

    @Override
    public void registerViewForInteraction(View adContainer, View mideaView, View interactiveView, List<View> clickViews, List<View> creativeViews, List<View> customClicks, AdListener2 listener) {
        super.registerViewForInteraction(adContainer, mideaView, interactiveView, clickViews, creativeViews, customClicks, listener);
        if (registered || nativeAd == null) return;
        registered = true;
        nativeAd.registerNativeItemListener(new NativeAdData.NativeAdItemListener() {
            @Override public void onVideoPlayStart() { }
            @Override public void onVideoPlayError(int code) { }
            @Override public void onVideoPlayComplete() { }
            @Override public void onADClicked() { GaltedorNativeAd.this.onAdClick(); }
            @Override public void onADClosed() { GaltedorNativeAd.this.onAdClose(); }
            @Override public void onADExposed() { GaltedorNativeAd.this.onAdExposed(); }
            @Override public void onIdle() { }
            @Override public void onDownloadFinished() { }
            @Override public void onProgressUpdate(int progress) { }
            @Override public void onDownloadFailed() { }
            @Override public void onInstalled() { }
        });
        nativeAd.onExposed(adContainer, adContainer, adContainer.getWidth(), adContainer.getHeight());
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (nativeAd != null) nativeAd.onClicked(v);
                });
            }
        }
    }

    @Override
    public void biddingSuccess(int price) {
    }

    @Override
    public void biddingFail(int price, int lossReason, String adnId, BiddingReport biddingReport) {
    }

    @Override
    public void destroy() {
        nativeAd = null;
        super.destroy();
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && System.currentTimeMillis() - loadTime() <= GaltedorAdHelper.getLongCacheMillis();
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public boolean beforeAddViewRegister() {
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
        return nativeAd != null ? nativeAd.video_width : 0;
    }

    @Override
    public int height() {
        return nativeAd != null ? nativeAd.video_height : 0;
    }

    @Override
    public View getNativeView(Context context) {
        return nativeAd != null ? nativeAd.getVideoView(context) : null;
    }

    @Override
    public String getTitle() {
        return nativeAd != null ? nativeAd.getTitle() : "";
    }

    @Override
    public String getDesc() {
        return nativeAd != null ? nativeAd.getDesc() : "";
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getImgUrl())) {
            urls.add(nativeAd.getImgUrl());
        }
        return urls;
    }

    @Override
    public String getIconUrl() {
        return nativeAd != null ? nativeAd.getIconUrl() : "";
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
        return nativeAd != null ? GaltedorAdHelper.getButtonText(nativeAd) : "";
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
    public boolean recordShouldExposed() {
        return true;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}

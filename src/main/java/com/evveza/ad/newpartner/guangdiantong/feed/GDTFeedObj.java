/*
 * Adapts one SDK NativeUnifiedADData to the project's YYNativeObj. It answers text, image, size
 * and app-info queries from the SDK object and forwards exposure, click and error events to the
 * base class's onAdExposed, onAdClick and onAdError. registerViewForInteraction must run before
 * any events arrive, because it binds the SDK ad to the container and chooses video or plain
 * binding from the material type that GDTFeed sets. Freshness is measured from loadAdTime against
 * a window from GDTUtils, and bidding results go back to the SDK as win and loss notifications.
 */
package com.evveza.ad.newpartner.guangdiantong.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.guangdiantong.GDTUtils;
import com.evveza.ad.newpartner.guangdiantong.response.GDTNativeResponse;

import java.util.ArrayList;
import java.util.List;

public class GDTFeedObj extends YYNativeObj<NativeUnifiedADData, View> implements GDTNativeResponse {

    public GDTFeedObj(NativeUnifiedADData nativeAd, YYAdSlot nativeAdSlot) {
        super(nativeAd, nativeAdSlot);
    }

    @Override
    public String buttonStr() {
        return nativeAd.getButtonText();
    }

    @Override
    public void destroy() {
        nativeAd.destroy();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App details are returned only for download ads that carry MIIT info; in every other case
        // the result is null, which callers must handle.
        if (!isDownload()) {
            return null;
        }
        NativeUnifiedADAppMiitInfo miitInfo = nativeAd.getAppMiitInfo();
        if (miitInfo == null) {
            return null;
        }
        // The cp value, which GDTFeed sets to "guangdiantong", is passed along as the source of
        // this app info.
        YYAdAppInfo yyAdAppInfo = new YYAdAppInfo(getCp(), miitInfo.getAppName(), miitInfo.getAuthorName(), miitInfo.getVersionName());
        yyAdAppInfo.setPermissionsUrl(miitInfo.getPermissionsUrl());
        yyAdAppInfo.setPrivacyAgreement(miitInfo.getPrivacyAgreement());
        return yyAdAppInfo;
    }

    @Override
    public View getNativeView(Context context) {
        return null;
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        String thisImage = nativeAd.getImgUrl();
        // A non-empty single image URL is returned as a one-element list; otherwise the SDK's
        // image list is returned as it is.
        if (TextUtils.isEmpty(thisImage)) {
            return nativeAd.getImgList();
        }
        return new ArrayList<String>() {{
            add(thisImage);
        }};
    }

    @Override
    public String getPendantUrl() {
        return GDTUtils.getPendantUrl(nativeAd.getExtraInfo());
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public int height() {
        return nativeAd.getPictureHeight();
    }

    @Override
    public boolean isValid() {
        // The ad stays valid while the time since loading is below a window that GDTUtils picks by
        // whether the slot is bidding; at exactly the window length it is already invalid.
        return (System.currentTimeMillis() - loadAdTime) < (GDTUtils.nativeAdValidTime(nativeAdSlot.adContent.isBidding()));
    }

    @Override
    public boolean isVerticalAd() {
        // Only strictly taller pictures count as vertical, so a square 720x720 picture is reported
        // as not vertical.
        return nativeAd.getPictureWidth() < nativeAd.getPictureHeight();
    }

    @Override
    public void pause() {

    }

    @Override
    public void registerViewForInteraction(View container, View mediaView, View downloadButton, List<View> clickOpClickViews, List<View> clickSlClickViews, List<View> creativeViews, YYInteractionListener listener) {
        // The base class call runs before the SDK binding. The container must be a
        // NativeAdContainer, and for video mediaView must be a MediaView, or the casts throw
        // ClassCastException.
        super.registerViewForInteraction(container, mediaView, downloadButton, clickOpClickViews, clickSlClickViews, creativeViews, listener);
        // 2: 视频素材
        if (getMaterialType() == 2) {
            bindViewToNativeVideo(container, (MediaView) mediaView, clickOpClickViews);
        } else {
            bindViewToNative(container, clickOpClickViews);
        }
    }

    @Override
    public void resume() {
        nativeAd.resume();
        // 视频素材恢复后保持停止状态
        if (getMaterialType() == 2) {
            nativeAd.stopVideo();
        }
    }

    @Override
    public void willShow() {

    }

    @Override
    public int width() {
        return nativeAd.getPictureWidth();
    }

    private void bindViewToNative(View container, List<View> views) {

        // Only the views passed as clickOpClickViews are registered with the SDK; the other view
        // lists reach only the base class.
        nativeAd.bindAdToView(container.getContext(), (NativeAdContainer) container, new FrameLayout.LayoutParams(0, 0), views);
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // SDK exposure, error and click events are forwarded to the base class, and status
                // changes are ignored.
                onAdExposed();
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onADError(AdError error) {
                onAdError(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADClicked() {
                onAdClick();
            }
        });
    }

    private void bindViewToNativeVideo(View container, MediaView mediaView, List<View> views) {

        // Uses the same binding and event forwarding as bindViewToNative, then attaches the
        // MediaView for playback.
        nativeAd.bindAdToView(container.getContext(), (NativeAdContainer) container, new FrameLayout.LayoutParams(0, 0), views);
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                onAdExposed();
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onADError(AdError error) {
                onAdError(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADClicked() {
                onAdClick();
            }
        });
        // 视频广告，播放时静音
        VideoOption.Builder builder = new VideoOption.Builder();

        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(true);
        // The SDK's own progress bar is hidden, and autoplay policy 0 is passed to the builder
        // unchanged.
        builder.setNeedProgressBar(false);
        builder.setAutoPlayPolicy(0);

        nativeAd.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {

            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoError(AdError error) {

            }

            @Override
            public void onVideoStop() {

            }

            @Override
            public void onVideoLoaded(int videoDuration) {

            }

            @Override
            public void onVideoClicked() {
                // A click on the video counts as an ad click, the same as a click on a registered
                // view; every other video event is ignored.
                onAdClick();
            }
        });

    }

    @Override
    public void biddingSuccess(int bidPrice) {
        nativeAd.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(int bidPrice, int losReason, String winCp) {
        // Loss reason 0 is reported to the SDK as code 1 and reason 1 as code 2, each with the bid
        // price and an empty string; any other reason sends no notification.
        if (losReason == 0) {
            nativeAd.sendLossNotification(bidPrice, 1, "");
        } else if (losReason == 1) {
            nativeAd.sendLossNotification(bidPrice, 2, "");
        }
    }
}

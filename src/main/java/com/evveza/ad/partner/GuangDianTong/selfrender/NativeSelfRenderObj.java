/*
 * Wraps one loaded native unified ad so the app's shared rendering flow can show, bind and track
 * it. showAd fills adContent with size, eCPM and type data, then builds an AdResponse that holds
 * the ad's text, images, app info and a notifier. It passes that response to
 * AdEventEngine.adShowPre, which returns the views to bind. Those views go to bindViewToNative for
 * image ads or to bindViewToNativeVideo for pattern type 2. Both binders register click views and
 * forward exposure, click and error events to AdEventEngine, and the video binder also sets
 * playback options on the first MediaView. The remaining overrides expose the ad's fields, an
 * expiry check, bidding notices and lifecycle calls.
 */
package com.evveza.ad.partner.GuangDianTong.selfrender;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.guangdiantong.GDTUtils;
import com.evveza.ad.newpartner.guangdiantong.dialog.DownloadConfirmHelper;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeSelfRenderObj extends YYNativeAdObjOld<NativeUnifiedADData> {
    /**
     * Fallback button label that buttonStr uses for app ads whose own button text is empty.
     */
    private final static String DOWNLOAD_STR = "立即下载";

    public NativeSelfRenderObj(NativeUnifiedADData nativeAd, AdContent adContent, YYAdViewSingleFactory adFactory) {
        super(nativeAd, adContent, adFactory);
    }

    @Override
    public void showAd(Context context, ViewGroup adView) {
        // Delegates with needThreeImage set to false, so image ads get the single-image
        // AdResponse.
        showAd(context, adView, false);
    }

    public void showAd(Context context, ViewGroup adView, boolean needThreeImage) {
        // The download confirmation listener is installed only when the SDK-wide popup switch is
        // on and this placement's showDlPopup equals 1.
        if (YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1) {
            nativeAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }

        // App info may be null, and both branches below attach a YYAdAppInfo only when it is
        // present.
        NativeUnifiedADAppMiitInfo nativeUnifiedADAppMiitInfo = nativeAd.getAppMiitInfo();


        // Strictly taller pictures mark adContent with size type 2, while square or wider ones
        // leave the size type unchanged.
        if (nativeAd.getPictureHeight() > nativeAd.getPictureWidth()) {
            adContent.setSizeType(2);
        }
        if (!adContent.isBidding()) {
            String ecpmLevel = nativeAd.getECPMLevel();
            int level;
            // For non-bidding placements the level string is parsed only when it is non-empty and
            // all digits, so "3" gives 3 while null or "A3" gives 0. Bidding placements keep
            // whatever real level they already had.
            if (ecpmLevel != null && !TextUtils.isEmpty(ecpmLevel) && TextUtils.isDigitsOnly(ecpmLevel)) {
                level = Integer.parseInt(nativeAd.getECPMLevel());
            } else {
                level = 0;
            }
            adContent.setRealEcpmLevel(level);
        }
        // The notifier lets later code rebind fresh views or resume and release the ad, and it
        // picks the video binding by the same pattern type 2 check used below.
        AdNativeNotifier adNotifier = new AdNativeNotifier() {

            @Override
            public void bindViewsToNative(View[] views) {
                if (nativeAd.getAdPatternType() == 2) {
                    bindViewToNativeVideo(context, adContent, nativeAd, views);
                } else {
                    bindViewToNative(context, adContent, nativeAd, views);
                }
            }

            @Override
            public void bindViewsToNative(AdShowPreRes res) {

            }

            @Override
            public void startVideo() {

            }

            @Override
            public void AdShowed(View view) {

            }

            @Override
            public void AdShowedAgain(View view) {

            }

            // For a video ad, resume resumes the SDK object and then stops its video, the same as
            // the class-level resume.
            @Override
            public void resume() {
                nativeAd.resume();
                if (nativeAd.getAdPatternType() == 2) {
                    nativeAd.stopVideo();
                }
            }

            @Override
            public void release() {
                nativeAd.destroy();
            }
        };

        // 视频
        if (nativeAd.getAdPatternType() == 2) {
            adContent.adType = AdContent.AD_TYPE_VIDEO;
            // Video is preloaded only on a Wi-Fi connection. The cache results are ignored, so
            // binding goes ahead whether or not preloading succeeds.
            if (NetworkUtils.isWifiConnected()) {
                nativeAd.preloadVideo(new VideoPreloadListener() {
                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onVideoCacheFailed(int code, String msg) {

                    }
                });
            }
            // Here the image URL is prefixed with a fixed gdt_video# marker, whereas the image
            // branch passes the plain URL.
            AdResponse adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDesc(), buttonStr(nativeAd), nativeAd.getIconUrl(), "gdt_video#" + nativeAd.getImgUrl(), adNotifier);
            if (nativeUnifiedADAppMiitInfo != null) {
                adResponse.setAdAppInfo(new YYAdAppInfo(adContent.getCp(), nativeUnifiedADAppMiitInfo.getAppName(), nativeUnifiedADAppMiitInfo.getAuthorName(),
                        nativeUnifiedADAppMiitInfo.getPermissionsUrl(), nativeUnifiedADAppMiitInfo.getPrivacyAgreement(), nativeUnifiedADAppMiitInfo.getVersionName()));
            }
            adResponse.setAdContent(adContent);
            // This ecpmLevel is the inherited field, not the local string parsed above, which is
            // out of scope here.
            adResponse.setEcpmLevel(ecpmLevel);
            adResponse.adView = createNativeView(context);
            // The views returned by adShowPre are bound directly, and the binder casts index 0 to
            // NativeAdContainer, so that entry must be one.
            View[] imgView = AdEventEngine.getInstance().adShowPre(adContent, adView, adResponse);
            bindViewToNativeVideo(context, adContent, nativeAd, imgView);
        } else {
            adContent.adType = AdContent.AD_TYPE_IMAGE;
            String imgUrl = nativeAd.getImgUrl();
            AdResponse adResponse;
            // Three-image mode adds the ad's image list to the response, while single-image mode
            // passes only the main image URL.
            if (!needThreeImage) {
                adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDesc(), buttonStr(nativeAd), nativeAd.getIconUrl(), imgUrl, adNotifier);
            } else {
                adResponse = new AdResponse(nativeAd.getTitle(), nativeAd.getDesc(), buttonStr(nativeAd), nativeAd.getIconUrl(), imgUrl, nativeAd.getImgList(), adNotifier);
            }
            if (nativeUnifiedADAppMiitInfo != null) {
                adResponse.setAdAppInfo(new YYAdAppInfo(adContent.getCp(), nativeUnifiedADAppMiitInfo.getAppName(), nativeUnifiedADAppMiitInfo.getAuthorName(),
                        nativeUnifiedADAppMiitInfo.getPermissionsUrl(), nativeUnifiedADAppMiitInfo.getPrivacyAgreement(), nativeUnifiedADAppMiitInfo.getVersionName()));
            }
            adResponse.setAdContent(adContent);
            adResponse.setEcpmLevel(ecpmLevel);
            adResponse.adView = createNativeView(context);
            View[] imgView = AdEventEngine.getInstance().adShowPre(adContent, adView, adResponse);
            bindViewToNative(context, adContent, nativeAd, imgView);
        }
    }

    private static void bindViewToNative(Context context,
                                         AdContent adContent,
                                         NativeUnifiedADData nativeOtherAd,
                                         View[] imgView) {
        // A null or empty view array skips binding, so no event listener is set and no exposure or
        // click is reported.
        if (imgView == null || imgView.length == 0) {
            return;
        }
        List<View> clickView = new ArrayList<>();
        // Depth users get every returned view as clickable, container included. Other users get
        // only the last three views, in reverse order. With fewer than three views the click list
        // stays empty, and with exactly three, index 0 is among them.
        if (adContent.isDepthUser()) {
            clickView.addAll(Arrays.asList(imgView));
        } else {
            if (imgView.length >= 3) {
                clickView.add(imgView[imgView.length - 1]);
                clickView.add(imgView[imgView.length - 2]);
                clickView.add(imgView[imgView.length - 3]);
            }
        }
        nativeOtherAd.bindAdToView(context, (NativeAdContainer) imgView[0], new FrameLayout.LayoutParams(0, 0), clickView);
        // The event listener is set after binding. Exposure triggers adShow, and SDK errors go
        // through loadAdError, the same path as load failures.
        nativeOtherAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onADClicked() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onADError(AdError adError) {
                AdEventEngine.getInstance().loadAdError(context, adContent, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
            }
        });

    }

    public static void bindViewToNativeVideo(Context context,
                                             AdContent adContent,
                                             NativeUnifiedADData nativeOtherAd,
                                             View[] imgView) {

        if (imgView == null || imgView.length == 0) {
            return;
        }

        // Before binding, the video path copies the title, description, material URL and download
        // flag onto adContent. The app name is the title for app ads and empty for all others.
        adContent.isDownLoadAd = nativeOtherAd.isAppAd();
        adContent.adTitle = nativeOtherAd.getTitle();
        adContent.adDesc = nativeOtherAd.getDesc();
        adContent.adAppName = nativeOtherAd.isAppAd() ? nativeOtherAd.getTitle() : "";
        adContent.adMaterialUrl = nativeOtherAd.getImgUrl();

        List<View> clickbtns = new ArrayList<>();
        // Click views follow the same rule as bindViewToNative: all views for depth users,
        // otherwise the last three views or none.
        if (adContent.isDepthUser()) {
            clickbtns.addAll(Arrays.asList(imgView));
        } else {
            if (imgView.length >= 3) {
                clickbtns.add(imgView[imgView.length - 1]);
                clickbtns.add(imgView[imgView.length - 2]);
                clickbtns.add(imgView[imgView.length - 3]);
            }
        }
        nativeOtherAd.bindAdToView(context, (NativeAdContainer) imgView[0], new FrameLayout.LayoutParams(0, 0), clickbtns);
        nativeOtherAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onADClicked() {
                AdEventEngine.getInstance().adClicked(adContent);

            }

            @Override
            public void onADError(AdError adError) {
                AdEventEngine.getInstance().loadAdError(context, adContent, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {

            }
        });

        boolean isStaticImg = false;
        // The static-image style applies only to the read page banner site with a style of exactly
        // "image", and a null or empty style leaves it false.
        if (adContent.getSiteId() == AdSite.readPageBanner && !TextUtils.isEmpty(adContent.getStyle())) {
            if (adContent.getStyle().equals("image")) {
                isStaticImg = true;
            }
        }

        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(true);
        builder.setNeedProgressBar(false);

        // Static-image placements and devices at API level 19 or lower get autoplay policy 2,
        // while all others, above level 19, get policy 0.
        if (isStaticImg) {
            builder.setAutoPlayPolicy(2);
        } else {
            if (Build.VERSION.SDK_INT > 19) {
                builder.setAutoPlayPolicy(0);
            } else {
                builder.setAutoPlayPolicy(2);
            }
        }

        VideoOption option = builder.build();
        MediaView mediaView = null;
        // Only the first MediaView among the returned views is bound. If there is none, no media
        // listener or cover image is set up.
        for (View view : imgView) {
            if (view instanceof MediaView) {
                mediaView = (MediaView) view;
                break;
            }
        }
        if (mediaView != null) {
            // Of the media callbacks, only onVideoClicked acts, and it reports a click just as
            // onADClicked does.
            nativeOtherAd.bindMediaView(mediaView, option, new NativeADMediaListener() {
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
                public void onVideoLoaded(int videoDuration) {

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
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {
                    AdEventEngine.getInstance().adClicked(adContent);
                }
            });

            // Static image style: overlay the cover image on the media view
            if (isStaticImg) {
                // The cover loads with high priority and full disk caching, and a thumbnail at a
                // 0.1 size multiplier is shown first. Any exception is printed and leaves the
                // media view without the cover.
                try {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.priority(Priority.HIGH);
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    ImageView imageView = new ImageView(context);
                    Glide.with(context).load(nativeOtherAd.getImgUrl()).apply(requestOptions).thumbnail(0.1f).into(imageView);
                    mediaView.addView(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String buttonStr(NativeUnifiedADData ad) {
        if (ad == null) return null;
        String buttonText = ad.getButtonText();
        // Empty button text falls back to the fixed download label for app ads and to null for all
        // others, and a null ad also yields null.
        if (TextUtils.isEmpty(buttonText)) {
            return ad.isAppAd() ? DOWNLOAD_STR : null;
        } else {
            return buttonText;
        }
    }

    @Override
    public List<String> getImageUrls() {
        // Returns a one-element list with the main image URL, or null rather than an empty list
        // when that URL is empty.
        if (TextUtils.isEmpty(nativeAd.getImgUrl()))
            return null;
        return new ArrayList<String>() {{
            add(nativeAd.getImgUrl());
        }};
    }

    @Override
    public String buttonStr() {
        return buttonStr(nativeAd);
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public boolean isVerticalAd() {
        // Only strictly taller images count as vertical, which matches the size-type rule in
        // showAd.
        return nativeAd.getPictureWidth() < nativeAd.getPictureHeight();
    }

    @Override
    public boolean isValid() {
        // The ad expires once the time since loadAdTime reaches the window GDTUtils gives for
        // bidding or non-bidding ads. For example, with a 30000 ms window, an ad loaded 30000 ms
        // ago is already invalid because the test uses >=.
        if (System.currentTimeMillis() - loadAdTime >= GDTUtils.nativeAdValidTime(adContent.isBidding())) {
            return false;
        }
        return true;
    }

    @Override
    public void biddingSuccess(int highestLossPrice, int secondPrice) {
        // The win notice reports the inherited ecpmLevel field.
        nativeAd.sendWinNotification(ecpmLevel);
    }

    @Override
    public void biddingFail(int winnerPrice, int lossReason, String adnId) {
        // Loss reason 0 is sent to the SDK as 1 and reason 1 as 2, each with the winner's price,
        // and any other reason sends no loss notice.
        if (lossReason == 0) {
            nativeAd.sendLossNotification(winnerPrice, 1, "");
        } else if (lossReason == 1) {
            nativeAd.sendLossNotification(winnerPrice, 2, "");
        }
    }

    @Override
    public void willShow() {

    }

    @Override
    public void resume() {
        // For video pattern type 2, stopVideo runs right after resume, as in the notifier's
        // resume.
        nativeAd.resume();
        if (nativeAd.getAdPatternType() == 2) {
            nativeAd.stopVideo();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        nativeAd.destroy();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // A new object is built on each call. The permissions URL and privacy agreement are set
        // through setters here, instead of through the six-argument constructor used in showAd.
        // The result is null when the ad has no app info.
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if (appMiitInfo != null) {
            YYAdAppInfo adAppInfo = new YYAdAppInfo(adContent.getCp(), appMiitInfo.getAppName(), appMiitInfo.getAuthorName(),
                    appMiitInfo.getVersionName());
            adAppInfo.setPermissionsUrl(appMiitInfo.getPermissionsUrl());
            adAppInfo.setPrivacyAgreement(appMiitInfo.getPrivacyAgreement());
            return adAppInfo;
        } else {
            return null;
        }
    }

    @Override
    public void screenSplashAdShow(ViewGroup container) {

    }

    @Override
    public void registerViewForInteraction(View container, View descView, View clickView, View[] views, YYInteractionListener interactionListener) {

    }

    @Override
    public View getView(Context context) {
        return null;
    }
}

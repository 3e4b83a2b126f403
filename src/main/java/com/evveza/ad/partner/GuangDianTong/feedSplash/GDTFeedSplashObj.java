/*
 * Adapts a loaded NativeUnifiedADData to the SplashAdObj and YYTempAdResponse interfaces, so that
 * a self-rendering splash view can read the ad's title, description, icon, image, button text and
 * app info, and then bind its own views. Most getters read straight from nativeAd, and the coupon,
 * goods and live fields return fixed empty values. registerViewForInteraction uses materialType to
 * pick between an image binding and a video binding. Both bindings forward SDK exposure, click and
 * error callbacks to AdEventEngine. nativeAd and materialType must be set, as GDTFeedSplash does,
 * before any getter or binding is called.
 */
package com.evveza.ad.partner.GuangDianTong.feedSplash;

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
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.guangdiantong.GDTUtils;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.temp.YYTempAdResponse;

import java.util.ArrayList;
import java.util.List;

public class GDTFeedSplashObj extends SplashAdObj implements YYTempAdResponse {
    /**
     * Must be non-null before use, since most overrides dereference it without a check.
     */
    public NativeUnifiedADData nativeAd;
    /**
     * Filled from GDTUtils.getAdMaterial at load time and compared with 2 when views are bound.
     */
    int materialType = 0;

    public GDTFeedSplashObj(boolean is) {
        super(is);
    }

    @Override
    public AdContent getAdContent() {
        return adContent;
    }

    @Override
    public boolean isAdExpired() {
        // expires 20 minutes after loading
        return System.currentTimeMillis() - loadAdTime >= 1200000L;
    }

    @Override
    public boolean isVerticalAd() {
        // A square picture counts as horizontal, e.g. 720x1280 is vertical but 1000x1000 is not.
        return nativeAd.getPictureWidth() < nativeAd.getPictureHeight();
    }

    @Override
    public boolean isLiveAd() {
        return false;
    }

    @Override
    public String buttonStr() {
        return nativeAd.getButtonText();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // Returns null when the SDK gives no app compliance info; the cp value comes from
        // adContent and the other fields come from the SDK info.
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if (appMiitInfo != null) {
            YYAdAppInfo appInfo = new YYAdAppInfo(adContent.getCp(),appMiitInfo.getAppName(),appMiitInfo.getAuthorName(),
                    appMiitInfo.getVersionName());
            appInfo.setPermissionsUrl(appMiitInfo.getPermissionsUrl());
            appInfo.setPrivacyAgreement(appMiitInfo.getPrivacyAgreement());
            return appInfo;
        }
        return null;
    }

    @Override
    public int getMaterialType() {
        return materialType;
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
    public boolean isDownload() {
        return nativeAd.isAppAd();
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public int getViewNumber() {
        return 0;
    }

    @Override
    public List<String> getImageUrls() {
        // A missing image gives null rather than an empty list, and otherwise a one-element list.
        // The double-brace form builds an anonymous ArrayList subclass that holds a reference to
        // this object.
        if (TextUtils.isEmpty(nativeAd.getImgUrl())){
            return null;
        }
        return new ArrayList<String>(){{
            add(nativeAd.getImgUrl());
        }};
    }

    @Override
    public boolean hasCoupon() {
        return false;
    }

    @Override
    public boolean hasCouponDirect() {
        return false;
    }

    @Override
    public int getCouponAmount() {
        return 0;
    }

    @Override
    public String getGoodsName() {
        return null;
    }

    @Override
    public int getSellCount() {
        return 0;
    }

    @Override
    public String getPendantUrl() {
        // The pendant URL is parsed by GDTUtils from the SDK's extra info.
        return GDTUtils.getPendantUrl(nativeAd.getExtraInfo());
    }

    @Override
    public String getLiveName() {
        return null;
    }

    @Override
    public int getCouponThreshold() {
        return 0;
    }

    /**
     * root must be a NativeAdContainer, or the cast throws ClassCastException. The listener maps
     * exposure to adShow, click to adClicked and SDK errors to loadAdError.
     */
    private void bindViewToNative(View root, List<View> clickable) {
        nativeAd.bindAdToView(root.getContext(), (NativeAdContainer) root,
                new FrameLayout.LayoutParams(0, 0), clickable);
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onADClicked() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onADError(AdError error) {
                AdEventEngine.getInstance().loadAdError(root.getContext(), adContent,
                        error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {

            }
        });
    }

    /**
     * Does the same container binding and event mapping as bindViewToNative, then also binds the
     * MediaView so the video plays inside it.
     */
    private void bindViewToNativeVideo(View root, MediaView mediaView, List<View> clicks) {
        nativeAd.bindAdToView(root.getContext(), (NativeAdContainer) root,
                new FrameLayout.LayoutParams(0, 0), clicks);
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onADClicked() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onADError(AdError error) {
                AdEventEngine.getInstance().loadAdError(root.getContext(), adContent,
                        error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {

            }
        });
        // Video starts muted, stays muted on the detail page, shows no progress bar and auto-plays
        // only on Wi-Fi.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(true);
        builder.setNeedProgressBar(false);
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI);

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
            public void onVideoError(AdError error) {

            }

            @Override
            public void onVideoStop() {

            }

            @Override
            public void onVideoClicked() {
                // Of all the video callbacks, only a click on the video is reported, and it is
                // reported through adClicked.
                AdEventEngine.getInstance().adClicked(adContent);
            }
        });
    }

    @Override
    public void registerViewForInteraction(View rootView, View imageView, View clickButton, List<View> clickItems, YYInteractionListener interactionCallBack){
        // material type 2 is video
        if (getMaterialType()==2){
            // In the video case, imageView must be a MediaView, or the cast throws.
            bindViewToNativeVideo(rootView, (MediaView) imageView, clickItems);
        }else {
            bindViewToNative(rootView, clickItems);
        }
    }

    @Override
    public View getView(Context context) {
        // Returns null because the view is provided by the caller and attached through
        // registerViewForInteraction.
        return null;
    }

}

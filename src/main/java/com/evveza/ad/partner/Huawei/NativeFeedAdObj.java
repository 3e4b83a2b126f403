/*
 * Wraps one Huawei INativeAd so the shared native ad code can read its texts and images and render
 * it. showAd copies the ad's texts, material URL, media type and orientation into AdContent,
 * builds an AdResponse whose view comes from createNativeView, and passes it to
 * AdEventEngine.adShowPre. bindViewToNative takes the views that call returns and registers the ad
 * with the PPSNativeView, so clicks and impressions flow back to AdEventEngine. The URL helpers
 * turn missing app info, images or URLs into empty strings, so they never return null.
 */
package com.evveza.ad.partner.Huawei;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.evveza.ad.R;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.huawei.HWUtils;
import com.evveza.ad.partner.YYNativeAdType;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeFeedAdObj extends YYNativeAdObjOld<INativeAd> {

    public NativeFeedAdObj(INativeAd iNativeAd, AdContent adContent, YYAdViewSingleFactory factory) {
        super(iNativeAd, adContent, factory);
    }

    private String getIconUrl() {
        AppInfo appInfo = nativeAd.getAppInfo();
        if (appInfo == null) {
            return "";
        }
        String url = appInfo.getIconUrl();
        if (url == null) {
            url = "";
        }
        return url;
    }

    /**
     * Only the first image info is used; an empty list, a null first entry and a null URL each
     * give an empty string.
     */
    private String getImageUrl() {
        List<ImageInfo> imageInfos = nativeAd.getImageInfos();
        if (imageInfos != null && imageInfos.size() > 0) {
            ImageInfo imageInfo = imageInfos.get(0);
            if (imageInfo == null) {
                return "";
            }
            String url = imageInfo.getUrl();
            if (url == null) {
                url = "";
            }
            return url;
        }
        return "";
    }

    /**
     * Keeps the last PPSNativeView and the last NativeVideoView found among the views from
     * adShowPre. Nothing is registered when the array is null or empty or holds no PPSNativeView,
     * and then no clicks or impressions are reported.
     */
    public void bindViewToNative(View[] views, ViewGroup viewGroup, String imageUrl) {
        if (views != null && views.length > 0) {
            PPSNativeView ppsNativeView = null;
            NativeVideoView nativeVideoView = null;
            AppDownloadButton appDownloadButton =  null;
            for (View view : views) {
                if (view instanceof PPSNativeView) {
                    ppsNativeView = (PPSNativeView) view;
                } else if (view instanceof NativeVideoView) {
                    nativeVideoView = (NativeVideoView) view;
                } else if (view instanceof AppDownloadButton) {
                    appDownloadButton = (AppDownloadButton) view;
                }
            }
            if (ppsNativeView != null) {
                ppsNativeView.register(nativeAd);
                // For video ads that have a video view, the ad is registered again with every
                // returned view as a click view plus the video view, and the static image URL
                // becomes the video preview.
                if (type == YYNativeAdType.VIDEO && nativeVideoView != null) {
                    ArrayList clickViews = new ArrayList(Arrays.asList(views));
                    ppsNativeView.register(nativeAd, clickViews, nativeVideoView);
                    HWUtils.loadImg(imageUrl, nativeVideoView.getPreviewImageView());
                }
                ppsNativeView.setOnNativeAdClickListener(view -> AdEventEngine.getInstance().adClicked(adContent));
                ppsNativeView.setOnNativeAdImpressionListener(() -> AdEventEngine.getInstance().adShow(adContent, viewGroup, null));
            }
        }
    }

    @Override
    public String buttonStr() {
        // A missing call-to-action, or the literal OPEN, is replaced by a fixed fallback label.
        String btnText = nativeAd.getCta();
        if (TextUtils.isEmpty(btnText) || btnText.equals("OPEN")) {
            btnText = "查看详情";
        }
        return btnText;
    }

    @Override
    public String getDesc() {
        return nativeAd.getTitle();
    }

    @Override
    public String getIcon() {
        return getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(getImageUrl());
        return imageUrls;
    }

    @Override
    public String getTitle() {
        return nativeAd.getLabel();
    }

    @Override
    public boolean isValid() {
        // The ad stays usable only while the time since loadAdTime is below
        // HWUtils.nativeAdValidTime(); an ad loaded 600000 ms ago is valid only if that window
        // exceeds 600000 ms.
        return System.currentTimeMillis() - loadAdTime < HWUtils.nativeAdValidTime();
    }

    @Override
    public boolean isVerticalAd() {
        // getImageRect gives two numbers, and the ad is vertical when the first is smaller than
        // the second, so {720, 1280} is vertical while {1280, 720} and {720, 720} are not.
        int[] imageSizeRatio = HWUtils.getImageRect(nativeAd.getImageInfos());
        return imageSizeRatio[0] < imageSizeRatio[1];
    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        // Without an explicit flag, only the read page banner site counts as an ad slot, and a
        // null adContent gives false.
        boolean isAdSlot = adContent != null && adContent.getSiteId() == AdSite.readPageBanner;
        showAd(context, viewGroup, isAdSlot);
    }

    public void showAd(Context context, ViewGroup viewGroup, boolean isAdSlot) {
        String title = nativeAd.getTitle();
        String desc = nativeAd.getDescription();
        String label = nativeAd.getLabel();
        String btnText = nativeAd.getCta();
        // Same fallback rule as buttonStr, but here the label comes from a string resource.
        String buttonText = TextUtils.isEmpty(btnText) || btnText.equals("OPEN") ? context.getResources().getString(R.string.ad_text_open) : btnText;
        String imageUrl = getImageUrl();
        String iconUrl = getIconUrl();
        // These AdContent fields are set before adShowPre runs; the description falls back to the
        // label when empty, and the app name falls back to the title when there is no app info.
        adContent.isDownLoadAd = nativeAd.isAutoDownloadApp();
        adContent.adTitle = title;
        adContent.adDesc = TextUtils.isEmpty(desc) ? label : desc;
        adContent.adAppName = nativeAd.getAppInfo() != null ? nativeAd.getAppInfo().getAppName() : title;
        adContent.adMaterialUrl = imageUrl;

        // Video and image ads share one orientation rule, size type 2 when the first rect value is
        // smaller than the second and 1 otherwise; only adType differs.
        if (type == YYNativeAdType.VIDEO) { // 视频素材
            adContent.adType = AdContent.AD_TYPE_VIDEO;
            int[] imageSizeRatio = HWUtils.getImageRect(nativeAd.getImageInfos());
            if (imageSizeRatio[0] < imageSizeRatio[1]) {
                adContent.setSizeType(2);
            } else {
                adContent.setSizeType(1);
            }
        } else {
            adContent.adType = AdContent.AD_TYPE_IMAGE;
            int[] imageSizeRatio = HWUtils.getImageRect(nativeAd.getImageInfos());
            if (imageSizeRatio[0] < imageSizeRatio[1]) {
                adContent.setSizeType(2);
            } else {
                adContent.setSizeType(1);
            }
        }

        // Video ads pass an empty image URL because bindViewToNative loads that image into the
        // video preview when a video view is returned.
        AdResponse adResponse = new AdResponse(label, title, buttonText, iconUrl, type == YYNativeAdType.VIDEO ? "" : imageUrl);
        adResponse.setAdContent(adContent);
        adResponse.adView = createNativeView(context);
        // adView has to exist before adShowPre, which receives the response and returns the views
        // that get registered.
        bindViewToNative(AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse), viewGroup, imageUrl);
    }

    @Override
    public void biddingFail(int winE, int type, String adSource) {

    }

    @Override
    public void biddingSuccess(int winE, int adSource) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public View getView(Context context) {
        return null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void registerViewForInteraction(View clickView, View closeView, View viewGroup, View[] clickViews, YYInteractionListener yyInteractionListener) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void screenSplashAdShow(ViewGroup adContainer) {

    }

    @Override
    public void willShow() {

    }
}

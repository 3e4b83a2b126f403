/*
 * Adapts a GroMore GMNativeAd to the app's native ad object and to the GMNativeAdResponse
 * accessors used by pooled ads. showAd copies the title, description, download flag, material URL
 * and size type into the shared AdContent, then render builds an AdResponse that
 * AdEventEngine.adShowPre turns into views. bindViewToNative registers those views with the SDK,
 * using a GMViewBinder stored as a tag on the first view, and attaches show and click listeners
 * that report to AdEventEngine. The notifier passed to render can trigger that binding again
 * through bindViewsToNative. destroy releases the SDK ad and clears the nativeAd reference.
 */
package com.evveza.ad.partner.GroMore.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.gmore.GMUtils;
import com.evveza.ad.newpartner.gmore.response.GMNativeAdResponse;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeFeedAdObj extends YYNativeAdObjOld<GMNativeAd> implements GMNativeAdResponse {

    /**
     * nativeAd and adContent, used throughout this class, are inherited fields that the superclass
     * fills from these arguments.
     */
    public NativeFeedAdObj(GMNativeAd nativeAd, AdContent adContent, YYAdViewSingleFactory factory) {
        super(nativeAd, adContent, factory);
    }

    @Override
    public void showAd(Context context, ViewGroup container) {
        // 竖版图片/视频等素材按竖版尺寸展示
        if (nativeAd.getAdImageMode() == 16
                || nativeAd.getAdImageMode() == 15
                || nativeAd.getAdImageMode() == 3
                || nativeAd.getImageHeight() > nativeAd.getImageWidth()
        ) {
            // Size type 2 is set when the image mode is 16, 15 or 3, or when the image is taller
            // than it is wide (for example 720x1280); otherwise the existing size type is kept.
            adContent.setSizeType(2);
        }

        // Interaction type 4 marks a download ad; only then is the title reused as the app name,
        // and otherwise the app name is empty.
        adContent.isDownLoadAd = nativeAd.getInteractionType() == 4;
        adContent.adTitle = nativeAd.getTitle();
        adContent.adDesc = nativeAd.getDescription();
        adContent.adAppName = adContent.isDownLoadAd ? nativeAd.getTitle() : "";
        adContent.adMaterialUrl = GMUtils.imgUrl(nativeAd);
        // This gives 2 for image modes 5 and 15 and 1 for all others, but render, called next,
        // overwrites adType again with the AD_TYPE constants.
        adContent.adType = nativeAd.getAdImageMode() == 5
                || nativeAd.getAdImageMode() == 15 ?
                2 : 1;
        // The views come back from AdEventEngine.adShowPre and may be null or empty; the binding
        // method below handles both cases.
        View[] views = render(container, createNotifier());

        bindViewToNative(adContent, nativeAd, views);
    }

    private void bindViewToNative(final AdContent adContent, final GMNativeAd nativeAd, View[] views) {
        // Null or empty views register nothing, so no show or click events are reported for this
        // ad.
        if (views != null && views.length > 0) {
            GMViewBinder binder = null;
            try {
                // The binder is read from a tag on the first view; a failed cast or lookup is
                // printed and treated as null, and a null binder ends binding without registering.
                binder = (GMViewBinder) views[0].getTag(GMUtils.GROMORE_BINDER_TAG_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (binder == null) return;

            // 可点击的view列表，点击后会触发广告的点击行为
            List<View> clickViewList = new ArrayList<>();
            // Depth users get the first (root) view as the clickable view; everyone else gets only
            // the last view.
            if (adContent.isDepthUser()) {
                clickViewList.add(views[0]);
            } else {
                clickViewList.add(views[views.length - 1]);
            }

            // 创意类view列表，注册后View的状态会根据ViewBinder变更，点击后会触发广告的创意行为
            List<View> creativeViewList = new ArrayList<>();
            // Depth users get every returned view as a creative view; everyone else gets only the
            // last view, the same one that is clickable.
            if (adContent.isDepthUser()) {
                creativeViewList.addAll(Arrays.asList(views));
            } else {
                creativeViewList.add(views[views.length - 1]);
            }

            nativeAd.setNativeAdListener(new GMNativeAdListener() {
                @Override
                public void onAdShow() {
                    // The real eCPM level is updated only when the SDK supplies show eCPM info, by
                    // converting its preEcpm string through GMUtils; the show event is reported in
                    // both cases.
                    GMAdEcpmInfo showEcpm = nativeAd.getShowEcpm();
                    if (showEcpm != null) {
                        String ecpmLevel = showEcpm.getPreEcpm();
                        adContent.setRealEcpmLevel(GMUtils.getIntEcpmValue(ecpmLevel));
                    }
                    AdEventEngine.getInstance().adShow(adContent, null, null);
                }

                @Override
                public void onAdClick() {
                    AdEventEngine.getInstance().adClicked(adContent);
                }
            });

            // The first view must be a ViewGroup, because it is cast to one as the registration
            // root.
            nativeAd.registerView((ViewGroup) views[0], clickViewList, creativeViewList, binder);
        }
    }

    @NonNull
    private AdNativeNotifier createNotifier() {
        // Of the notifier callbacks, only bindViewsToNative(View[]) has an effect; it routes to
        // the same binding used by showAd.
        return new AdNativeNotifier() {

            @Override
            public void AdShowed(View adView) {

            }

            @Override
            public void AdShowedAgain(View adView) {

            }

            @Override
            public void bindViewsToNative(View[] views) {
                bindViewToNative(adContent, nativeAd, views);
            }

            @Override
            public void bindViewsToNative(AdShowPreRes showPreRes) {

            }

            @Override
            public void release() {

            }

            @Override
            public void startVideo() {

            }

            @Override
            public void resume() {

            }
        };
    }

    private View[] render(ViewGroup container, AdNativeNotifier notifier) {
        AdResponse response;
        // Image modes 5 and 15 follow the video path: on site id 5 with style "image" the ad is
        // shown as an image with its image URL, and every other case is shown as video with an
        // empty image URL.
        if (nativeAd.getAdImageMode() == 5 ||
                nativeAd.getAdImageMode() == 15) {
            if (5 == adContent.getSiteId()) {
                if (!TextUtils.isEmpty(adContent.getStyle())
                        && adContent.getStyle().equals("image")) {
                    // 样式为图片时按图片广告展示
                    adContent.adType = AdContent.AD_TYPE_IMAGE;
                    response = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(),
                            GMUtils.buttonStr(nativeAd), GMUtils.iconUrl(nativeAd),
                            GMUtils.imgUrl(nativeAd), notifier);
                } else {
                    // 按视频广告展示
                    adContent.adType = AdContent.AD_TYPE_VIDEO;
                    response = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(),
                            GMUtils.buttonStr(nativeAd), GMUtils.iconUrl(nativeAd),
                            "", notifier);
                }

            } else {
                // 其他视频广告
                adContent.adType = AdContent.AD_TYPE_VIDEO;
                response = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(),
                        GMUtils.buttonStr(nativeAd), GMUtils.iconUrl(nativeAd),
                        "", notifier);
            }
        } else {
            // 其他广告按图片广告展示
            adContent.adType = AdContent.AD_TYPE_IMAGE;
            response = new AdResponse(nativeAd.getTitle(), nativeAd.getDescription(),
                    GMUtils.buttonStr(nativeAd), GMUtils.iconUrl(nativeAd),
                    GMUtils.imgUrl(nativeAd), notifier);
        }


        // App info is attached only when the SDK provides it; here a non-empty permissions URL
        // wins and the permissions map is used only when no URL is given.
        TTNativeAdAppInfo nativeAdAppInfo = nativeAd.getNativeAdAppInfo();
        if (null != nativeAdAppInfo) {
            YYAdAppInfo adAppInfo = new YYAdAppInfo(GMUtils.getCpName(nativeAd), nativeAdAppInfo.getAppName(),
                    nativeAdAppInfo.getAuthorName(), nativeAdAppInfo.getVersionName());
            adAppInfo.setPrivacyAgreement(nativeAdAppInfo.getPrivacyAgreement());
            if (!TextUtils.isEmpty(nativeAdAppInfo.getPermissionsUrl())) {
                adAppInfo.setPermissionsUrl(nativeAdAppInfo.getPermissionsUrl());
            } else {
                adAppInfo.setPermissionsMap(nativeAdAppInfo.getPermissionsMap());
            }
            response.setAdAppInfo(adAppInfo);
        }
        response.setAdContent(adContent);
        response.setGmNativeAd(nativeAd);

        // The ad view comes from the inherited createNativeView, built with the container's
        // context.
        response.adView = createNativeView(container.getContext());

        return AdEventEngine.getInstance().adShowPre(adContent, container, response);
    }

    @Override
    public boolean isValid() {
        // The comparison is strict and in milliseconds, so an ad loaded exactly
        // nativeAdValidTime() ms ago is already invalid.
        return System.currentTimeMillis() - loadAdTime < GMUtils.nativeAdValidTime();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public String buttonStr() {
        return GMUtils.buttonStr(nativeAd);
    }

    @Override
    public String getIcon() {
        return GMUtils.iconUrl(nativeAd);
    }

    @Override
    public List<String> getImageUrls() {
        // The list always holds exactly one entry: the single image URL from GMUtils.
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(GMUtils.imgUrl(nativeAd));
        return imageUrls;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        YYAdAppInfo adAppInfo = null;
        TTNativeAdAppInfo nativeAdAppInfo = nativeAd.getNativeAdAppInfo();
        if (null != nativeAdAppInfo) {
            // Unlike render, this uses adContent.getCp() as the cp name, sets both the URL and the
            // map when each is present, and sets no privacy agreement; it returns null when the
            // SDK has no app info.
            adAppInfo = new YYAdAppInfo(adContent.getCp(), nativeAdAppInfo.getAppName(),
                    nativeAdAppInfo.getAuthorName(), nativeAdAppInfo.getVersionName());
            if (!TextUtils.isEmpty(nativeAdAppInfo.getPermissionsUrl())) {
                adAppInfo.setPermissionsUrl(nativeAdAppInfo.getPermissionsUrl());
            }
            if (null != nativeAdAppInfo.getPermissionsMap()) {
                adAppInfo.setPermissionsMap(nativeAdAppInfo.getPermissionsMap());
            }
        }
        return adAppInfo;
    }

    @Override
    public boolean isVerticalAd() {
        // Material type 1 compares image sides, type 2 compares video sides, and any other type is
        // false; equal sides also give false, so a 1080x1080 ad is not vertical.
        if (getMaterialType() == 1) {
            return nativeAd.getImageWidth() < nativeAd.getImageHeight();
        } else if (getMaterialType() == 2) {
            return nativeAd.getVideoWidth() < nativeAd.getVideoHeight();
        }
        return false;
    }

    @Override
    public View getView(Context context) {
        return null;
    }

    @Override
    public void registerViewForInteraction(View root, View nameCp, View adCtnView, View[] clickViews, YYInteractionListener listener) {

    }

    @Override
    public void resume() {
        // resume and pause guard against null because destroy clears nativeAd.
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public void pause() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            // Clearing the reference after destroy makes a second destroy call do nothing.
            nativeAd = null;
        }
    }

    @Override
    public void biddingSuccess(int winnerPrice, int lossPrice) {

    }

    @Override
    public void screenSplashAdShow(ViewGroup container) {

    }

    @Override
    public void biddingFail(int winnerPrice, int lossPrice, String reason) {

    }

    @Override
    public void willShow() {

    }

    @Override
    public String getGmRealCpName() {
        // This uses the same GMUtils cp name that render puts into the app info.
        return GMUtils.getCpName(nativeAd);
    }
}

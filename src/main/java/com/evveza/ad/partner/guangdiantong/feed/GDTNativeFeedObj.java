package com.evveza.ad.partner.guangdiantong.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evveza.ad.R;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.glide.YYImageUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;
import ad.gdt.provider.GdtAdUtils;
import adsdk.bidding.BiddingReport;

/**
 * One GDT self-rendered ad (NativeUnifiedADData) for the app's templates. The template's click
 * views are handed to the SDK (bindAdToView) on registration; the SDK's exposure and click
 * events come back as the ad's exposure and click.
 */
public class GDTNativeFeedObj extends BaseNativeAd<NativeUnifiedADData, View> {

    public NativeAdContainer adContainer;

    public GDTNativeFeedObj(NativeUnifiedADData data, AdRequest adRequest) {
        super(data, adRequest);
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                onAdExposed();
            }

            @Override
            public void onADClicked() {
                onAdClick();
            }

            @Override
            public void onADError(AdError adError) {
                if (adError != null) {
                    onAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADStatusChanged() {
            }
        });
    }

    /**
     * The first image, full size, or null for an ad without images.
     */
    @Override
    public View getNativeView(Context context) {
        List<String> imageUrls = getImageUrls();
        if (nativeAd == null || imageUrls == null || imageUrls.isEmpty()) {
            return null;
        }
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        YYImageUtil.loadImage(context, imageUrls.get(0), imageView, R.mipmap.yyad_default_screen);
        return imageView;
    }

    @Override
    public String buttonStr() {
        return nativeAd == null ? null : nativeAd.getButtonText();
    }

    @Override
    public ViewGroup getRootViewDynamic(Context context) {
        return null;
    }

    @Override
    public int width() {
        return nativeAd == null ? 0 : nativeAd.getPictureWidth();
    }

    @Override
    public int height() {
        return nativeAd == null ? 0 : nativeAd.getPictureHeight();
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? null : nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? null : nativeAd.getDesc();
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? null : nativeAd.getIconUrl();
    }

    /**
     * The image list when the ad has one, otherwise its single image.
     */
    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        if (nativeAd == null) {
            return urls;
        }
        if (nativeAd.getImgList() != null && !nativeAd.getImgList().isEmpty()) {
            urls.addAll(nativeAd.getImgList());
        } else if (nativeAd.getImgUrl() != null) {
            urls.add(nativeAd.getImgUrl());
        }
        return urls;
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
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public boolean isVerticalAd() {
        return nativeAd != null && nativeAd.getPictureHeight() > nativeAd.getPictureWidth();
    }

    @Override
    public void biddingSuccess(int eCPM) {
        if (nativeAd != null) {
            nativeAd.sendWinNotification(eCPM);
        }
    }

    /**
     * Reason 2 (the ad expired in the pool) is reported as GDT's 10001, any other as 1 (price).
     */
    @Override
    public void biddingFail(int winPrice, int lossReason, String adnName, BiddingReport reportParam) {
        if (nativeAd == null) {
            return;
        }
        int reason = lossReason == 2 ? 10001 : 1;
        String adnId = String.valueOf(GdtAdUtils.getChannelCode(adnName, reportParam != null && reportParam.bidding));
        nativeAd.sendLossNotification(winPrice, reason, adnId);
    }

    /**
     * Valid for 30 minutes after loading.
     */
    @Override
    public boolean isValid() {
        return nativeAd != null && System.currentTimeMillis() - loadAdTime < 30 * 60 * 1000L;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    /**
     * Download ads carry the app facts (name, developer, version, permissions, privacy); other
     * ads have none.
     */
    @Override
    public YYAdAppInfo getAppInfo() {
        if (nativeAd == null || !nativeAd.isAppAd()) {
            return null;
        }
        NativeUnifiedADAppMiitInfo miit = nativeAd.getAppMiitInfo();
        if (miit == null) {
            return null;
        }
        YYAdAppInfo info = new YYAdAppInfo();
        info.appName = miit.getAppName();
        info.authorName = miit.getAuthorName();
        info.versionName = miit.getVersionName();
        info.setPermissionsUrl(miit.getPermissionsUrl());
        info.setPrivacyAgreement(miit.getPrivacyAgreement());
        return info;
    }

    @Override
    public void registerViewForInteraction(View root, View mediaView, View buttonView, List<View> clickViews,
                                           List<View> creativeViews, List<View> directDownloadViews, AdListener2 listener) {
        super.registerViewForInteraction(root, mediaView, buttonView, clickViews, creativeViews, directDownloadViews, listener);
        if (nativeAd == null || root == null) {
            return;
        }
        adContainer = root instanceof NativeAdContainer ? (NativeAdContainer) root : new NativeAdContainer(root.getContext());
        nativeAd.bindAdToView(root.getContext(), adContainer,
                new FrameLayout.LayoutParams(0, 0), clickViews);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewWillAppear(View rootView) {
        AdViewHelper.recordExposure(this, rootView);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        adContainer = null;
        super.destroy();
    }
}

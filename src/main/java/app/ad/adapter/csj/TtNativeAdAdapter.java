/*
 * Wraps one SDK TTNativeAd as the app's native-ad model, exposing its text, images, compliance
 * info, coupon and e-commerce data, bidding outcome and interaction callbacks. The constructor
 * parses the ad's media extra info into an EcomInfo, and into a CouponInfo only for live or
 * two-pro ads. Coupon and live getters read those objects and fall back to 0, an empty string or
 * false when they are null. Most getters also guard against a null wrapped ad, nativeAd, which the
 * base class holds. registerViewForInteraction routes the SDK's click and show events to the base
 * onAdClick and onAdExposed, and destroy clears the parsed data before releasing the SDK ad.
 */
package app.ad.adapter.csj;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import adsdk.bidding.BiddingReport;
import app.ad.adapter2.NativeAdUtils;
import adcore.engine.common.adapter.feed.model.CouponInfo;
import adcore.engine.common.adapter.feed.model.EcomInfo;
import ad.core.AdViewHelper;
import ad.core.nativead.BaseNativeAd;
import app.ads.sdk.core.obj.info.AdInfo;
import ad.core.listener.AdListener2;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.slot.AdRequest;

public class TtNativeAdAdapter extends BaseNativeAd<TTNativeAd, View> implements LiveCouponAd, AdInfo {

    /**
     * Null unless the ad is live or two-pro; each getter that reads it checks for null first.
     */
    public CouponInfo goodsInfo;
    /**
     * Always built in the constructor and cleared by destroy. After destroy, isHasEComInfo returns
     * false and getDiscountDesc returns an empty string.
     */
    public EcomInfo ecomInfo;

    public TtNativeAdAdapter(TTNativeAd adBean, AdRequest adSlot) {
        super(adBean, adSlot);
        // image mode 166 marks a live-stream ad
        if (adBean.getImageMode() == 166 ||
                NativeAdUtils.isTwoProType(adBean.getMediaExtraInfo())) {
            goodsInfo = new CouponInfo(adBean.getMediaExtraInfo());
        }
        ecomInfo = new EcomInfo(adBean.getMediaExtraInfo());
        // Runs last, once goodsInfo and ecomInfo are assigned, and stores its result in the
        // inherited couponBean.
        couponBean = NativeAdUtils.buildCouponInfo(this);
    }

    @Override
    public void biddingFail(int price, int code, String winAd, BiddingReport biddingReportBean) {
        if (nativeAd != null) {
            if (code == 2){
                nativeAd.loss((double) price, "201", NativeAdUtils.mapChannelCode(winAd));
            }else {
                nativeAd.loss((double) price, "102", NativeAdUtils.mapChannelCode(winAd));
            }
        }
    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd != null) {
            // The winning price is passed to the SDK as a double.
            nativeAd.win((double) price);
        }
    }

    @Override
    public String buttonStr() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getButtonText();
    }

    @Override
    public void destroy() {
        // Parsed data, recycled memory and the interaction listener are cleared first, then the
        // SDK ad is destroyed, and the base cleanup runs last.
        goodsInfo = null;
        ecomInfo = null;
        recyclerMeomory();
        interactionListener = null;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info is built only for download ads whose SDK compliance info is present. Name,
        // developer, version, permissions, privacy URL and function description come from the SDK;
        // the last constructor argument is empty and the APK size is fixed at 0.
        if (!isDownload() || nativeAd == null) {
            return null;
        }
        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        YYAdAppInfo yyInfo = new YYAdAppInfo(getCp(),
                complianceInfo.getAppName(),
                complianceInfo.getDeveloperName(), complianceInfo.getAppVersion(),
                "");
        yyInfo.setPermissionsMap(complianceInfo.getPermissionsMap());
        yyInfo.setPrivacyAgreement(complianceInfo.getPrivacyUrl());
        yyInfo.setIntroduce(complianceInfo.getFunctionDescUrl());
        yyInfo.setApkSizeBytes(0L);
        return yyInfo;
    }

    @Override
    public int getCouponAmount() {
        return goodsInfo != null ? goodsInfo.getAmount() : 0;
    }

    @Override
    public String getCouponExpireTime() {
        return goodsInfo != null ? goodsInfo.getExpireTime() : "";
    }

    @Override
    public String getCouponStartTime() {
        return goodsInfo != null ? goodsInfo.getStartTime() : "";
    }

    @Override
    public int getCouponThreshold() {
        return goodsInfo != null ? goodsInfo.getThreshold() : 0;
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getDescription();
    }

    @Override
    public String getDiscountDesc() {
        return ecomInfo != null ? ecomInfo.getDiscountDesc() : "";
    }

    @Override
    public String getGoodsName() {
        return goodsInfo != null ? goodsInfo.getGoodsName() : "";
    }

    @Override
    public String getIconUrl() {
        return NativeAdUtils.getIconUrl(nativeAd);
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd == null) {
            return new ArrayList<>();
        }
        return NativeAdUtils.getImageUrls(nativeAd);
    }

    @Override
    public String getLiveName() {
        return goodsInfo != null ? goodsInfo.getLiveName() : "";
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public View getNativeView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        // The SDK's view is fetched once and cached in nativeView, so later calls return the same
        // instance.
        if (nativeView != null) {
            return nativeView;
        }
        nativeView = nativeAd.getAdView();
        return nativeView;
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public int getSellCount() {
        return goodsInfo != null ? goodsInfo.getSellCount() : 0;
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getTitle();
    }

    @Override
    public int getViewNumber() {
        return goodsInfo != null ? goodsInfo.getViewNumber() : 0;
    }

    @Override
    public boolean hasCoupon() {
        return goodsInfo != null && goodsInfo.hasCoupon();
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public boolean isHasEComInfo() {
        return ecomInfo != null && ecomInfo.isAvailable();
    }

    @Override
    public boolean isLiveAd() {
        return goodsInfo != null && goodsInfo.isLiveAd();
    }

    @Override
    public boolean isShakeControlled() {
        return false;
    }

    @Override
    public boolean isSupportShake() {
        return placeIdSupportShake();
    }

    @Override
    public boolean isThreshold() {
        return goodsInfo != null && goodsInfo.isThreshold();
    }

    @Override
    public boolean isValid() {
        // Age is measured from loadAdTime: an ad loaded 5000 ms ago stays valid only while
        // NativeAdUtils.getTimeout() exceeds 5000.
        return System.currentTimeMillis() - loadAdTime < NativeAdUtils.getTimeout();
    }

    @Override
    public boolean isVerticalAd() {
        // With no wrapped ad, the ad counts as vertical.
        if (nativeAd == null) {
            return true;
        }
        // image modes 16 and 15 are the vertical image and vertical video layouts
        return nativeAd.getImageMode() == 16
                || nativeAd.getImageMode() == 15;
    }

    @Override
    public boolean getTimeMinutes() {
        return false;
    }

    @Override
    public void pause() {

    }


    @Override
    public void registerViewForInteraction(View root, View mediaView, View videoView, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, AdListener2 listener) {
        // The base registration always runs, even when there is no wrapped ad. The root,
        // clickViews and creativeViews reach the SDK as its container, click list and creative
        // list.
        super.registerViewForInteraction(root, mediaView, videoView, clickViews, creativeViews, directDownloadViews, listener);
        // Without a wrapped ad nothing is registered with the SDK, so no click or show events will
        // arrive.
        if (nativeAd == null) {
            return;
        }
        // Root is cast to ViewGroup, so a root that is not a ViewGroup throws ClassCastException.
        // Ordinary and creative clicks both lead to onAdClick, and the SDK's show event drives
        // onAdExposed.
        nativeAd.registerViewForInteraction((ViewGroup) root, clickViews, creativeViews, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                onAdClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                onAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                onAdExposed();
            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void viewAppear() {
        // viewAppear, viewWillDisappear and viewDisappear forward to AdViewHelper's start, pause
        // and release hooks, while viewWillAppear records exposure against the given root view.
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
    public int width() {
        return 0;
    }
}

/*
 * Wraps a draw-feed ad from the mediation SDK as a native ad object for the app's ad framework.
 * The constructor reads live-stream and e-commerce data from the ad's media extra info, then
 * parses a coupon from this object. The content getters forward to the SDK ad or to those models,
 * and fall back to empty strings, zero, false or null when the source is missing.
 * registerViewForInteraction binds the download and video-click listeners, then sets either an
 * express render listener or a binder-based interaction listener. Both show callbacks record the
 * shown eCPM and slot config into commonParams before calling onAdExposed. Bidding results go back
 * to the ad through win and loss, and destroy clears the models and view before destroying the SDK
 * ad.
 */
package com.evveza.ad.partner.grm.draw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.partner.grm.GrmNativeResponse;
import com.evveza.ad.partner.grm.GrmUtils;
import com.evveza.ad.partner.grm.cum.GrmUtil;
import com.evveza.common.lambda.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.stats.bidding.bean.BiddingReportBean;
import app.ad.core.AppContext;
import sdk.ads.core.ad.nativead.NativeViewHelper;
import sdk.ads.core.ad.nativead.info.NativeAdInfo;
import app.sdk.ad.base.response.interaction.NativeInteractionListener;
import sdk.ads.core.ad.nativead.live.LiveAdInfo;
import sdk.ads.core.ad.nativead.obj.BaseNativeObj;
import ad.core.slot.AdRequest;
import sdk.ads.core.ext.ecom.CouponHelper;
import sdk.ads.core.ext.ecom.model.EComModel;
import sdk.ads.core.ext.ecom.model.LiveModel;

public class GrmDrawObj extends BaseNativeObj<TTDrawFeedAd, View> implements LiveAdInfo, NativeAdInfo, GrmNativeResponse {

    /**
     * Price weight override; 0 means unset, so getAdPriceWeight falls back to the base class
     * value.
     */
    public int weight = 0;
    /**
     * Set only by setExposed; registerViewForInteraction reads it to send an exposure to a newly
     * attached listener right away.
     */
    public boolean isExposed = false;
    /**
     * Stays null unless the ad is a live ad, and every live or coupon getter then returns 0, "" or
     * false.
     */
    public LiveModel liveModel;

    public EComModel eComModel;

    /**
     * When non-empty, absCp and reportCp take precedence over the base class values in getAbsCp
     * and getReportCp.
     */
    public String absCp;
    public String reportCp;

    public GrmDrawObj(TTDrawFeedAd ad, AdRequest slot) {
        super(ad, slot);
        // A live model is built when the image mode is 166 or GrmUtils reports live data in the
        // media extra info; otherwise it stays null.
        if (ad.getImageMode() == 166 || GrmUtils.isLiveAd(ad.getMediaExtraInfo())) {
            liveModel = new LiveModel(ad.getMediaExtraInfo());
        }
        eComModel = new EComModel(ad.getMediaExtraInfo());
        // Runs after both models are assigned, because CouponHelper is handed this object.
        couponBean = CouponHelper.parseCoupon(this);
    }

    @Override
    public void biddingSuccess(int ecpm) {
        if (nativeAd != null) {
            nativeAd.win((double) ecpm);
        }
    }

    @Override
    public void biddingFail(int ecpm, int lossReason, String winAdSource, BiddingReportBean winAdInfo) {
        if (nativeAd != null) {
            if (lossReason == 2) {
                nativeAd.loss((double) ecpm, "201", GrmUtils.getAdn(winAdSource));
            } else {
                nativeAd.loss((double) ecpm, "102", GrmUtils.getAdn(winAdSource));
            }
        }
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) {
            return "";
        }
        return GrmUtils.iconUrl(nativeAd);
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getDescription();
    }

    @Override
    public String buttonStr() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getButtonText();
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd == null) {
            return new ArrayList<>();
        }
        return GrmUtils.imgUrls(nativeAd);
    }

    @Override
    public boolean isVerticalAd() {
        if (nativeAd == null) {
            return true;
        }
        return nativeAd.getImageMode() == 16
                || nativeAd.getImageMode() == 15;
    }
    @Override
    public int getSellCount() {
        return liveModel != null ? liveModel.getSellCount() : 0;
    }

    @Override
    public boolean isSupportShake() {
        return placeIdSupportShake();
    }

    @Override
    public boolean isValid() {
        return System.currentTimeMillis() - loadAdTime < GrmUtils.nativeAdValidTime();
    }

    @Override
    public View getNativeView(Context context) {
        if (nativeAd == null) { return null; }
        if (nativeView != null) { return nativeView; }
        nativeView = nativeAd.getAdView();
        return nativeView;
    }

    @Override
    public int getViewNumber() {
        return liveModel != null ? liveModel.getViewNumber() : 0;
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public boolean hasCoupon() {
        return liveModel != null && liveModel.hasCoupon();
    }

    @Override
    public boolean isThreshold() {
        return liveModel != null && liveModel.isThreshold();
    }

    @Override
    public int getCouponThreshold() {
        return liveModel != null ? liveModel.getCouponThreshold() : 0;
    }

    @Override
    public int getCouponAmount() {
        return liveModel != null ? liveModel.getCouponAmount() : 0;
    }

    @Override
    public String getCouponStartTime() {
        return liveModel != null ? liveModel.getCouponStartTime() : "";
    }

    @Override
    public String getCouponExpireTime() {
        return liveModel != null ? liveModel.getCouponExpireTime() : "";
    }

    @Override
    public String getLiveName() {
        return liveModel != null ? liveModel.getLiveName() : "";
    }

    @Override
    public String getGoodsName() {
        return liveModel != null ? liveModel.getGoodsName() : "";
    }

    @Override
    public boolean isLiveAd() {
        return liveModel != null && liveModel.isLiveAd();
    }

    @Override
    public String getDiscountDesc() {
        return eComModel != null ?eComModel.getDiscountDesc() : "";
    }

    @Override
    public boolean isHasEComInfo() {
        return eComModel != null && eComModel.isHasEComInfo();
    }

    @Override
    public void viewWillAppear(View rootView) {
        NativeViewHelper.viewWillAppear(this,rootView);
    }

    @Override
    public void viewAppear() {
        NativeViewHelper.viewAppear(this);
    }

    @Override
    public void viewDisappear() {
        NativeViewHelper.viewDisappear(this);
    }

    @Override
    public void viewWillDisappear() {
        NativeViewHelper.viewWillDisappear(this);
    }

    @Override
    public int getAdPriceWeight() {
        if (weight != 0) {return weight;}
        return super.getAdPriceWeight();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

        liveModel = null;
        eComModel = null;
        nativeView = null;
        recyclerMeomory();
        interactionListener = null;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public boolean recordShouldExposed() {
        return true;
    }

    @Override
    public boolean isShakeControlled() {
        return false;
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
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        if (isDownload() && nativeAd != null) {
            ComplianceInfo info = nativeAd.getComplianceInfo();
            if (info == null) {
                return null;
            }
            YYAdAppInfo appInfo = new YYAdAppInfo(getCp(), info.getAppName(), info.getDeveloperName(),
                    info.getAppVersion(), "");
            appInfo.setPermissionsMap(info.getPermissionsMap());
            appInfo.setPrivacyAgreement(info.getPrivacyUrl());
            appInfo.setIntroduce(info.getFunctionDescUrl());
            appInfo.setApkSizeBytes(0L);
            return appInfo;
        }
        return null;
    }

    @Override
    public boolean beforeAddViewRegister() {
        if ("domob".equals(commonParams().getCp()) || "galtedor".equals(commonParams().getCp())) {
            return true;
        }
        return NativeViewHelper.beforeAddViewRegister(this);
    }

    @Override
    public void startRender(Function1<View> onRender) {
        if (nativeAd != null) {
            nativeAd.setExpressRenderListener(((view, width, height, isExpress) -> {
                onRender.call(view);
            }));
            nativeAd.render();
        }
    }

    @Override
    public void registerViewForInteraction(View container, View adView, View button,
                                           List<View> clickViewList,
                                           List<View> creativeViewList,
                                           List<View> adLogoList,
                                           NativeInteractionListener interactionListener) {
        // The base registration always runs first, even when the SDK ad is null.
        super.registerViewForInteraction(container, adView, button, clickViewList, creativeViewList, adLogoList, interactionListener);
        if (nativeAd == null) { return; }

        // Both listeners are bound before the Activity check, so download and video clicks are
        // tracked even when the method returns early below.
        bindDownloadListener();
        bindDrawVideoListener();
        // The container must sit directly in an Activity context; a wrapped context gives null and
        // ends registration here.
        Activity act = container.getContext() instanceof Activity ? (Activity) container.getContext() : null;
        String activityLog = "registerViewForInteraction title: "+ getTitle() + " desc: "+ getDesc() +" activity: "+ act;
        if (act == null) { return; }
        // Express ads report shows and clicks through the render listener and do not use the view
        // binder path below.
        if (getExtra().isExpress) {
            nativeAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onAdShow() {
                    // All three links are checked because getMediationManager or getShowEcpm may
                    // return null before the show data is ready.
                    if (nativeAd != null && nativeAd.getMediationManager() != null && nativeAd.getMediationManager().getShowEcpm() != null) {
                        checkSlotId(nativeAd.getMediationManager().getShowEcpm());

                        // The SDK reports eCPM as a string, which is parsed as a float and
                        // truncated; for example "123.9" becomes a real eCPM of 123.
                        Float ecpm = Float.parseFloat(nativeAd.getMediationManager().getShowEcpm().getEcpm());
                        commonParams().setRealEcpm(ecpm.intValue());

                        String v = nativeAd.getMediationManager().getShowEcpm().getSlotId();
                        // The config is looked up by the slot that was actually shown, which may
                        // differ from the requested one (see checkSlotId).
                        commonParams().getExtra().thirdAdConfig = GrmUtil.getAdConfigByPlaceId(v);
                        String showLog = "GrmDrawObj 111 onAdShow v: "+ v +" thirdAdConfig: "+commonParams().getExtra().thirdAdConfig;
                        // The config price is taken from the looked-up config only when no price
                        // is set yet (0), and useConfigPrice marks where it came from.
                        if (commonParams().getExtra().configPrice == 0 && commonParams().getExtra().thirdAdConfig != null) {
                            commonParams().getExtra().useConfigPrice = true;
                            commonParams().getExtra().configPrice = commonParams().getExtra().thirdAdConfig.price;
                        }
                    }
                    // Exposure is reported even when no show eCPM is available.
                    onAdExposed();
                }

                @Override
                public void onAdClick() {
                    GrmDrawObj.this.onAdClick();
                }
            });
            return;
        }
        MediationViewBinder binder = null;
        // If the tag holds some other type, the failed cast is caught and binder stays null, which
        // ends registration below.
        try {
            binder = (MediationViewBinder) container.getTag(GrmUtils.GROMORE_BINDER_TAG_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String binderLog = "registerViewForInteraction title: "+ getTitle() + " desc: "+ getDesc() +" binder: "+ binder;
        if (binder == null) { return; }
        String detailLog = "registerViewForInteraction title: "+ getTitle() + " desc: "+ getDesc() +" binder: "+ binder
                + " mediaViewId: "+ binder.mediaViewId + " mainImageId: "+ binder.mainImageId
                + " rootView: "+ container + " clickList.size: "+ clickViewList.size() + " creativeList.size: "+ creativeViewList.size();
        // The SDK takes the creative views before the click views, and the fourth list argument is
        // passed as null.
        nativeAd.registerViewForInteraction((ViewGroup) container, creativeViewList, clickViewList, adLogoList, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                onAdClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                onAdClick();
            }

            // The same price and config handling as the express onAdShow, for ads rendered from
            // the binder layout.
            @Override
            public void onAdShow(TTNativeAd ad) {
                if (nativeAd != null && nativeAd.getMediationManager() != null && nativeAd.getMediationManager().getShowEcpm() != null) {
                    checkSlotId(nativeAd.getMediationManager().getShowEcpm());

                    Float ecpm = Float.parseFloat(nativeAd.getMediationManager().getShowEcpm().getEcpm());
                    commonParams().setRealEcpm(ecpm.intValue());

                    String v = nativeAd.getMediationManager().getShowEcpm().getSlotId();
                    commonParams().getExtra().thirdAdConfig = GrmUtil.getAdConfigByPlaceId(v);
                    String showLog = "GrmDrawObj 222 onAdShow v: "+ v +" thirdAdConfig: "+commonParams().getExtra().thirdAdConfig;
                    if (commonParams().getExtra().configPrice == 0 && commonParams().getExtra().thirdAdConfig != null) {
                        commonParams().getExtra().useConfigPrice = true;
                        commonParams().getExtra().configPrice = commonParams().getExtra().thirdAdConfig.price;
                    }
                }
                onAdExposed();
            }
        });
        // If setExposed ran before this registration, the new listener hears the exposure now
        // instead of waiting for another show callback.
        if (isExposed && this.interactionListener != null) {
            this.interactionListener.onAdExposed(this);
        }
    }

    // Reports when the slot actually shown differs from the configured one.
    private void checkSlotId(MediationAdEcpmInfo ecpmInfo) {
        // The event is sent only when show info and a slot config both exist and the shown slot is
        // non-null and differs from the config's placeId; the event carries the config's bestCp
        // and the SDK names from the show info.
        if (ecpmInfo != null) {
            if (commonParams().getExtra().thirdAdConfig != null) {
                String slotId = ecpmInfo.getSlotId();
                String cmfSlotId = commonParams().getExtra().thirdAdConfig.placeId;
                if (slotId != null && !slotId.equals(cmfSlotId)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("bestCp", commonParams().getExtra().thirdAdConfig.bestCp);
                    map.put("customSdkName", ecpmInfo.getCustomSdkName());
                    map.put("sdkName", ecpmInfo.getSdkName());
                    AppContext.reportEvent("66-2-9", "show", 0, "", map);
                }
            }
        }
    }

    public void setExposed() {
        isExposed = true;
    }

    private void bindDrawVideoListener() {
        // Only plain clicks are forwarded; retry taps are ignored.
        nativeAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
            @Override
            public void onClickRetry() {

            }

            @Override
            public void onClick() {
                onAdClick();
            }
        });
    }

    private void bindDownloadListener() {
        // A one-element array lets the anonymous listener change the flag. onStartDownload
        // therefore fires once, on the first active-download callback, and each new binding starts
        // with a fresh flag.
        boolean[] stateChanged = {true};
        nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (stateChanged[0]) {
                    stateChanged[0] = false;
                    onStartDownload();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    @Override
    public String getAbsCp() {
        if (!TextUtils.isEmpty(absCp)) {
            return absCp;
        }else{
            return super.getAbsCp();
        }
    }

    @Override
    public String getReportCp() {
        if (!TextUtils.isEmpty(reportCp)) {
            return reportCp;
        }else{
            return super.getReportCp();
        }
    }
}

/*
 * Wraps one SDK feed ad (TTFeedAd) as the app's BaseNativeAd, exposing its text, images, download
 * compliance info, live-room coupon data and e-commerce data through the app's ad interfaces. The
 * constructor parses the ad's media extra info into the live and e-commerce models and then builds
 * the coupon bean from them. registerViewForInteraction attaches a download listener and then
 * either an express-render listener or a view-binder registration. Both of those forward clicks
 * and exposures to the base class and record the shown eCPM and the matching third-party config.
 * Bidding outcomes go back to the SDK through win and loss, and destroy clears the models before
 * releasing the SDK ad.
 */
package com.evveza.ad.partner.grm.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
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

import app.ad.core.AppContext;
import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;
import app.ads.sdk.core.obj.info.AdInfo;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import app.ad.adapter2.NativeAdUtils;
import adcore.engine.common.adapter.feed.model.CouponInfo;
import adcore.engine.common.adapter.feed.model.EcomInfo;
import adsdk.bidding.BiddingReport;

public class GrmFeedObj extends BaseNativeAd<TTFeedAd, View> implements LiveCouponAd, AdInfo, GrmNativeResponse {
    /**
     * Price weight override; while it stays 0, getAdPriceWeight falls back to the base class
     * value.
     */
    public int weight = 0;

    /**
     * Set only when the image mode is 166 or GrmUtils finds a live ad in the media extra info;
     * while it is null every live-room getter returns "", 0 or false.
     */
    public CouponInfo liveModel;
    /**
     * Built in every constructor call, but destroy sets it back to null, so the e-commerce getters
     * check for null.
     */
    public EcomInfo eComModel;

    /**
     * Set by setExposed; if it is already true when view-binder registration completes, the
     * listener is told of the exposure straight away.
     */
    public boolean isExposed = false;
    /**
     * Optional cp overrides read by getAbsCp and getReportCp; a null or empty value defers to the
     * base class.
     */
    public String absCp;
    public String reportCp;

    public GrmFeedObj(TTFeedAd obj, AdRequest adConfig) {
        super(obj, adConfig);
        if (obj.getImageMode() == 166 || GrmUtils.isLiveAd(obj.getMediaExtraInfo())) {
            liveModel = new CouponInfo(obj.getMediaExtraInfo());
        }
        eComModel = new EcomInfo(obj.getMediaExtraInfo());
        // Built last because NativeAdUtils reads this object, so liveModel and eComModel must
        // already be set.
        couponBean = NativeAdUtils.buildCouponInfo(this);
    }

    @Override
    public boolean isValid() {
        // Valid while the time since loadAdTime is below the configured window; for example, an ad
        // loaded 1000 ms ago under a 3000 ms window is still valid.
        return System.currentTimeMillis() - loadAdTime < GrmUtils.nativeAdValidTime();
    }

    @Override
    public String getIconUrl() {
        return GrmUtils.iconUrl(nativeAd);
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd == null) return new ArrayList<>();

        return GrmUtils.imgUrls(nativeAd);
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
    public YYAdAppInfo getAppInfo() {
        YYAdAppInfo appInfo = null;
        // Only download ads get app info; a non-download ad or a missing SDK ad yields null, and
        // so does a download ad without ComplianceInfo.
        if (isDownload() && nativeAd != null) {
            ComplianceInfo info = nativeAd.getComplianceInfo();
            if (info == null) {
                return null;
            }
            appInfo = new YYAdAppInfo(getCp(), info.getAppName(), info.getDeveloperName(), info.getAppVersion(),"");
            appInfo.setPermissionsMap(info.getPermissionsMap());
            appInfo.setPrivacyAgreement(info.getPrivacyUrl());
            appInfo.setIntroduce(info.getFunctionDescUrl());
            // The apk size is fixed at 0 rather than taken from the compliance info.
            appInfo.setApkSizeBytes(0L);
        }
        return appInfo;
    }

    @Override
    public int width() {
        // Width and height are always reported as 0 for this ad type.
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public boolean isSupportShake() {
        return placeIdSupportShake();
    }

    @Override
    public boolean isShakeControlled() {
        return false;
    }

    @Override
    public void resume() {}

    @Override
    public void pause() {}

    @Override
    public void destroy() {
        // Models and the listener are cleared before the SDK ad is released and super runs;
        // afterwards the live and e-commerce getters return their defaults.
        liveModel = null;
        eComModel = null;
        recyclerMeomory();
        interactionListener = null;
        if (nativeAd != null)
            nativeAd.destroy();

        super.destroy();
    }


    /**
     * 获取当前广告是否竖版广告
     */
    @Override
    public boolean isVerticalAd() {
        // With no SDK ad, or for a live ad, the ad counts as vertical; otherwise only image modes
        // 16 and 15 do.
        if (nativeAd == null) {
            return true;
        }
        if (isLiveAd()) {
            return true;
        }
        return nativeAd.getImageMode() == 16 ||
        nativeAd.getImageMode() == 15;

    }

    @Override
    public void registerViewForInteraction(View rootView, View videoView, View buttonView, List<View> clickList, List<View> creativeList, List<View> directDownloadList, AdListener2 listener) {
        // Super runs first so the base-class registration happens even when the method returns
        // early below for a missing SDK ad, activity or binder.
        super.registerViewForInteraction(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, listener);

        String nativeAdLog = "registerViewForInteraction title: " + getTitle() + " desc: " + getDesc() + " nativeAd: " + nativeAd;

        if (nativeAd == null) return;

        // One-element array so the anonymous listener can change it; onStartDownload fires on the
        // first onDownloadActive callback only, not on every progress update.
        final boolean[] isNeedReport = {true};
        nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (isNeedReport[0]) {
                    isNeedReport[0] = false;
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
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });

        // A root view whose context is not an Activity ends registration here, after the download
        // listener is already set.
        Activity activity = rootView.getContext() instanceof Activity ? (Activity) rootView.getContext() : null;

        String activityLog = "registerViewForInteraction title: " + getTitle() + " desc: " + getDesc() + " activity: " + activity;
        if (activity == null) return;

        // Express-render ads are drawn by the SDK, so only the render listener is attached and the
        // method returns without view binding or the isExposed replay at the end.
        if (getExtra().expressRender) {
            nativeAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isRencreaderExpress) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onAdClick() {
                    GrmFeedObj.this.onAdClick();
                }

                @Override
                public void onAdShow() {
                    // Each link of the eCPM chain is checked for null; if any is missing, only the
                    // exposure is forwarded.
                    if (nativeAd != null && nativeAd.getMediationManager() != null && nativeAd.getMediationManager().getShowEcpm() != null) {
                        checkSlotId(nativeAd.getMediationManager().getShowEcpm());
                        // The eCPM arrives as a string, is parsed as a float and truncated, so
                        // "12.7" becomes 12; a non-numeric string throws NumberFormatException out
                        // of this callback.
                        int currentEcmp = (int) Float.parseFloat(nativeAd.getMediationManager().getShowEcpm().getEcpm());
                        commonParams().setRealEcpm(currentEcmp);
                        String slotId = nativeAd.getMediationManager().getShowEcpm().getSlotId();
                        commonParams().getExtra().thirdAdConfig = GrmUtil.getAdConfigByPlaceId(slotId);

                        String showLog = "GrmFeedObj 111 onAdShow v: " + slotId + " thirdAdConfig: " + commonParams().getExtra().thirdAdConfig;

                        // The config level is taken from the third-party config only while it is
                        // still 0, so a level set earlier is not overwritten.
                        if (commonParams().getExtra().configLevel == 0 && commonParams().getExtra().thirdAdConfig != null) {
                            commonParams().getExtra().configApplied = true;
                            commonParams().getExtra().configLevel = commonParams().getExtra().thirdAdConfig.level;
                        }
                    }
                    GrmFeedObj.this.onAdExposed();
                }
            });
            return;
        } else {
            // The non-express path needs a MediationViewBinder stored as a tag on the root view; a
            // failed cast is caught and printed, leaving binder null, and a null binder ends
            // registration.
            MediationViewBinder binder = null;
            try {
                binder = (MediationViewBinder) rootView.getTag(GrmUtils.GROMORE_BINDER_TAG_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String binderLog = "registerViewForInteraction title: " + getTitle() + " desc: " + getDesc() + " binder: " + binder;
            if (binder == null) return;

            String s = "registerViewForInteraction title: " + getTitle() + " desc: " + getDesc() + " binder: " + binder +
                    " mediaViewId: " + binder.mediaViewId + " mainImageId: " + binder.mainImageId + " rootView: " + rootView + " clickList.size: " + clickList.size() + " creativeList.size: " + creativeList.size();

            // The root view is cast to ViewGroup, so a root that is not a ViewGroup throws
            // ClassCastException; both general and creative clicks are reported as the same
            // onAdClick.
            nativeAd.registerViewForInteraction((ViewGroup) rootView, creativeList, clickList, directDownloadList, null, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    GrmFeedObj.this.onAdClick();
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    GrmFeedObj.this.onAdClick();
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // Records the eCPM and config the same way as the express path, but without
                    // the checkSlotId report.
                    if (ad != null && ad.getMediationManager() != null && ad.getMediationManager().getShowEcpm() != null) {
                        int currentEcmp = (int) Float.parseFloat(ad.getMediationManager().getShowEcpm().getEcpm());
                        commonParams().setRealEcpm(currentEcmp);
                        String slotId = ad.getMediationManager().getShowEcpm().getSlotId();
                        commonParams().getExtra().thirdAdConfig = GrmUtil.getAdConfigByPlaceId(slotId);

                        String showLog = "GrmFeedObj 222 onAdShow v: " + slotId + " thirdAdConfig: " + commonParams().getExtra().thirdAdConfig;

                        if (commonParams().getExtra().configLevel == 0 && commonParams().getExtra().thirdAdConfig != null) {
                            commonParams().getExtra().configApplied = true;
                            commonParams().getExtra().configLevel = commonParams().getExtra().thirdAdConfig.level;
                        }
                    }
                    GrmFeedObj.this.onAdExposed();
                }
            });
        }
        // Replays an exposure that setExposed recorded before view-binder registration finished.
        if (isExposed && interactionListener != null) {
            interactionListener.onAdExposed(this);
        }

    }

    public void setExposed () {
        isExposed = true;
    }

    /**
     * Reports event "66-2-9" when the slot that actually showed differs from the placeId of the
     * chosen config, sending the config's cp and both SDK names; it does nothing without a config
     * or slot id.
     */
    private void checkSlotId(MediationAdEcpmInfo ai) {
        if (ai != null && commonParams().getExtra().thirdAdConfig != null) {
            String slot = ai.getSlotId();
            String adConfigSlot = commonParams().getExtra().thirdAdConfig.placeId;
            if (slot != null && !slot.equals(adConfigSlot)) {
                HashMap<String, String> data = new HashMap<>();
                data.put("bestCp", commonParams().getExtra().thirdAdConfig.cp);
                data.put("customSdkName", ai.getCustomSdkName());
                data.put("sdkName", ai.getSdkName());
                AppContext.report("66-2-9", "show", 0, "", data);
            }
        }
    }


    @Override
    public boolean beforeAddViewRegister() {
        // These two cp values always return true; every other cp depends on
        // AdViewHelper.isDisabled.
        if ("domob".equals(commonParams().getCp()) || "galtedor".equals(commonParams().getCp())) {
            return true;
        }
        return AdViewHelper.isDisabled(this);
    }

    @Override
    public boolean recordShouldExposed() {
        return true;
    }


    @Override
    public String getAbsCp() {
        if (!TextUtils.isEmpty(absCp)) {
            return absCp;
        }
        return super.getAbsCp();
    }

    @Override
    public String getReportCp() {
        if (!TextUtils.isEmpty(reportCp)) {
            return reportCp;
        }
        return super.getReportCp();
    }

    @Override
    public View getIconView() {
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
    public void startRender(Function1<View> consumer) {
        // Sets an express render listener that hands the rendered view to the consumer, then
        // starts rendering; with no SDK ad the consumer is never called.
        if (nativeAd != null) {
            nativeAd.setExpressRenderListener((view, width, height, isExpress) -> consumer.call(view));

            nativeAd.render();
        }
    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd != null)
            nativeAd.win((double) price);
    }

    @Override
    public void biddingFail(int lossPrice, int reason, String winCp, BiddingReport report) {
        if (nativeAd != null) {
            // Reason 2 sends loss code "201", any other reason sends "102"; the winning cp is
            // mapped through GrmUtils.getAdn before it is passed on.
            if (reason == 2) {
                nativeAd.loss((double) lossPrice, "201", GrmUtils.getAdn(winCp));
            } else {
                nativeAd.loss((double) lossPrice, "102", GrmUtils.getAdn(winCp));
            }
        }
    }

    @Override
    public int getAdPriceWeight() {
        // A non-zero weight field takes precedence over the base class price weight.
        if (weight != 0) {
            return weight;
        }
        return super.getAdPriceWeight();
    }

    @Override
    public View getNativeView(Context context) {
        if (nativeAd == null) return null;
        // The SDK view is fetched on the first call and cached in nativeView, so later calls
        // return the same instance.
        if (nativeView != null) {
            return nativeView;
        }

        nativeView = nativeAd.getAdView();
        return nativeView;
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
    public String buttonStr() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getButtonText();
    }

    @Override
    public boolean isHasEComInfo() {
        // True only when the e-commerce model exists and reports its own e-commerce info.
        return eComModel != null && eComModel.hasEComInfo();
    }

    @Override
    public String getDiscountDesc() {
        return eComModel != null ? eComModel.getDiscountDesc() : "";
    }


    //===============================视频直播======================

    /**
     * 是否是直播广告
     */
    @Override
    public boolean isLiveAd() {
        // Requires both a parsed live model and that model's own live-ad flag.
        return liveModel != null && liveModel.isLiveAd();
    }

    /**
     * 直播间名称
     */
    @Override
    public String getLiveName() {
        return liveModel != null ? liveModel.getLiveName() : "";
    }

    /**
     * 直播间观看人数
     */
    @Override
    public int getViewNumber() {
        return liveModel != null ? liveModel.getViewNumber() : 0;
    }


    /**
     * 是否有优惠券
     */
    @Override
    public boolean hasCoupon() {
        return liveModel != null && liveModel.hasCoupon();
    }

    /**
     * 优惠券金额
     */
    @Override
    public int getCouponAmount() {
        return liveModel != null ? liveModel.getCouponAmount() : 0;
    }

    /**
     * 商品名称
     */
    @Override
    public String getGoodsName() {
        return liveModel != null ? liveModel.getGoodsName() : "";
    }

    /**
     * 销售数量
     */
    @Override
    public int getSellCount() {
        return liveModel != null ? liveModel.getSellCount() : 0;
    }

    /**
     * 优惠券使用门槛
     */
    @Override
    public int getCouponThreshold() {
        return liveModel != null ? liveModel.getCouponThreshold() : 0;
    }

    /**
     * 优惠券使用门槛
     */
    @Override
    public boolean isThreshold() {
        return liveModel != null && liveModel.isThreshold();
    }

    /**
     * 优惠券开始有效时间
     */
    @Override
    public String getCouponStartTime() {
        return liveModel != null ? liveModel.getCouponStartTime() : "";
    }

    /**
     * 优惠券过期时间
     */
    @Override
    public String getCouponExpireTime() {
        return liveModel != null ? liveModel.getCouponExpireTime() : "";
    }

    @Override
    public void viewWillAppear (View view) {
        // The four visibility callbacks delegate to AdViewHelper: about to appear records exposure
        // against the view, about to disappear pauses, appeared starts, and disappeared releases.
        AdViewHelper.recordExposure(this, view);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }
}

/*
 * Adapts an SDK native ad to the shared BaseNativeAd contract, so callers read title, description,
 * images, logo, button text and app details through one interface while the SDK tracks impressions
 * and clicks. Each content getter reads the SDK's native response and falls back to null, an empty
 * list or a fixed size when the ad or its response is missing. registerViewForInteraction binds
 * views to the SDK and forwards its show and click events to the base class. biddingSuccess and
 * biddingFail report auction results to the SDK, and biddingFail then destroys the ad, after which
 * the null guards turn every getter into its fallback.
 */
package ad.domob.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.core.slot.AdRequest;
import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import adsdk.bidding.BiddingReport;

public class DomobNativeAd extends BaseNativeAd<DMNativeAd, View> {

    /**
     * registered keeps SDK registration to one time per ad; exposed is set only through setExposed
     * and lets later registrations replay the exposure to a new listener.
     */
    public boolean registered = false , exposed = false;

    public DomobNativeAd(DMNativeAd nativeAd, AdRequest slot) {
        super(nativeAd, slot);
    }

    @Override
    public void destroy() {
        recyclerMeomory();

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        super.destroy();
    }

    @Override
    public boolean isValid() {
        return (System.currentTimeMillis() - loadTime()) <= 30 * 60 * 1000;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public boolean beforeAddViewRegister() {
        return true;
    }

    @Override
    public void viewWillAppear(View adView) {
        AdViewHelper.recordExposure(DomobNativeAd.this, adView);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(DomobNativeAd.this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(DomobNativeAd.this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(DomobNativeAd.this);
    }

    @Override
    public void registerViewForInteraction(View adContainer, View mideaView, View interactiveView, List<View> clickViews, List<View> creativeViews, List<View> customClicks, AdListener2 listener) {
        super.registerViewForInteraction(adContainer, mideaView, interactiveView, clickViews, creativeViews, customClicks, listener);

        if (!registered) {
            if (nativeAd != null) {
                registered = true;

                // The SDK reports impressions and clicks through this listener, which hands them
                // to the base class's onAdExposed and onAdClick.
                nativeAd.registerNativeAdInteraction(((Activity) adContainer.getContext()), (android.view.ViewGroup) adContainer, clickViews, new DMNativeAd.NativeAdListener() {
                    @Override
                    public void onAdShow() {
                        onAdExposed();
                    }

                    @Override
                    public void onAdClick() {
                        DomobNativeAd.this.onAdClick();
                    }
                });
            }
        } else {
            if (exposed) {
                listener.onAdExposed(DomobNativeAd.this);
            }
        }
    }

    public void setExposed() {
        exposed = true;
    }













    @Override
    public void biddingSuccess(int ecpm) {
        if (nativeAd != null) {
            nativeAd.biddingSuccess(ecpm);
        }
    }

    @Override
    public void biddingFail(int ecpm, int reason, String ad_id, BiddingReport biddingReportBean) {
        // Maps the caller's reason to the SDK's loss code: 2 becomes TIMEOUT, 0 becomes
        // BUY_THROUGH_OTHER_CHANNEL, and any other value, such as 1, becomes UNKNOWN.
        if (nativeAd != null) {
            if (reason == 2) { // 竞价超时
                nativeAd.biddingFailed(ecpm, DMAdBiddingCode.TIMEOUT);
            } else if (reason == 0) { // 其他渠道胜出
                nativeAd.biddingFailed(ecpm, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            } else {
                nativeAd.biddingFailed(ecpm, DMAdBiddingCode.UNKNOWN);
            }
        }

        // A lost bid ends this ad's life even when the SDK ad is already gone, so the loser is
        // released right after the loss is reported.
        destroy();
    }





    @Override
    public int width() {
        // Without a response the width falls back to 1 while the height falls back to 0.
        return nativeAd != null && nativeAd.getNativeResponse() != null ? nativeAd.getNativeResponse().getWidth() : 1;
    }

    @Override
    public int height() {
        return nativeAd != null && nativeAd.getNativeResponse() != null ? nativeAd.getNativeResponse().getHeight() : 0;
    }

    @Override
    public View getNativeView(Context context) {
        return null;
    }



    @Override
    public String getTitle() {
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            return nativeAd.getNativeResponse().getTitle();
    }
        return null;
    }

    @Override
    public String getDesc() {
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            return nativeAd.getNativeResponse().getDesc();
    }
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            List<String> imgUrlList = nativeAd.getNativeResponse().getImgUrlList();
            if (imgUrlList != null) {
                for (String url : imgUrlList) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    @Override
    public String getIconUrl() {
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            return nativeAd.getNativeResponse().getAdLogoUrl();
        }
        return null;
    }

    @Override
    public String getLogoUrl() {
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            return nativeAd.getNativeResponse().getAdLogoUrl();
        }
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
    public String buttonStr() { // 点击文案
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            return nativeAd.getNativeResponse().getAdWords();
        }
        return null;
    }


    @Override
    public String getPendantUrl() {
        return null;
    }


    @Override
    public YYAdAppInfo getAppInfo() {
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            YYAdAppInfo info = new YYAdAppInfo(getCp(), nativeAd.getNativeResponse().getAppName(), nativeAd.getNativeResponse().getAppDeveloper(), nativeAd.getNativeResponse().getAppVersion(), nativeAd.getNativeResponse().getAppPackageName());
            info.setPermissionsUrl(nativeAd.getNativeResponse().getAppPermissionUrl());
            info.setPrivacyAgreement(nativeAd.getNativeResponse().getAppPrivacyUrl());
            info.setIntroduce(nativeAd.getNativeResponse().getAppIntroductionUrl());
            info.setApkSizeBytes(nativeAd.getNativeResponse().getAppSize());
            return info;
        }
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

/*
 * Requests Baidu feed ads for one AdRequest and turns each returned NativeResponse into a
 * configured BaiduNativeAd. On success the listener gets onAdCreated for each ad, then one
 * onAdLoad with the whole list. A request failure, no ad, or a null or empty list each produce
 * onLoadFailure followed by onError.
 */
package app.ad.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;

import ad.core.slot.AdRequest;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import app.ad.sdk.core.view.factory.AdFactory;
import ma.my.m0.vendor.baidu.BaiduUtils;

/**
 * 百度信息流原生广告加载
 */
public class BaiduNativeAdLoader {
    public void loadAd(Context context, AdRequest adRequest, AdFactory adFactory, NativeAdLoadListener nativeAdListener) {
        // A loadTimeout of zero or less falls back to 3000, so a configured -1 becomes 3000 while
        // 5000 stays 5000.
        int expressTimeout = adRequest.adContentItem.config.loadTimeout <= 0 ? 3000 : adRequest.adContentItem.config.loadTimeout;
        // 下载类广告的二次确认策略
        RequestParameters requestParameters = BaiduUtils.buildRequestParameters(new RequestParameters.Builder().downloadAppConfirmPolicy(1), adRequest.siteId, adRequest.adContentItem.getCustomParams());

        // init manager
        BaiduNativeManager baiduManager = new BaiduNativeManager(context, adRequest.adContentItem.config.placeId, true, expressTimeout);
        // App id, Wi-Fi-only video caching and the bid floor are all set on the manager before
        // loadFeedAd is called.
        baiduManager.setAppSid(adRequest.adContentItem.config.appKey);
        baiduManager.setCacheVideoOnlyWifi(true);
        baiduManager.setBidFloor(adRequest.adContentItem.bidFloor());

        baiduManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int errorCode, String message, NativeResponse nativeResponse) {
                nativeAdListener.onLoadFailure(errorCode, message, adRequest);
                nativeAdListener.onError(errorCode, message, adRequest);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list is reported as a failure with code 0 rather than as an
                // empty successful load.
                if (list != null && list.size() > 0) {
                    List<NativeAd2> nativeAdList = new ArrayList<>();
                    for (NativeResponse nativeResponse : list) {
                        // Every wrapper shares the same AdRequest and factory. Material, render
                        // and behavior codes are derived from each response by BaiduUtils.
                        BaiduNativeAd nativeAd = new BaiduNativeAd(nativeResponse, adRequest);
                        nativeAd.setFactory(adFactory);
                        nativeAd.setStyle(adRequest.requestAdType);
                        nativeAd.setMaterial(BaiduUtils.getMaterialTypeCode(nativeResponse));
                        nativeAd.setRenderType(BaiduUtils.getNativeTypeCode(nativeResponse));
                        nativeAd.setBehavior(BaiduUtils.getActionTypeCode(nativeResponse));
                        nativeAd.setCp("baidu");
                        nativeAd.setAdRequestId("");
                        nativeAd.setEcpm(BaiduUtils.parseEcpm(nativeResponse.getECPMLevel()));
                        nativeAd.setAdName("百度广告");
                        nativeAd.setBannerLogo(R.mipmap.ban_logo_bd);
                        nativeAdListener.onAdCreated(nativeAd);
                        nativeAdList.add(nativeAd);
                    }
                    nativeAdListener.onAdLoad(nativeAdList);
                } else {
                    nativeAdListener.onLoadFailure(0, "", adRequest);
                    nativeAdListener.onError(0, "list error", adRequest);
                }
            }

            // Landing-page close and video cache results are ignored; only the load and the two
            // failure callbacks reach the listener.
            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int errorCode, String message, NativeResponse nativeResponse) {
                // No ad is reported like a request failure, with the SDK's code and message passed
                // to both callbacks.
                nativeAdListener.onLoadFailure(errorCode, message, adRequest);
                nativeAdListener.onError(errorCode, message, adRequest);
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }
        });
    }
}

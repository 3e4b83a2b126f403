/*
 * Loads one express feed ad from the ad SDK for an AdRequest and wraps it in a configured
 * NativeExpressAd. The slot takes its placement id and view size from the request. The load
 * sequence and primeRit from the request's AdConfig are added only when primeRit is non-empty. The
 * SDK answers asynchronously: on failure the listener gets onLoadFailure then onError, and on
 * success it gets onAdLoaded then onAdLoad with the same wrapper.
 */
package ad.express.feed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evveza.common.YYLog;

import java.util.List;

import ad.core.slot.AdRequest;
import ad.core.drawad.AdLoadListener;
import app.ad.config.AdConfig;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.adapter2.NativeAdUtils;
import app.ad.manager.AdManager;

/**
 * 模版信息流广告加载解析
 */
public class NativeExpressAdLoader {

    public void loadNativeExpressAd2(Context context, final AdRequest adRequest, final AdFactory factory, final AdLoadListener listener) {
        // Requests a single ad, with the express view sized by the request; the image size is
        // fixed at 640 by 320.
        AdSlot.Builder adSlot = new AdSlot.Builder().setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adRequest.width, adRequest.height)
                .setImageAcceptedSize(640, 320);
        AdConfig ttOption = adRequest.ttOption;
        // Both loadSeq and primeRit are set only when primeRit is non-empty, so a missing config
        // sends the plain slot.
        if (ttOption != null && !TextUtils.isEmpty(ttOption.primeRit)) {
            // The log message is only assembled when logging is enabled in the AdManager settings.
            if (AdManager.getInstance().getSettings().isLogEnabled()) {
                YYLog.logD("tt_record","模板信息流：请求前设置请求轮数及代码位，siteId = " + adRequest.siteId + " loadSeq = " + adRequest.ttOption.loadSeq + " primeRit = " + adRequest.ttOption.primeRit);
            }
            adSlot.setAdloadSeq(adRequest.ttOption.loadSeq).setPrimeRit(adRequest.ttOption.primeRit);
        }

        TTAdNative nativeAd = TTAdSdk.getAdManager().createAdNative(context);
        //请求广告
        nativeAd.loadNativeExpressAd(adSlot.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadFailure(code, message, adRequest);
                listener.onError(code, message, adRequest);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads_) {
                // An empty or null result becomes a failure with code 0 and message "null", and no
                // wrapper is created.
                if (ads_ == null || ads_.size() == 0) {
                    listener.onLoadFailure(0, "null", adRequest);
                    listener.onError(0, "null", adRequest);
                    return;
                }

                // Only the first ad is used, since one was requested. Style is set to 15 here
                // against 16 in the banner loader, and the eCPM comes from
                // NativeAdUtils.getBiddingPrice.
                NativeExpressAd ad = new NativeExpressAd(ads_.get(0), adRequest);
                ad.setFactory(factory);
                ad.setStyle(15);
                ad.setMaterial(4);
                ad.setBehavior(0);
                ad.setCp("toutiao");
                ad.setAdRequestId("");
                ad.setEcpm(NativeAdUtils.getBiddingPrice(ads_.get(0)));
                listener.onAdLoaded(ad);
                listener.onAdLoad(ad);
            }
        });
    }

}

/*
 * Requests a single express banner from the ad SDK for an AdRequest and turns the result into a
 * configured BannerAd. The slot is built from the request's placement id and size. When the
 * request carries an AdConfig with a non-empty primeRit, its load sequence and primeRit are added
 * to the slot as well. Results arrive asynchronously on the SDK listener: a failure calls
 * onLoadFailure then onError with the same arguments, and a success calls onAdLoaded then onAdLoad
 * with the same wrapper.
 */
package ad.express.banner;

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
 * 模版banner广告加载解析
 */
public class BannerAdLoader {
    public void loadBannerAd(Context context, final AdRequest adRequest, final AdFactory factory, final AdLoadListener listener) {
        // Asks for exactly one ad, with the express view sized by the request's width and height;
        // the image size is fixed at 640 by 320.
        AdSlot.Builder adSlot = new AdSlot.Builder().setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adRequest.width, adRequest.height)
                .setImageAcceptedSize(640, 320);
        AdConfig ttOption = adRequest.ttOption;
        // loadSeq is only applied together with a non-empty primeRit. A null ttOption or an empty
        // primeRit leaves the slot without either value.
        if (ttOption != null && !TextUtils.isEmpty(ttOption.primeRit)) {
            // The log string is only built when logging is enabled in the AdManager settings.
            if (AdManager.getInstance().getSettings().isLogEnabled()) {
                YYLog.logD("tt_record","模板banner：请求前设置请求轮数及代码位，siteId = " + adRequest.siteId + " loadSeq = " + adRequest.ttOption.loadSeq + " primeRit = " + adRequest.ttOption.primeRit);
            }
            adSlot.setAdloadSeq(adRequest.ttOption.loadSeq).setPrimeRit(adRequest.ttOption.primeRit);
        }

        TTAdNative nativeAd = TTAdSdk.getAdManager().createAdNative(context);
        nativeAd.loadBannerExpressAd(adSlot.build(), new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                listener.onLoadFailure(code, message, adRequest);
                listener.onError(code, message, adRequest);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAds) {
                // A null or empty list is reported as a failure with code 0 and the text "null",
                // and the method returns before any wrapper is made.
                if (ttNativeExpressAds == null || ttNativeExpressAds.size() == 0) {
                    listener.onLoadFailure(0, "null", adRequest);
                    listener.onError(0, "null", adRequest);
                    return;
                }

                // Only the first ad is wrapped, matching the single ad requested. The factory and
                // fixed style, material, behavior and cp values are set before listeners see the
                // ad, and its eCPM comes from NativeAdUtils.getBiddingPrice.
                BannerAd ad = new BannerAd(ttNativeExpressAds.get(0), adRequest);
                ad.setFactory(factory);
                ad.setStyle(16);
                ad.setMaterial(4);
                ad.setBehavior(0);
                ad.setCp("toutiao");
                ad.setAdRequestId("");
                ad.setEcpm(NativeAdUtils.getBiddingPrice(ttNativeExpressAds.get(0)));
                listener.onAdLoaded(ad);
                listener.onAdLoad(ad);
            }
        });
    }

}

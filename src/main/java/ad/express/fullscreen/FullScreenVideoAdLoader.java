/*
 * Requests a full-screen video ad from the ad SDK and wraps the result in a configured
 * FullScreenVideoAd. The slot uses the request's placement id with fixed portrait-sized
 * dimensions. The request's load sequence and primeRit are added only when primeRit is non-empty.
 * On the asynchronous callbacks, a failure calls onLoadFailure then onError and a load calls
 * onAdLoaded then onAdLoad. The cache notifications are ignored.
 */
package ad.express.fullscreen;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.evveza.common.YYLog;

import ad.core.slot.AdRequest;
import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import app.ad.config.AdConfig;
import app.ad.adapter2.NativeAdUtils;
import app.ad.manager.AdManager;

/**
 * 模版全屏广告加载解析
 */
public class FullScreenVideoAdLoader {

    public void loadFullScreenVideoAd2(Context context, final AdRequest adRequest, final FullScreenLoadListener listener) {
        // Express view and image sizes are both fixed at 1080 by 1920 instead of coming from the
        // request.
        AdSlot.Builder adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1);//表明请求的广告方向
        AdConfig ttOption = adRequest.ttOption;
        // loadSeq and primeRit are only set together, and only for a non-empty primeRit.
        if (ttOption != null && !TextUtils.isEmpty(ttOption.primeRit)) {
            // The log text is built only when logging is enabled in the AdManager settings.
            if (AdManager.getInstance().getSettings().isLogEnabled()) {
                YYLog.logD("tt_record","模板全屏：请求前设置请求轮数及代码位，siteId = " + adRequest.siteId + " loadSeq = " + adRequest.ttOption.loadSeq + " primeRit = " + adRequest.ttOption.primeRit);
            }
            adSlot.setAdloadSeq(adRequest.ttOption.loadSeq).setPrimeRit(adRequest.ttOption.primeRit);
        }

        TTAdNative nativeAd = TTAdSdk.getAdManager().createAdNative(context);
        //请求广告
        nativeAd.loadFullScreenVideoAd(adSlot.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadFailure(code, message, adRequest);
                listener.onError(code, message, adRequest);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // The single ad from the callback is wrapped directly. No AdFactory is set, as
                // this loader receives none, and the eCPM comes from
                // NativeAdUtils.getBiddingPrice.
                FullScreenVideoAd ad = new FullScreenVideoAd(ttFullScreenVideoAd, adRequest);
                ad.setStyle(12);
                ad.setMaterial(4);
                ad.setBehavior(0);
                ad.setCp("toutiao");
                ad.setAdRequestId("");
                ad.setEcpm(NativeAdUtils.getBiddingPrice(ttFullScreenVideoAd));
                listener.onAdLoaded(ad);
                listener.onAdLoad(ad);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

}

/*
 * Requests native ads from the ad SDK for one AdRequest and passes each result to the listener as
 * a TtNativeAdAdapter. loadAd builds an AdSlot from the request's config: placement id, image size
 * and count, plus load sequence and preferred code position when ttOption supplies them. It then
 * starts an asynchronous load. The SDK callback either reports failure through both onLoadFailure
 * and onError, or wraps and tags every returned ad, announces each one via onAdAdapterReady and
 * delivers the whole list through onAdLoad.
 */
package app.ad.adapter.csj;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.R;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;

import app.ad.manager.AdManager;
import app.ad.adapter2.NativeAdUtils;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import app.ad.config.AdConfig;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.slot.AdRequest;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class NativeAdLoader {

    /**
     * Returns before any ad arrives; results come later through the listener. The factory is
     * attached to every adapter created from this request.
     */
    public void loadAd(Context context, final AdRequest adRequest, final AdFactory factory, final NativeAdLoadListener listener){
        // A non-positive reqCount is raised to 1, so at least one ad is always requested: reqCount
        // 0 or -2 asks for 1, reqCount 3 asks for 3.
        int numInt = adRequest.adContentItem.config.reqCount;
        if (numInt <= 0) {
            numInt = 1;
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)// 是否支持DeepLink
                .setImageAcceptedSize(adRequest.width,adRequest.height)//设置图片宽高
                .setNativeAdType(1) //请求原生广告时候的广告类型
                .setAdCount(numInt); //请求原生广告时请求的广告数量
        AdConfig ttOption = adRequest.ttOption;
        // Sequence and preferred code position are set only when ttOption exists and its primeRit
        // is non-empty. The debug log dereferences adRequest.ttOption, so it must stay inside this
        // null check.
        if (ttOption != null && !TextUtils.isEmpty(ttOption.primeRit)) {
            if (AdManager.getInstance().getSettings().isDebugEnabled()){
                YYLog.logD("tt_record", "banner自渲染：请求前设置请求轮数及代码位，siteId = "+ adRequest.siteId +" loadSeq = "
                        + adRequest.ttOption.loadSeq +" primeRit = " + adRequest.ttOption.primeRit);
            }

            builder.setAdloadSeq(adRequest.ttOption.loadSeq); //请求次序
            builder.setPrimeRit(adRequest.ttOption.primeRit); //首选代码位

        }

        TTAdNative adListenerAdapter = TTAdSdk.getAdManager().createAdNative(context);
        adListenerAdapter.loadNativeAd(builder.build(),
                new TTAdNative.NativeAdListener() {
                    @Override
                    public void onError(int code,String message) {
                        // Both failure callbacks fire for the same error, onLoadFailure first,
                        // carrying the SDK's code and message unchanged.
                        listener.onLoadFailure(code, message, adRequest);
                        listener.onError(code, message, adRequest);
                    }

                    @Override
                    public void onNativeAdLoad(List<TTNativeAd> ads) {
                        // A null or empty list is reported as a failure with code 0, so onAdLoad
                        // is never called with an empty list.
                        if (ads == null || ads.isEmpty()) {
                            listener.onLoadFailure(0, "list empty", adRequest);
                            listener.onError(0, "list empty", adRequest);
                            return;
                        }
                        List<NativeAd2> resultList = new ArrayList<>();
                        for (TTNativeAd ad :ads){
                            TtNativeAdAdapter adapter = new TtNativeAdAdapter(ad, adRequest);
                            adapter.setFactory(factory);
                            // Live ads are forced to the NATIVE_LIVE style and ignore the
                            // requested type. isLiveAd depends on goodsInfo, which the adapter's
                            // constructor builds.
                            if (adapter.isLiveAd()){
                                adapter.setStyle(YYAdStyle.NATIVE_LIVE);
                            }else {
                                adapter.setStyle(adRequest.requestAdType);
                            }
                            adapter.setMaterial(NativeAdUtils.getImageStyle(ad));
                            adapter.setBehavior(NativeAdUtils.getInteractionCode(ad));
                            adapter.setCp("toutiao");
                            adapter.setAdRequestId(NativeAdUtils.getRequestId(ad));
                            adapter.setEcpm(NativeAdUtils.getBiddingPrice(ad));
                            adapter.setAdName("穿山甲广告");
                            adapter.setBannerLogo(R.mipmap.ban_logo_csj);
                            // Each adapter is announced as soon as it is configured, before the
                            // complete list is delivered.
                            listener.onAdAdapterReady(adapter);
                            resultList.add(adapter);
                        }
                        // The list keeps the SDK's order and holds one adapter per returned ad.
                        listener.onAdLoad(resultList);
                    }
                });

    }
}

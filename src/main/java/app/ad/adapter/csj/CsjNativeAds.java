package app.ad.adapter.csj;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;

import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.adapter2.NativeAdUtils;
import app.ad.sdk.core.view.factory.AdFactory;
import com.evveza.ad.base.v2.macro.YYAdStyle;

/**
 * Shared steps of the CSJ self-render loaders (feed, draw, insert, patch): the slot built from the
 * request, and each returned ad wrapped in a TtNativeAdAdapter the same way NativeAdLoader does.
 */
final class CsjNativeAds {

    private CsjNativeAds() {
    }

    static AdSlot.Builder slotBuilder(AdRequest adRequest) {
        int numInt = adRequest.adContentItem.config.reqCount;
        if (numInt <= 0) {
            numInt = 1;
        }
        return new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adRequest.width, adRequest.height)
                .setAdCount(numInt);
    }

    static void onError(int code, String message, AdRequest adRequest, NativeAdLoadListener listener) {
        listener.onLoadFailure(code, message, adRequest);
        listener.onError(code, message, adRequest);
    }

    static void deliver(List<? extends TTNativeAd> ads, AdRequest adRequest, AdFactory factory, NativeAdLoadListener listener) {
        if (ads == null || ads.isEmpty()) {
            onError(0, "list empty", adRequest, listener);
            return;
        }
        List<NativeAd2> resultList = new ArrayList<>();
        for (TTNativeAd ad : ads) {
            TtNativeAdAdapter adapter = new TtNativeAdAdapter(ad, adRequest);
            adapter.setFactory(factory);
            if (adapter.isLiveAd()) {
                adapter.setStyle(YYAdStyle.NATIVE_LIVE);
            } else {
                adapter.setStyle(adRequest.requestAdType);
            }
            adapter.setMaterial(NativeAdUtils.getImageStyle(ad));
            adapter.setBehavior(NativeAdUtils.getInteractionCode(ad));
            adapter.setCp("toutiao");
            adapter.setAdRequestId(NativeAdUtils.getRequestId(ad));
            adapter.setEcpm(NativeAdUtils.getBiddingPrice(ad));
            adapter.setAdName("穿山甲广告");
            adapter.setBannerLogo(R.mipmap.ban_logo_csj);
            listener.onAdAdapterReady(adapter);
            resultList.add(adapter);
        }
        listener.onAdLoad(resultList);
    }
}

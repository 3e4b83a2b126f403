/*
 * Requests native ads for one slot through the ad SDK and wraps each returned item in a feed
 * object the app's listener can render. loadAd builds a callback, creates the SDK loader with the
 * slot's place id and asks for reqCount ads. On success each item is tagged with style, material,
 * behavior, source, request id, price, name and corner logo. Each item is then passed to
 * onNativeAdReady, and the full list goes to onAdLoad. When no ad comes back, or the list is null
 * or empty, the listener gets onLoadFailure and then onError with the same code and message.
 */
package app.ad.gdt;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.R;
import com.evveza.ad.partner.guangdiantong.feed.GDTNativeFeedObj;

import java.util.ArrayList;
import java.util.List;

import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.slot.AdRequest;
import ad.gdt.provider.GdtAdUtils;
import app.ad.manager.AdManager;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class GdtNativeAdLoader {

    public void loadAd(Context context, AdRequest adRequest, AdFactory factory, NativeAdLoadListener listener) {

        // The callback captures adRequest, factory and listener, so every result is tied to the
        // request that started this load.
        NativeADUnifiedListener wrapListener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Both failure callbacks receive the SDK's code and message, in this order.
                listener.onLoadFailure(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
                listener.onError(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is treated as a failure with code 0, using the same
                // two-call order as onNoAD.
                if (list != null && list.size() > 0) {
                    List<NativeAd2> adList = new ArrayList<>();
                    for (NativeUnifiedADData data : list) {
                        GDTNativeFeedObj feedObj = new GDTNativeFeedObj(data, adRequest);
                        feedObj.setFactory(factory);
                        // Items whose picture ratio GdtAdUtils flags are forced to the native
                        // banner style. All others keep the ad type the request asked for.
                        if (GdtAdUtils.hasSpecialAspectRatio(data)) {
                            feedObj.setStyle(YYAdStyle.NATIVE_BANNER_203);

                        } else {
                            feedObj.setStyle(adRequest.requestAdType);
                        }

                        if (AdManager.getInstance().getSettings().isDebugMode()) {
                            String debugMsg = "onADLoaded 111 title: " + data.getTitle() + " desc: " + data.getDesc()
                                    + " width: " + data.getPictureWidth() + " height: " + data.getPictureHeight() + " img: " + data.getImgUrl();
                            for (String imgUrl : data.getImgList()) {
                                String imgDebugMsg = "onADLoaded 222 title: " + data.getTitle() + " desc: " + data.getDesc()
                                        + " width: " + data.getPictureWidth() + " height: " + data.getPictureHeight() + " img: " + imgUrl;

                            }
                        }

                        feedObj.setMaterial(GdtAdUtils.getPatternType(data));
                        feedObj.setBehavior(GdtAdUtils.getAppAdType(data));
                        feedObj.setCp("guangdiantong");
                        feedObj.setInspectRepeat(true);

                        /** 获取广告的 requestId */
                        String requestId = GdtAdUtils.getRequestId(data.getExtraInfo());
                        // The request id is read from the item's extra info, so each feed object
                        // carries its own id rather than one shared per request.
                        feedObj.setAdRequestId(requestId);

                        /** 获取广告预估价格 */
                        feedObj.setEcpm(data.getECPM());

                        /** 广告名称 */
                        feedObj.setAdName("广点通广告");

                        /** 角标logo */
                        feedObj.setBannerLogo(R.mipmap.ban_logo_gdt);

                        if (AdManager.getInstance().getSettings().isDebugMode()) {
                            String debugMsg = "自渲染 广告标题: " + feedObj.getTitle()
                                    + " 广告描述: " + feedObj.getDesc()
                                    + " Acme唯一请求Id: " + feedObj.commonParams().getSlot().sign
                                    + " 应用Id: " + feedObj.commonParams().getSlot().adContentItem.config.appKey
                                    + " 代码位: " + feedObj.commonParams().getSlot().adContentItem.config.placeId;

                        }

                        // Each ad is reported as soon as it is built, so onNativeAdReady fires
                        // once per item before onAdLoad receives the whole list.
                        listener.onNativeAdReady(feedObj);
                        adList.add(feedObj);
                    }
                    listener.onAdLoad(adList);
                } else {
                    listener.onLoadFailure(0, "list null", adRequest);
                    listener.onError(0, "list null", adRequest);
                }
            }
        };
        // The SDK loader lives only in this method, and results come back through the callback
        // above.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context,
                adRequest.adContentItem.config.placeId, wrapListener);
        nativeUnifiedAD.setMaxVideoDuration(300);
        nativeUnifiedAD.setMinVideoDuration(1);

        // A reqCount of zero or below falls back to a single ad. For example, 0 requests 1 and 3
        // requests 3.
        int reqCount = adRequest.adContentItem.config.reqCount;
        nativeUnifiedAD.loadData(reqCount >0 ? reqCount : 1);
    }
}

/*
 * Requests one self-rendered native ad from the Qumeng SDK for the slot in adContent and, once it
 * loads, either adds it to the reading ad pool or shows it at once in the given group. The method
 * checks the network, builds a request whose listener holds all the result handling, and fires it
 * through AiClkAdManager. The loaded object is wrapped in a NativeSelfRenderObj, which does the
 * actual rendering. Every failure path reports through AdEventEngine.loadAdError with code 0.
 */
package com.evveza.ad.partner.QuTouTiao.selfrender;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.qutoutiao.QTTUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

public class NativeSelfRender {

    /**
     * Returns as soon as the request is sent. The ad arrives later through the listener, so
     * callers must not expect anything to be shown when this method returns.
     */
    public void loadAd(final Context context, final ViewGroup group, final AdContent adContent,
                       final YYAdViewSingleFactory factory) {

        // When offline, the error is reported and no request is built, so the listener below never
        // runs.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }

        /**自渲染相关*/
        AdRequestParam adParam = new AdRequestParam.Builder()
                .adslotID(adContent.getPlaceId())
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(final IMultiAdObject iMultiNativeAdObject) {
                        // 广告加载成功
                        if (iMultiNativeAdObject == null) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "adObject is null");
                            return;
                        }

                        // The pair is read as (width, height), as in
                        // NativeSelfRenderObj.isVerticalAd. A taller-than-wide medium such as
                        // 720x1280 sets size type 2. Square or wide media, or a null pair, leave
                        // the size type unchanged.
                        Pair pair = iMultiNativeAdObject.getMediaSize();
                        if (pair != null) {
                            if ((Integer) pair.second > (Integer) pair.first) {
                                adContent.setSizeType(2);
                            }
                        }

                        // 渠道666放入阅读广告池，其他直接展示
                        if (adContent.getSiteId() == AdSite.commonPool) {
                            // For pooled ads the SDK eCPM is stored both on adContent and on the
                            // wrapper's ecpmLevel before pooling. The wrapper goes in a
                            // one-element array because addAd takes an array.
                            adContent.setRealEcpmLevel(iMultiNativeAdObject.getECPM());
                            AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                            NativeSelfRenderObj[] objs = new NativeSelfRenderObj[1];
                            NativeSelfRenderObj obj = new NativeSelfRenderObj(iMultiNativeAdObject, adContent, factory);
                            obj.setType(QTTUtils.getType(iMultiNativeAdObject));
                            obj.ecpmLevel = iMultiNativeAdObject.getECPM();
                            objs[0] = obj;
                            ReadAdPool.getInstance().addAd(context, objs);
                        } else {
                            // The direct-show path sets no ecpmLevel here. Instead, showAd writes
                            // the SDK eCPM into adContent itself when the ad is not bidding.
                            AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                            NativeSelfRenderObj obj = new NativeSelfRenderObj(iMultiNativeAdObject, adContent, factory);
                            obj.setType(QTTUtils.getType(iMultiNativeAdObject));
                            obj.showAd(context, group);
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        // 广告加载失败
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, msg);
                    }
                })
                .build();
        // If createAdRequest returns null, nothing is requested and no error or callback is ever
        // reported for this adContent.
        IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (iMultiAdRequest != null) {
            iMultiAdRequest.invokeADV(adParam);
        }

        // This runs whether or not a request was sent. It only raises the count to at least 1: 0
        // or -1 becomes 1, while 3 stays 3.
        if (adContent.reqCount <= 0) {
            adContent.reqCount = 1;
        }
    }
}

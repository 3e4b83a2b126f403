/*
 * Adapts DMAdSdk feed ads to CustomNativeAdapter through client-side bidding only.
 * startBiddingRequest reads the placement id and flags from serverExtra, initialises DMAdSdk if
 * needed, then loads either a template ad, which must render before a result is reported, or a
 * self-rendered native ad, which is reported at once. A success goes to the listener with the ad's
 * bid price in cents, a new id, a bidding-notice object and a NativeAdCmc wrapper, while failures
 * go through notifyBiddingFailed. The loaded ad is held in templateAd or nativeAd until destory
 * releases it.
 */
package com.bririvan.sdk.adapter.cmc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chrematistes.crestgain.core.api.CMCAdConst;
import com.chrematistes.crestgain.core.api.CMCBiddingListener;
import com.chrematistes.crestgain.core.api.CMCBiddingResult;
import com.chrematistes.crestgain.nativead.unitgroup.api.CustomNativeAdapter;
import com.bririvan.sdk.adapter.AdapterInfo;
import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.Logger;

import java.util.Map;

public class CmcFeedAd extends CustomNativeAdapter {
    /**
     * Null until startBiddingRequest finds CODE_ID. getNetworkPlacementId turns null or empty into
     * "".
     */
    public String codeId;
    public DMTemplateAd templateAd;
    public DMNativeAd nativeAd;
    public boolean useTemplate = true;
    public String requestId = "";
    public boolean closeDislikeDialog = false;

    @Override
    public void destory() {
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    //返回具体广告平台的版本号
    @Override
    public String getNetworkSDKVersion() {
        return DMAdSdk.config().getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return AdapterInfo.DOMOB;
    }

    @Override
    public String getNetworkPlacementId() {
        String placementId = TextUtils.isEmpty(codeId) ? "" : codeId;
        Logger.logDebug("CMC信息流->getNetworkPlacementId() -> codeId = " + placementId);
        return placementId;
    }

    /**
     * 竞价广告请求接口
     *
     * @param context     上下文
     * @param serverExtra CMC后台配置的自定义字段
     * @param localExtra  开发侧本地加载的扩展数据
     * @param listener    通知竞价广告是否加载成功
     * @return 始终返回true
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, CMCBiddingListener listener) {
        try {
            Logger.logTrace("CMC信息流->发起bidding竞价请求,serverExtra =" + (serverExtra == null ? "" : serverExtra.toString())
                    + " ,\nlocalExtra = " + (localExtra == null ? "" : localExtra.toString()));
            // CODE_ID gates the whole request: without it nothing loads and the listener gets a
            // failure. A non-String value throws ClassCastException and lands in the catch below.
            if (serverExtra != null && serverExtra.containsKey(AdapterInfo.CODE_ID)) {
                codeId = (String) serverExtra.get(AdapterInfo.CODE_ID);
                if (serverExtra.containsKey(AdapterInfo.FEED_TYPE)) {
                    // Boolean.valueOf(String) is true only for "true" in any case, so "1" or "yes"
                    // choose the native path. A Boolean value fails the cast and the request
                    // fails.
                    useTemplate = Boolean.valueOf((String) serverExtra.get(AdapterInfo.FEED_TYPE));
                }
                if(serverExtra.containsKey(AdapterInfo.CLOSE_DISLIKE_DIALOG)){
                    closeDislikeDialog = Boolean.valueOf((String) serverExtra.get(AdapterInfo.CLOSE_DISLIKE_DIALOG));
                }
                // 本地扩展字段
                if (localExtra != null && localExtra.containsKey(AdapterInfo.REQUEST_ID)) {
                    requestId = (String) localExtra.get(AdapterInfo.REQUEST_ID);
                }
                Logger.logTrace("CMC信息流->codeId = " + codeId + " , 是否模版渲染 = " + useTemplate);
                // Runs before every load. It returns early once DMAdSdk is initialised, so
                // permission keys in these extras only matter on the first successful init.
                DMSdkManager.getInstance().initSdk(context, serverExtra, localExtra);

                DMAdConfig adConfig = new DMAdConfig().setRequestId(requestId)
                        .setCodeId(codeId).setCloseDislikeDialog(closeDislikeDialog);
                if (useTemplate) {
                    loadFeedTemplateAd(context, adConfig, listener);
                } else {
                    loadFeedNativeAd(context, adConfig, listener);
                }
            } else {
                // 缺少广告位Id时直接回调竞价失败
                notifyBiddingFailed(listener, "广告位Id获取失败");
            }
        } catch (Throwable e) {
            Logger.logSilent("CMC信息流->竞价广告请求异常 : " + e);
            notifyBiddingFailed(listener, "广告请求失败");
        }
        return true;
    }

    // 非竞价广告请求，仅记录日志
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Nothing is loaded on the non-bidding path.
        Logger.logDebug("CMC信息流->发起正常广告请求");
    }

    // 加载模版广告
    public final void loadFeedTemplateAd(Context context, DMAdConfig adConfig, CMCBiddingListener listener) {
        DMAdSdk.getInstance().loadFeedAdTemplate(context, adConfig, new DMLoadTemplateAdListener() {
            @Override
            public void onSuccess(DMTemplateAd ad) {
                try {
                    if (ad == null) {
                        reportBiddingFailure(CmcFeedAd.this, listener, "广告对象为空");
                        return;
                    }
                    // Stored before rendering so that the render callbacks and destory can reach
                    // it.
                    templateAd = ad;
                    // One wrapper is shared by the show, click and dislike callbacks and the
                    // bidding result, so events reach the same object handed to the listener.
                    NativeAdCmc nativeAdCmc = new NativeAdCmc(ad, useTemplate);
                    ad.setTemplateAdListener(new DMTemplateAd.AdListener() {
                        @Override
                        public void onAdShow() {
                            if (nativeAdCmc != null) {
                                nativeAdCmc.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (nativeAdCmc != null) {
                                nativeAdCmc.onAdClick();
                            }
                        }

                        @Override
                        public void onRenderSuccess() {
                            if (listener != null && templateAd != null) {
                                // The result is sent only after the render succeeds, with the
                                // price taken from getBidPrice.
                                listener.onC2SBiddingResultWithCache(CMCBiddingResult.success(templateAd.getBidPrice(), CommonUtils.generateUuid(), new BiddingTemplateCmc(templateAd, "CMC信息流->"), CMCAdConst.CURRENCY.RMB_CENT), nativeAdCmc);
                            } else {
                                // Reached when the listener is null or destory has already run.
                                // With a null listener the failure report does nothing.
                                onRenderFail(-5, "广告已回收,无法获取价格");
                            }
                        }

                        @Override
                        public void onRenderFail(int code, String msg) {
                            reportBiddingFailure(CmcFeedAd.this, listener, msg);
                        }
                    });
                    ad.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onItemClick(int pos, String content) {
                            // 从父布局移除模版广告视图
                            if(templateAd != null){
                                View templateView = templateAd.getTemplateView();
                                if(templateView != null){
                                    // The view is detached from its parent before the wrapper
                                    // hears about the dislike.
                                    CommonUtils.removeFromParent(templateView);
                                }
                            }
                            if (nativeAdCmc != null) {
                                nativeAdCmc.onAdDislikeClick();
                            }
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    // Both listeners are attached before rendering starts, so the render outcome
                    // callbacks are in place when it runs.
                    ad.startRender();
                } catch (Throwable e) {
                    reportBiddingFailure(CmcFeedAd.this, listener, "模版信息流广告处理异常");
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                reportBiddingFailure(CmcFeedAd.this, listener, msg);
            }
        });
    }

    // 加载自渲染广告
    public final void loadFeedNativeAd(Context context, DMAdConfig adConfig, CMCBiddingListener listener) {
        DMAdSdk.getInstance().loadFeedNativeAd(context, adConfig, new DMLoadNativeAdListener() {
            @Override
            public void onSuccess(DMNativeAd ad) {
                try {
                    if (ad == null) {
                        reportBiddingFailure(CmcFeedAd.this, listener, "广告请求内容为空");
                        return;
                    }
                    nativeAd = ad;
                    // With no listener the ad is kept but no result is reported.
                    if (listener != null) {
                        final NativeAdCmc domobRewardVideoAd = new NativeAdCmc(nativeAd, useTemplate);
                        listener.onC2SBiddingResultWithCache(CMCBiddingResult.success(ad.getBidPrice(), CommonUtils.generateUuid(), new BiddingNativeCmc(ad), CMCAdConst.CURRENCY.RMB_CENT), domobRewardVideoAd);
                    }
                } catch (Throwable e) {
                    reportBiddingFailure(CmcFeedAd.this, listener, "自渲染广告处理异常");
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                reportBiddingFailure(CmcFeedAd.this, listener, msg);
            }
        });
    }

    // 回调竞价失败
    public final void notifyBiddingFailed(CMCBiddingListener biddingListener, String error) {
        if (biddingListener != null) {
            // A null cache object goes with the failure. A null listener means nothing is
            // reported.
            biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail(error), null);
        }
    }

    // 报竞价失败
    private static void reportBiddingFailure(CmcFeedAd ad, CMCBiddingListener listener, String msg) {
        // A static helper that the anonymous listeners call with CmcFeedAd.this.
        ad.notifyBiddingFailed(listener, msg);
    }
}

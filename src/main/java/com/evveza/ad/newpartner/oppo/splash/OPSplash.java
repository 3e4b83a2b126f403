/*
 * Loads one splash ad through the heytap mobad SplashAd and wraps it in an OPSplashObj tagged with
 * fixed style, layout, material, behavior and CP values. The SplashAd and the wrapper sit in
 * fields shared with the SDK callbacks. Those callbacks report success only once the ad is shown
 * and forward dismissal and clicks to the wrapper.
 */
package com.evveza.ad.newpartner.oppo.splash;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;

public class OPSplash {

    OPSplashObj splashObj;
    SplashAd splashAd;

    public void loadAd(Context context, YYAdSlot slot, YYSplashLoadListener listener){

        // A missing or non-positive load timeout falls back to 3000 ms; for example, 0 gives 3000
        // and 5000 stays 5000.
        int timeout = slot.adContent.loadTimeout <= 0? 3000 : slot.adContent.loadTimeout;
        SplashAdParams splashAdParams = new SplashAdParams.Builder()
                .setFetchTimeout(timeout)
                .setShowPreLoadPage(false)
                .setTitle("示例公司")
                .setDesc("做你阅读的朋友")
                .build();
        // The context is cast to Activity, so callers must pass one. The callbacks read the
        // splashObj field, which is assigned only after this constructor returns.
        splashAd = new SplashAd((Activity) context, slot.adContent.placeId, new ISplashAdListener() {
            @Override
            public void onAdShow(String s) {

            }

            @Override
            public void onAdShow() {
                // Load success is signalled at show time and is followed directly by the exposure
                // record.
                listener.advertisementLoadSuccess(splashObj);
                splashObj.onAdExposed();
            }

            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdFailed(int code, String msg) {
                listener.onError(code,msg,slot);
            }

            @Override
            public void onAdDismissed() {
                splashObj.onAdClose();
            }

            @Override
            public void onAdClick() {
                splashObj.onAdClick();
            }
        }, splashAdParams);

        splashObj=new OPSplashObj(splashAd,slot);
        //展示类型
        splashObj.setStyle(10);
        //开屏布局
        splashObj.setLayout(100);
        //子类型
        splashObj.setChildrenIndex(0);
        //物料类型
        splashObj.setMaterial(3);
        //交互类型
        splashObj.setBehavior(0);
        //添加联盟的CP类型
        splashObj.setCp("oppo");
        //请求ID固定传空
        splashObj.setRequestId("");
        //ECPM值固定为0
        splashObj.setEcpm(0);
    }
}

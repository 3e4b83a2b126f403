/*
 * Requests feed ads from the SDK's RecyclerAdLoader and routes the results by site. loadAd checks
 * connectivity, defaults the request count, sets the download-confirm mode, then starts the load.
 * Results arrive in onAdReady. For the common-pool site, every returned item is wrapped in a
 * NativeFeedAdObj and added to ReadAdPool. For any other site only the first item is used: its
 * image is checked, then it is shown at once in parentView. Load errors and empty results go to
 * AdEventEngine.loadAdError, and exposure goes to adShow.
 */
package com.evveza.ad.partner.MeiShu.feed;

import android.app.Activity;
import android.view.ViewGroup;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.meishu.MSUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

public class NativeFeedAd {

    private String TAG = "ms_native";

    public void loadAd(Activity context,
                          AdContent adContent, ViewGroup parentView,
                          YYAdViewSingleFactory yyAdViewSingleFactory) {
        // Offline, the failure is reported as "network error" and no loader is created, so no
        // listener callbacks follow.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context,adContent,0,"network error");
            return;
        }
        // The default is written back to adContent, so a reqCount of 0 or -3 becomes 1 for this
        // request and any later use of the same content.
        if (adContent.reqCount <= 0) {
            // 拉取 1 个广告
            adContent.reqCount = 1;
        }
        RecyclerAdListener adListener = new RecyclerAdListener() {
            // Left empty; all handling waits for onAdReady.
            @Override
            public void onAdLoaded(List<RecyclerAdData> list) {

            }

            @Override
            public void onAdReady(List<RecyclerAdData> list) {
                // A null or empty list is reported as the "empty" error.
                if (CollectionUtils.isEmpty(list)) {
                    AdEventEngine.getInstance().loadAdError(context,adContent,0, "empty");
                    return;
                }
                // Success is reported before the per-item checks, so in the single-ad path an "img
                // error" can follow a success report.
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                // 阅读页广告放入广告池
                if (adContent.getSiteId() == AdSite.commonPool) {
                    // Sized to the list so every slot is filled. Pool items skip the image check
                    // used in the other branch.
                    NativeFeedAdObj[] linshiadObjs = new NativeFeedAdObj[list.size()];
                    int index = 0;
                    for (RecyclerAdData item : list) {
                        NativeFeedAdObj nativeAdObj = new NativeFeedAdObj(item,adContent,yyAdViewSingleFactory);
                        nativeAdObj.setType(MSUtils.getType(item));
                        nativeAdObj.ecpmLevel = adContent.getEcpmLevel();
                        linshiadObjs[index++] = nativeAdObj;
                    }
                    ReadAdPool.getInstance().addAd(context, linshiadObjs);
                } else {
                    // Only the first item is used; any extra items are discarded.
                    RecyclerAdData adData = list.get(0);
                    if (!MSUtils.nativeAdImageValid(adData)) {
                        AdEventEngine.getInstance().loadAdError(context,adContent,0,"img error");
                        return;
                    }
                    NativeFeedAdObj nativeAdObj = new NativeFeedAdObj(adData,adContent,yyAdViewSingleFactory);
                    nativeAdObj.setType(MSUtils.getType(adData));
                    nativeAdObj.ecpmLevel = adContent.getEcpmLevel();
                    nativeAdObj.showAd(context, parentView);
                }
            }

            @Override
            public void onAdError() {
                AdEventEngine.getInstance().loadAdError(context,adContent,0,"ms ad load error");
            }

            @Override
            public void onAdExposure() {
                // 广告曝光
                AdEventEngine.getInstance().adShow(adContent,null,null);
            }

            // This and the callbacks below are empty, so platform errors, closes and render
            // failures produce no report.
            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {

            }

            @Override
            public void onAdClosed() {
                // 广告关闭（部分渠道可能不支持）

            }

            @Override
            public void onAdRenderFail(String msg, int code) {

            }
        };
        // Both the global popup switch and the content's flag must allow it. For example, a
        // showDlPopup of 0 gives false, and the SDK is passed 2 instead of 1.
        boolean isShowDownLoadDialog = YYAdSdk.isShowAdPop() && adContent.getShowDlPopup() == 1;
        // Set before the loader is created so it is in place when the request starts.
        AdSdk.adConfig().downloadConfirm(isShowDownLoadDialog ? 1 : 2);
        // 流式广告：
        RecyclerAdLoader mRecyclerAdLoader = new RecyclerAdLoader(context,
                adContent.getPlaceId(),
                adContent.reqCount,
                adListener,
                true);  // 是否支持模板渲染
        // Results arrive asynchronously through adListener.
        mRecyclerAdLoader.loadAd();
    }
}

/*
 * Checks connectivity and the placement's measured size, computes a request size in dp from the
 * screen width, then asks the Galtedor SDK for reqCount native ads. Every failure reports through
 * AdEventEngine.loadAdError. The listener filters results with MLUtils and reports success once.
 * It then either pools every ad as a NativeFeedAdObj or shows only the first in adParent after
 * image and style checks.
 */
package com.evveza.ad.partner.Galtedor;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.galtedor.adsdk.nativ.NativeAd;
import com.galtedor.adsdk.nativ.NativeAdData;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.galtedor.MLUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.pool.ReadAdPool;
import com.evveza.common.util.ScreenUtils;

import java.util.List;

/**
 * Requests Galtedor native ads for one placement. Results for site 666 are pooled for later use;
 * any other site shows one ad in adParent right away.
 */
public class NativeFeedAd {

    String TAG = "mh_native";

    public void loadAd(Context context, ViewGroup adParent, AdContent adContent, YYAdViewSingleFactory adViewFactory) {
        // Fails before any SDK object is built, so no listener callback follows for this request.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        try {
            // A zero or negative request count is raised to one so the SDK asks for at least one
            // ad.
            if (adContent.reqCount <= 0) {
                adContent.reqCount = 1;
            }
            AdEventHandler.AdViewSize adSize = AdEventEngine.getInstance().adViewSize(adContent, adParent);
            // The measured size only gates the request; the sizes sent come from getAdWidth and
            // getAdHeight, and only the height can reuse adSize.height.
            if (adSize == null || adSize.width <= 0 || adSize.height <= 0) {
                AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
                return;
            }
            int width = getAdWidth(context, adContent);
            int height = getAdHeight(context, adSize, adContent);

            NativeAd.NativeAdListener listener = new NativeAd.NativeAdListener() {

                @Override
                public void onADError(int code) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, code, "");
                }

                @Override
                public void onADLoaded(List<NativeAdData> list) {
                    // Filtering happens before the empty check, so a response whose ads all fail
                    // MLUtils validation is reported as "empty", the same as onNoAD.
                    List<NativeAdData> adDataList = MLUtils.getValidNativeAd(list);
                    if (adDataList.isEmpty()) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "empty");
                        return;
                    }
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // Pool branch: the ads are stored for later display and none is shown here, so
                    // adParent is unused on this path.
                    if (adContent.getSiteId() == AdSite.commonPool) {
                        int i = 0;
                        NativeFeedAdObj[] adObjs = new NativeFeedAdObj[adDataList.size()];
                        for (NativeAdData data : adDataList) {
                            NativeFeedAdObj adObj = new NativeFeedAdObj(data, adContent, adViewFactory);
                            adObj.setType(MLUtils.getType(data));
                            adObj.ecpmLevel = adContent.getEcpmLevel();
                            adObjs[i++] = adObj;
                        }
                        ReadAdPool.getInstance().addAd(context, adObjs);
                    } else {
                        // Only the first valid ad is shown; the rest of the list is dropped, and
                        // the image and style checks below apply to this path alone.
                        NativeAdData adData = adDataList.get(0);
                        if (!MLUtils.nativeAdImageValid(adData)) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "img error");
                            return;
                        }

                        if (!MLUtils.checkMeetBanner(adContent, adData)) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "style_error");
                            return;
                        }

                        NativeFeedAdObj adObj = new NativeFeedAdObj(adData, adContent, adViewFactory);
                        adObj.setType(MLUtils.getType(adData));
                        adObj.ecpmLevel = adContent.getEcpmLevel();
                        adObj.showAd(context, adParent);
                    }
                }

                @Override
                public void onNoAD() {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "empty");
                }
            };

            if (adContent.reqCount <= 0) {
                adContent.reqCount = 1;
            }
            NativeAd nativeAd = new NativeAd(context, adContent.getAppKey(), adContent.getPlaceId(), width, height, adContent.reqCount, listener);
            nativeAd.setMute(true);
            nativeAd.loadAd();
        } catch (Exception e) {
            // An exception during setup is only printed and no loadAdError is sent, so the caller
            // gets no failure event for it.
            e.printStackTrace();
        }
    }

    /**
     * Returns adSize.height unchanged except on readPageScreen, where a sizeType other than 2 gets
     * a fixed 278. Otherwise it takes screen height in dp minus 160 and shortens it so
     * width/height is at least 0.56. Example: a 360dp by 780dp screen gives width 360-40-26 = 294
     * and height 620; 294/620 ≈ 0.47 is below 0.56, so height becomes (int)(294/0.56) = 525.
     */
    public static int getAdHeight(Context context, AdEventHandler.AdViewSize adSize, AdContent adContent) {
        // This width only feeds the ratio check and matches what getAdWidth returns for the same
        // site and sizeType.
        int width = ConvertUtils.px2dp(ScreenUtils.getScreenWidth(context)) - 40;
        int height = adSize.height;
        if (adContent.getSiteId() == AdSite.readPageScreen) {
            if (adContent.getSizeType() != 2) {
                height = 278;
            } else {
                width = width - 26;
                height = ConvertUtils.px2dp(ScreenUtils.getScreenHeight(context)) - 160;
                if ((float)width / height < 0.56f) {
                    height = (int) (width / 0.56f);
                } else if (height * 0.56f > width) {
                    height = (int) (width / 0.56f);
                }
            }
        }

        return height;
    }

    /**
     * Screen width in dp less 40, and less a further 26 for the sizeType 2 reading-page layout; a
     * 360dp screen gives 320 or 294.
     */
    public static int getAdWidth(Context context, AdContent adContent) {
        int width = ConvertUtils.px2dp(ScreenUtils.getScreenWidth(context)) - 40;
        if (adContent.getSiteId() == AdSite.readPageScreen && adContent.getSizeType() == 2) {
            width = width - 26;
        }
        return width;
    }

}

/*
 * Gates and loads a welfare-scene ad for scene type 4 using site configuration 88, which onRefresh
 * asks SiteConfigControl to load. hasWelfareAd and containsTab both require three things: ads not
 * globally closed, showWelfare true, and a non-empty ad content list for that site. loadAd drives
 * a single shared NativeAdRequest.
 */
package com.evveza.scene.welfare;

import android.app.Activity;

import com.evveza.common.lambda.Function;
import com.evveza.common.lambda.Function1;
import com.evveza.scene.base.AdVirtualScene;

import java.util.HashSet;
import java.util.Set;

import ad.config.AdSlotConfig;
import app.ad.banner.BaseBannerView;
import sdk.ad.engine.feature.render.nativeview.NativeAdRequest;
import app.ad.manager.AdManager;
import app.ad.config.site.SiteConfigControl;

public class YYAdWelfare extends AdVirtualScene {
    public boolean showWelfare = true;
    public NativeAdRequest adLoader = new NativeAdRequest();

    public YYAdWelfare() {
        super(4);
    }

    public interface TabType {
        int TAB_1 = 1;
        int TAB_2 = 2;
        int TAB_3 = 3;
        int TAB_4 = 4;
        int TAB_5 = 5;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // 仅需站点配置
        SiteConfigControl.getInstance().loadSiteConfig(88);
    }

    public boolean hasWelfareAd() {
        if (!AdManager.getInstance().isAdClosed() && showWelfare) {
            AdSlotConfig slotConfig = SiteConfigControl.getInstance().getSiteConfig(88);
            if (slotConfig != null && slotConfig.adContentList != null && !slotConfig.adContentList.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void loadAd(Activity activity, Function1<BaseBannerView<?>> onSuccess, Function onFailure) {
        // The one adLoader is reused, so each call replaces the listener set by the previous call.
        // Null callbacks are skipped.
        adLoader.setListener(new NativeAdRequest.Callback() {
            @Override
            public void onSuccess(BaseBannerView<?> data) {
                if (onSuccess != null) {
                    onSuccess.call(data);
                }
            }

            @Override
            public void onFail(int reason, String failMsg) {
                // reason and failMsg are dropped, because onFailure takes no arguments.
                if (onFailure != null) {
                    onFailure.call();
                }
            }
        });
        adLoader.attachActivity(activity);
    }

    public boolean containsTab(int tabNumber) {
        if (!AdManager.getInstance().isAdClosed() && showWelfare) {
            final AdSlotConfig slotConfig = SiteConfigControl.getInstance().getSiteConfig(88);
            if (slotConfig != null && slotConfig.adContentList != null && !slotConfig.adContentList.isEmpty()) {
                // Tab numbers are copied into a set for the lookup. A null tab list leaves the set
                // empty, so the result is false even when ads exist. For example, a list [1, 3]
                // gives true for 3 and false for 2.
                Set<Integer> all = new HashSet<>();
                if (slotConfig.tabPositionList != null) {
                    all.addAll(slotConfig.tabPositionList);
                }
                return all.contains(tabNumber);
            }
        }
        return false;
    }

    public void setShowWelfare(boolean showWelfare) {
        this.showWelfare = showWelfare;
    }
}

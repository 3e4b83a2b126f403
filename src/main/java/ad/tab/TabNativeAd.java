/*
 * Loads a native ad for one tab and renders it into a container that the handle listener supplies.
 * attachActivity skips loading while ads are closed, while a VIP user has free-ad status, while
 * the hot splash ad has executed, or when the current adapter disables this tab. Otherwise it sets
 * a tab-specific site id, then reports and loads the request. onAdLoad builds a view from the
 * first ad, and renderNativeView swaps it into the container and forwards click, close, error and
 * exposure to the listener.
 */
package ad.tab;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import app.ad.core.AppContext;
import ad.adapter.AdAdapterBase;
import ad.core.AdData;
import ad.core.listener.AdListener2;
import ad.core.listener.AdResponseHelper;
import ad.core.nativead.NativeAd2;
import ad.floating.pool.FloatingAdManager;
import app.ad.core.report.AdEventReporter;
import app.ad.banner.BaseBannerView;
import ad.waterfall.AdSourceRegistry;
import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.reward.RewardVideoListener;
import app.ad.manager.AdManager;
import app.ad.manager.VipFreeAdState;
import app.view.monitor.ViewRemoveMonitor;

/**
 * Tab页原生广告
 */
public class TabNativeAd extends AbstractAdPresenter<NativeAd2, RewardVideoListener> {

    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    public static final int STYLE_5 = 5;

    public int tabId;

    /**
     * The builder starts from the inherited site, book and chapter ids with an empty extra;
     * attachActivity overwrites the site id for each tab.
     */
    public TabNativeAd(int tabId) {
        super(72, 0, 0);
        this.tabId = tabId;
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(siteId, FloatingAdManager.class));
        this.requestBuilder = new AdRequest.Builder()
                .setSiteId(siteId)
                .setBookId(bookId)
                .setChapterId(chapterId)
                .setOriginId(siteId)
                .setExtra("");
    }

    @Override
    public void onPreload(Context context) {

    }

    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {

    }

    @Override
    public void onAdError2(int code, String msg) {
        // Errors go straight to handleListener, which must be set before a load fails.
        this.handleListener.onError(code, msg);
    }

    @Override
    public void onAdFinish() {
        this.handleListener.onRewardReady();
    }

    /**
     * Reports ready when no listener is attached; otherwise readiness is the listener's
     * reward-granted state.
     */
    @Override
    public boolean isReady() {
        if (this.handleListener != null) {
            return this.handleListener.isRewardGranted();
        }
        return true;
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        // No load while the server has ads closed (the config's isAdClosed
        // flag), while a VIP user has free-ad status, or while the hot splash ad is ready.
        if (AdManager.getInstance().isAdClosed() || (AppContext.isVip()&&VipFreeAdState.getInstance().isFreeAd()) || AdManager.getInstance().getHotSplashAd().isExecuted()) {
            return;
        }
        // With no current adapter, the tab check is skipped and loading proceeds.
        AdAdapterBase currentInfo = this.manager.currentContentBean;
        if (currentInfo != null && !currentInfo.isEnabledFor(this.tabId)) {
            return;
        }
        // each tab gets its own site id derived from the base id
        this.requestBuilder.setSiteId(this.tabId * 10 + 72);
        // For example, tabId 3 gives site 3 * 10 + 72 = 102. The reported request is the one
        // that is loaded.
        AdRequest request = this.requestBuilder.build();
        AdEventReporter.reportRequest(request.requestKey, request.siteId);
        this.manager.loadNextRound();
        this.manager.loadAds(activity, request, false, this);
    }



    @Override
    public void onAdLoad(List<NativeAd2> ads) {
        // Only the first ad is rendered, using the activity stored by super.attachActivity.
        NativeAd2 ad = ads.get(0);
        ad.createNativeView(this.activity, this::renderNativeView);
    }

    /**
     * The listener is told the ad will show before it provides the container. The removal is
     * recorded before removeAllViews, so the container ends up holding only this ad view, themed
     * after it is added.
     */
    private void renderNativeView(final BaseBannerView<?> adView) {
        this.handleListener.onAdWillShow();
        final ViewGroup container = this.handleListener.getAdContainer();
        ViewRemoveMonitor.record(container,
                "com.evveza.ad.reader.handle.floating.YYMainFloatingHandle#lambda$onAdLoad$0(Lcom/evveza/ad/base/view/single/YYNativeViewSingle;)V:91 -> android.view.ViewGroup#removeAllViews()V");
        container.removeAllViews();
        adView.addToParent(container);
        adView.updateTheme(skinTheme);
        adView.registerViewForInteraction(new AdListener2() {
            @Override
            public void onAdClick(AdData ad) {
                handleListener.onAdClick(ad);
            }

            @Override
            public void onAdClose(AdData ad) {
                handleListener.onAdClose();
            }

            @Override
            public void onAdError(int code, String msg) {
                handleListener.onError(code, msg);
            }

            @Override
            public void onAdExposed(AdData ad) {
                handleListener.onAdExposed();
            }

            @Override
            public void onAdLoaded(AdData ad) {
                AdResponseHelper.notifyAdLoaded(this, ad);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onStartDownload() {

            }
        });
    }

}

/*
 * Loads and shows a launch-screen ad. Any locally cached slot configuration is fed to the manager
 * first, and then fresh ads are requested. attachActivity picks the site id and pushes a cached
 * AdSlotConfig into the SplashPoolChecker manager when one exists. Depending on activityType, it
 * then either loads directly or queues the request in the pool. Loaded results reach onAdLoad,
 * which stores commonParams and posts onAdResponse to the shared handler, where the response's
 * runtime type selects splash, native or insert display. Splash responses the pool delivers on its
 * own go straight to onSplashResponse.
 */
package ad.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;

import java.util.List;

import adsdk.bidding.BiddingManager;
import ma.my.m0.ma.mb.AdCacheManager;
import ad.config.AdSlotConfig;
import ad.waterfall.AdSourceRegistry;
import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.banner.BannerAdListener;
import ad.core.AdData;
import ad.core.AdInfo;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdListener2;
import ad.core.listener.AdResponseHelper;
import ad.core.nativead.NativeAd2;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import ad.banner.BannerAdView;
import com.evveza.ad.newpartner.evveza.base.SplashAdView;
import ad.reader.hook.ReadActivityHook;
import ad.splash.pool.SplashPoolChecker;
import app.ad.manager.AdManager;

/**
 * 开屏专用加载和展示类，可以在开屏时优先加载本地预先缓存的开屏数据。
 */
public class SplashInfoLoader extends AbstractAdPresenter<AdData, BannerAdListener> {
    /**
     * Log tag, used only in the debug-mode branches of onAdError2 and setActivity.
     */
    public static final String TAG = "CheckSplashInfo";

    /**
     * Value 1 is a cold start and is also passed to setColdStartSplash. Value 2 takes the
     * hot-start branch in attachActivity. Any other value makes attachActivity request nothing.
     */
    public int activityType;
    /**
     * Built once in the constructor. attachActivity overwrites its siteId before loading, and
     * setActivity reuses it as it stands.
     */
    public AdRequest adRequest;
    /**
     * Filled by preloadSplash. setActivity starts a load only when this is non-null.
     */
    public AdSlotConfig cachedSplash;

    /**
     * When non-zero, replaces the superclass siteId in attachActivity. Zero means the superclass
     * siteId is used.
     */
    private int loadSiteId;
    /**
     * Set by onAdLoad and onSplashResponse. getCp2 and getSlotId dereference it, so they assume a
     * response has already arrived.
     */
    private AdInfo commonParams;
    /**
     * True only while the latest response handled by onAdResponse is an insert ad. Every call
     * resets it first.
     */
    public boolean insertShown;

    /**
     * Fixes the superclass ids to site 1 with zero book and chapter, and binds a SplashPoolChecker
     * source for site 1. It then builds adRequest from those ids and routes splash responses the
     * pool produces itself to onSplashResponse.
     */
    public SplashInfoLoader(int activityEnum) {
        super(1, 0, 0);
        this.activityType = activityEnum;

        setManager(AdSourceRegistry.getInstance().getOrCreateSource(1, SplashPoolChecker.class));

        // The builder is kept in requestBuilder and built into adRequest in the same expression.
        adRequest = (requestBuilder = new AdRequest.Builder()
                .setSiteId(siteId)
                .setBookId(bookId)
                .setChapterId(chapterId)
                .setOriginId(siteId)
                .setExtra(""))
                .build();

        ((SplashPoolChecker) manager).setColdStartSplash(activityEnum == 1);
        ((SplashPoolChecker) manager).setUncontrollableListener(this::onSplashResponse);
    }

    /**
     * 展示插屏广告。
     */
    private void showInsertAd(InsertAdInterface insertResponse) {
        // Shows the insert ad over the attached activity. Exposure, close, error and click are
        // forwarded to handleListener only while it is still set.
        insertResponse.showInsert(activity, new InsertListener() {
            @Override
            public void onAdExposed(AdData info) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdExposed();
            }

            @Override
            public void onAdClose(AdData info) {
                // The ad data is destroyed before the listener check, so it is freed even after
                // release has cleared handleListener.
                info.destroy();
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdClose();
            }

            @Override
            public void onAdError(int code, String msg) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onError(code, msg);
            }

            @Override
            public void onAdClick(AdData info) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdClick(info);
            }

            @Override
            public void onAdLoaded(AdData response) {
                // Load and request-failure events go through AdResponseHelper with this listener,
                // not to handleListener.
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        insertResponse.viewWillAppear(null);
    }

    /**
     * 展示原生广告。
     */
    private void showNativeAd(NativeAd2 nativeResponse) {
        // The view arrives later through onNativeViewCreated, which decides whether it is attached
        // at all.
        nativeResponse.createNativeView(activity, this::onNativeViewCreated);
    }

    /**
     * 展示开屏广告。
     */
    private void showSplashAd(SplashNativeAd splashResponse) {
        splashResponse.createSplashView(activity, this::onSplashViewCreated);
    }

    /**
     * 原生广告展示。
     */
    private void onNativeViewCreated(BannerAdView bannerAdView) {
        BannerAdListener listener2 = handleListener;
        // If release has already cleared the listener, the created view is never added to a
        // container or registered.
        if (listener2 == null) return;
        bannerAdView.addToParent(listener2.getAdContainer());
        bannerAdView.registerViewForInteraction(new AdListener2() {
            @Override
            public void onAdExposed(AdData info) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdExposed();
            }

            @Override
            public void onAdClose(AdData info) {
                info.destroy();
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdClose();
            }

            @Override
            public void onAdError(int code, String msg) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onError(code, msg);
            }

            @Override
            public void onAdClick(AdData info) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdClick(info);
            }

            @Override
            public void onAdLoaded(AdData response) {
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        // Called only after the view is in the container and its interaction listener is
        // registered.
        bannerAdView.viewWillAppear();
    }

    /**
     * 开屏广告展示。
     */
    private void onSplashViewCreated(SplashAdView splashView) {
        BannerAdListener listener2 = handleListener;
        // With no listener there is no container to attach to, so the splash view is dropped.
        if (listener2 == null) return;
        splashView.addToParent(listener2.getAdContainer());
        splashView.showSplashWithInteraction(true, new SplashShowListener() {
            @Override
            public void onAdExposed(AdData info) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdExposed();
            }

            @Override
            public void onAdClose(AdData info) {
                info.destroy();
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdClose();
            }

            @Override
            public void onAdError(int code, String msg) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onError(code, msg);
            }

            @Override
            public void onAdClick(AdData info) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdClick(info);
            }

            @Override
            public void onAdLoaded(AdData response) {
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        splashView.viewWillAppear();
    }

    /**
     * 收到开屏响应后直接展示开屏。
     */
    private void onSplashResponse(SplashNativeAd splashResponse) {
        // Stored before the listener check, so getCp2 and getSlotId work even when no listener is
        // attached.
        commonParams = splashResponse.commonParams();
        BannerAdListener listener2 = handleListener;
        if (listener2 == null) return;
        // The listener hears onAdWillShow before showSplash is called, which here receives a null
        // first argument.
        listener2.onAdWillShow();
        splashResponse.showSplash(null, new SplashShowListener() {
            @Override
            public void onAdExposed(AdData info) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdExposed();
            }

            @Override
            public void onAdClose(AdData info) {
                info.destroy();
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdClose();
            }

            @Override
            public void onAdError(int code, String msg) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onError(code, msg);
            }

            @Override
            public void onAdClick(AdData info) {
                BannerAdListener listener2 = handleListener;
                if (listener2 == null) return;
                listener2.onAdClick(info);
            }

            @Override
            public void onAdLoaded(AdData response) {
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
    }

    /**
     * 按响应类型展示广告。
     */
    private void onAdResponse(AdData response) {
        // Cleared first so the flag describes only this response.
        insertShown = false;
        // The branches are tested in order, so a response matching several types takes the first
        // match. A response matching none of them is ignored.
        if (response instanceof SplashNativeAd) {
            // Only splash responses record their bid, using the sort eCPM and cp for the
            // superclass siteId. Native and insert responses are shown without recording.
            BiddingManager.recordSiteBid(siteId, response.commonParams().getSortEcpm(), response.commonParams().getCp());
            showSplashAd((SplashNativeAd) response);
        } else if (response instanceof NativeAd2) {
            showNativeAd((NativeAd2) response);
        } else if (response instanceof InsertAdInterface) {
            insertShown = true;
            showInsertAd((InsertAdInterface) response);
        }
    }

    public void pause() {
        // Has no null guard, unlike release2, so a manager must already be set.
        manager.destroy();
    }

    public void release2() {
        // Returns quietly when no manager has been set.
        if (manager == null) return;
        manager.refreshAdapter();
    }

    public void setLoadSiteId(int loadAdSiteId) {
        this.loadSiteId = loadAdSiteId;
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ((SplashPoolChecker) manager).jumpToTarget(activity, intent);
    }

    /**
     * 获取开屏广告位配置
     */
    public void preloadSplash() {
        // Uses the attached activity and the superclass siteId, never loadSiteId.
        cachedSplash = AdCacheManager.getInstance().getSlot(activity, siteId);
    }

    @Override
    public void onPreload(Context context) {
    }

    @Override
    public void onAdError2(final int errorCode, final String message) {
        // Logging depends on the debug setting, but the error reaches handleListener whenever one
        // is set.
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD(TAG, "noAdLoad code: " + errorCode + " message: " + message);
        }
        BannerAdListener listener2 = handleListener;
        if (listener2 == null) return;
        listener2.onError(errorCode, message);
    }

    @Override
    public void attachActivity(Activity activity) {
        // Runs first so the superclass holds the activity before the cache lookup and the loads
        // below.
        super.attachActivity(activity);

        int siteId;
        boolean loadedCache = false;
        // For example, loadSiteId 0 with superclass siteId 1 gives 1, while loadSiteId 5 gives 5.
        siteId = this.loadSiteId == 0 ? this.siteId : this.loadSiteId;

        AdSlotConfig splash = AdCacheManager.getInstance().getSlot(activity, siteId);
        // For site 1, the manager content is reset before any cached config is applied, so stale
        // content does not mix with the new config.
        if (siteId == 1) {
            manager.resetContent();
        }
        // A cache hit is handed to the manager as loaded content and reported as a successful load
        // before the network request starts.
        if (splash != null) {
            loadedCache = true;
            manager.onContentLoaded(splash);
            manager.onLoadSuccess(activity, false);
        }

        // The chosen id is written into the shared request so every load below uses it.
        adRequest.siteId = siteId;
        if (activityType == 1) {
            manager.loadAds(activity, adRequest, false, this);
        } else if (activityType == 2) {
            // A hot start loads directly only when the hot splash is ready. Otherwise the request
            // is pooled under the superclass siteId, not the chosen one, and the pool is asked to
            // try showing a splash.
            if (AdManager.getInstance().getHotSplashAd().isHotSplashReady()) {
                manager.loadAds(activity, adRequest, false, this);
            } else {
                manager.addPoolSimple(this.siteId, this, adRequest);
                ((SplashPoolChecker) manager).tryShowSplash(true);
            }
        }
        // replaceActivity runs only after a cache hit, and its override also calls
        // AdCacheManager.refresh.
        if (loadedCache) {
            this.replaceActivity(activity);
        }
    }

    @Override
    public void release() {
        super.release();
        // Cleared after super.release, which turns every later exposure, close, error and click
        // callback into a no-op.
        this.handleListener = null;
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD(TAG, "预加载开屏，获取广告配置: " + cachedSplash + " 是否执行过热启开屏: " + AdManager.getInstance().getHotSplashAd().isHotSplashExecuted());
        }
        // 执行过热启开屏时，配置为空则重新获取，并清除该标记
        if (AdManager.getInstance().getHotSplashAd().isHotSplashExecuted()) {
            // The flag is cleared whether or not the preload finds a config, so the refetch runs
            // once each time the flag is set.
            if (cachedSplash == null) {
                preloadSplash();
            }
            AdManager.getInstance().getHotSplashAd().setHotSplashExecuted(false);
        }
        // Loads with true as the third argument only when a config exists. Otherwise setActivity
        // starts no load.
        if (cachedSplash != null) {
            this.manager.loadAds(activity, adRequest, true, this);
        }
    }

    @Override
    public void replaceActivity(Activity activity) {
        super.replaceActivity(activity);
        // Runs after the superclass swap with the fixed arguments 1, 1 and null.
        AdCacheManager.getInstance().refresh(1, 1, null);
    }

    public int getPriority() {
        return this.manager.getSiteType();
    }

    public String getCp2() {
        // Throws NullPointerException until a response has set commonParams.
        return this.commonParams.getCp();
    }

    public int getSlotId() {
        // Follows the chain from commonParams to the slot id, which also needs a response to have
        // arrived.
        return this.commonParams.getSlot().slotConfig.adSlot.slotId;
    }

    public boolean isReady2() {
        // Asks the pool whether it currently holds a valid ad.
        return ((SplashPoolChecker) manager).hasValidAd();
    }

    @Override
    public void onAdLoad(final List<AdData> list) {
        // Only the first item is used, so an empty list throws IndexOutOfBoundsException.
        AdData response = list.get(0);
        commonParams = response.commonParams();
        ReadActivityHook.setUnknownEvokeHoldInSplashActivity(false);
        // Display is posted to the shared handler after commonParams is already set, so getters
        // called from display code see this response.
        YYHandler.getInstance().weakHandler.post(() -> {
            onAdResponse(response);
        });
    }

    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {
    }

    @Override
    public void onAdFinish() {
    }
}

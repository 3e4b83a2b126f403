/*
 * Runs the reading page's bottom banner: it decides whether an ad may show, asks an ad manager for
 * ads, puts the result into the banner container and keeps reloading on a timer. attachActivity
 * checks the gates and calls loadAds with this class as listener, and onAdLoad moves to the main
 * thread and picks a single, group or template view, which a bind method installs and wires to
 * click and exposure callbacks. Each bind and exposure feeds applyRefreshTime into
 * scheduleRefresh, which posts handler message 1, which calls attachActivity again. The manager
 * switches between the own site-5 pool and the shared 666 pool through onAdClose2 and onPreload.
 * setChapterListener and setAnimationListener must be called before loading or binding, since
 * those paths use both listeners without null checks.
 */
package app.reader.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.ad.reader.view.page.YYReadPageBannerContainer;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.lambda.Function1;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.ad.core.AppContext;
import ad.adapter.AdAdapterBase;
import app.ad.core.AbstractAdPresenter;

import app.ad.core.container.AdContainerListener;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import ad.pool.AbsPoolManager;
import ad.config.AdConfig;
import ad.config.RangeValue;
import ad.config.AdSlotConfig;
import ad.core.AdData;
import ad.core.AdInfo;
import ad.core.AdReporter;
import ad.core.listener.AdExtraInfo;
import ad.core.listener.AdListener2;
import ad.core.listener.AdResponseHelper;
import app.ad.model.view.ViewAd;
import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.drawad.TemplateAdListener;
import app.novel.ad.base.response.template.TemplateResponse;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import app.novel.ad.base.view.group.GroupAdView;
import ad.banner.BannerAdView;
import app.novel.ad.base.view.template.TemplateAdView;
import ad.fullscreen.cache.FullScreenChecker2;
import ad.fullscreen.cache.FullScreenManager;
import app.reader.model.ReadPluginConfig;
import app.reader.banner2.ReaderBannerListener;
import ad.page.PageBannerManager;
import ad.pool.fill.ExposureTracker;
import ad.pool.fill.ReadAdPoolManager;
import app.reader.cache.AdRewardController;
import app.ad.core.report.AdEventReporter;
import ad.reader.config.AdConfigDefaults;
import adsdk.bidding.BiddingManager;
import adlib.core.block.AdBlockChecker;
import app.ad.manager.AdManager;
import app.ad.manager.VipFreeAdState;
import app.ad.view.touch.BaseAdView;
import app.view.monitor.ViewRemoveMonitor;
import ma.my.mh.m9.ad.AdRegistry;
import ma.my.mh.m9.ad.slot.AdProvider;

public class PageBannerHandle extends AbstractAdPresenter<ViewAd, AdContainerListener> {
   public final String logTag = "YYPageBannerHandle";
   public final int loadMode = 1;
   public ReaderBannerListener chapterListener;
   /**
    * The handle's own source for site 5, taken from the registry. manager may point to the shared
    * 666 pool instead, but timeouts and guide settings are still read from this pool's config.
    */
   public BaseAdManager<? extends AdData> adPool;
   public boolean ready;
   /**
    * Set by every click through markClicked. tryRefresh clears it and reloads once.
    */
   public boolean pendingRefresh;
   /**
    * First response of the latest load that passed canShowAd. getLayout, getCurrentAdConfig and
    * applyFullScreenClick read it.
    */
   public ViewAd currentResponse;
   /**
    * Set when the free-ad guide animation starts. A click while it is set arms free time through
    * markClicked.
    */
   public boolean waitingForClick;
   /**
    * Once armed, the next tryRefresh grants freeMinutes of ad-free time instead of reloading, and
    * clears it again.
    */
   public boolean freeTimeArmed;
   public int freeMinutes;
   public BannerAnimationListener animationListener;
   public Random random;
   /**
    * Read-seconds value the reader must reach before the guide animation may play again.
    */
   public int nextShowTime;
   /**
    * Number of guide animations played. The constructor restores it from AdConfigDefaults and
    * onPause saves it back.
    */
   public int shownCount;
   public long clickTime;
   /**
    * Pairs of "cp,placeId" joined by "|", rebuilt on each accepted load; two ads give e.g.
    * "a,1|b,2". getCpList returns it.
    */
   public StringBuilder adIdsBuilder;
   /**
    * Gets the layout code of the first response before any view is built.
    */
   public Function1<Integer> showAdCallback;
   public List<AdPlacementInfo> exposedRecords;
   /**
    * Click-and-leave tracking: 0 idle, 2 after a banner click, 8 when the page paused within 500
    * ms of that click. onResume reports the stay time only in state 8.
    */
   private int resumeState;
   /**
    * 8 after onPause, 4 after onResume. scheduleRefresh does nothing while it is 8.
    */
   private int lifecycleState;
   /**
    * Default refresh seconds. updateRefreshTime keeps it at 5 or more.
    */
   public int refreshInterval;
   /**
    * Delay of the last scheduled refresh. onResume subtracts the time already elapsed from it.
    */
   private int currentRefreshTime;
   /**
    * Set in onPause to the moment of pausing. Both the remaining countdown and the stay report are
    * measured from it.
    */
   public long resumeTime;
   public boolean started;
   public long lastRefreshTime;
   /**
    * While an interstitial is showing, attachActivity loads nothing and only sets pendingLoad.
    * resumeHandler clears it and replays the load.
    */
   public boolean adShowing;
   private boolean pendingLoad;
   @SuppressLint({"HandlerLeak"})
   private final Handler handler = new Handler() {
      @Override
      public void handleMessage(@NonNull Message msg) {
         switch(msg.what) {
         case 1:
            Activity act = PageBannerHandle.this.activity;
            if (act != null) {
               PageBannerHandle.this.attachActivity(act);
            }
         default:
         }
      }
   };
   /**
    * Last clicked ad, kept for the stay-time report in reportBackTime.
    */
   public AdData clickedAd;

   public PageBannerHandle(int bookId, int chapterId) {
      // The handle works for site id 5 with the given book and chapter.
      super(5, bookId, chapterId);
      this.nextShowTime = 0;
      this.waitingForClick = false;
      this.freeTimeArmed = false;
      this.random = new Random();
      this.lastRefreshTime = 0L;
      this.started = false;
      this.adShowing = false;
      this.clickTime = 0L;
      this.adIdsBuilder = new StringBuilder();
      this.exposedRecords = new ArrayList<>();
      this.pendingLoad = false;
      this.refreshInterval = 5;
      this.currentRefreshTime = 5;
      // The pool and the manager start as the same object. The request builder uses this.siteId
      // for both site and origin.
      this.adPool = AdSourceRegistry.getInstance().getOrCreateSource(5, PageBannerManager.class);
      this.setManager(this.adPool);
      this.requestBuilder = new app.ad.core.AdRequest.Builder()
            .setSiteId(this.siteId)
            .setBookId(this.bookId)
            .setChapterId(this.chapterId)
            .setOriginId(this.siteId)
            .setExtra("");
      this.shownCount = AdConfigDefaults.getShownCount();
   }

   /**
    * Returns false for every input. Only a debug string is built when debug is on.
    */
   public boolean switchingPage(boolean isAdPage, int paddingTop) {
      if (AdManager.getInstance().getSettings().isDebugEnabled()) {
         String s = "switchingPage isAdPage: " + isAdPage + " paddingTop:" + paddingTop;
      }

      return false;
   }

   /**
    * Builds a request from the current builder. Only with reset true does the own pool refresh its
    * config from it.
    */
   public void reloadAd(boolean reset, int readTime) {
      app.ad.core.AdRequest req = this.requestBuilder.build();
      if (reset) {
         this.adPool.refreshConfig(req);
      }

   }

   @Override
   public void onAdError2(int code, String message) {
      // the pool's failure (20005: no ad fits) goes on to the banner, which tells the reader
      this.handleListener.onError(code, message);
   }

   @Override
   public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {
      AdManager.getInstance().getSettings().isDebugEnabled();
      // Moves loading to the shared 666 pool while the request keeps site id 5. The pool gets the
      // own pool's banner timeout as its refresh time.
      this.setManager(AdSourceRegistry.getInstance().getOrCreateSource(666, ReadAdPoolManager.class));
      this.requestBuilder.setSiteId(5);
      ((ReadAdPoolManager)this.manager).setBannerRefreshTime(this.adPool.currentContentBean.config.timeout);
      // With onlyRedirect the switch is kept but no load starts. The next attachActivity loads
      // from the new manager.
      if (onlyRedirect) {
         return;
      }
      this.manager.loadAds(context, this.requestBuilder.build(), false, this);
   }

   @Override
   public void onAdFinish() {
   }

   @Override
   public void attachActivity(Activity activity) {
      super.attachActivity(activity);
      // started lets onResume restart the countdown. The next refresh is scheduled before any gate
      // is checked, so the tick loop goes on even when this pass loads nothing.
      this.started = true;
      this.updateRefreshTime();
      this.scheduleRefresh(this.refreshInterval, true, false);
      if (this.adShowing) {
         this.pendingLoad = true;
         YYLog.logE("YYPageBannerHandle", "插页广告正在展示，不加载广告");
      } else {
         this.pendingLoad = false;
         if (!this.canShowAd()) {
            YYLog.logE("YYPageBannerHandle", "广告加载条件不满足，不加载广告");
         } else if (this.loadVideoRewardBanner()) {
            YYLog.logD("YYPageBannerHandle", "满足banner激励视频展示条件，去加载banner看视频图片 --- ");
         } else if (!this.isRewardEnabled()) {
            int chapterId = this.chapterListener.chapterId();
            this.requestBuilder.setChapterId(chapterId);
            YYLog.logD("YYPageBannerHandle", "满足广告加载条件，去加载banner广告 --- ");
            // When manager is the shared pool, its site id differs from the own pool's, so both
            // move to their next round.
            if (this.manager.siteId != this.adPool.siteId) {
               this.adPool.loadNextRound();
            }

            this.manager.loadNextRound();
            AdAdapterBase config = this.adPool.currentContentBean;
            if (config != null && this.manager instanceof ReadAdPoolManager) {
               ((ReadAdPoolManager)this.manager).setBannerRefreshTime(config.config.timeout);
            }

            this.onAdClick2(activity);
            // Reports the request key and site, then loads with this class as listener; results
            // arrive in onAdLoad or onAdError2.
            app.ad.core.AdRequest req = this.requestBuilder.build();
            AdEventReporter.reportAdEvent(req.requestKey, req.siteId);
            this.manager.loadAds(activity, req, false, this);
         }
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      if (this.adPresenter != null) {
         this.adPresenter.onActivityResult(requestCode, resultCode, data);
      }

   }

   public void onAttachView() {
   }

   public void onDetachView() {
   }

   private boolean released;

   public boolean isReleased() {
      return released;
   }

   @Override
   public void release() {
      // Pending handler messages are removed last, so no queued tick can call attachActivity after
      // the pools are reset and destroyed.
      super.release();
      released = true;
      this.adPool.resetContent();
      this.adPool.destroy();
      this.manager.resetContent();
      this.handler.removeCallbacksAndMessages(null);
   }

   @Override
   public void onPause() {
      super.onPause();
      // State 8 blocks scheduleRefresh until onResume.
      this.lifecycleState = 8;
      this.resumeTime = System.currentTimeMillis();
      // Example: a click at 1000 ms and a pause at 1300 ms are 300 ms apart, under 500, so a
      // clicked state 2 becomes 8 and counts as leaving for the ad. A pause at 2000 ms resets the
      // state to 0.
      if (this.resumeTime - this.clickTime < 500L) {
         if (this.resumeState == 2) {
            YYLog.logE("ad_time_static", "跳转前记录时间: " + Util.Time.millis2String(this.resumeTime));
            this.resumeState = 8;
         }
      } else {
         this.resumeState = 0;
      }

      YYLog.logE("YYPageBannerHandle", "阅读页暂停，取消延迟消息，待恢复后继续计时");
      // Stops the running countdown. onResume restarts it from what remained.
      this.handler.removeCallbacksAndMessages(null);
      AdConfigDefaults.saveShownCount(this.shownCount);
      this.cleanView(false);
   }

   @Override
   public void onResume() {
      // lifecycleState goes to 4 before scheduleRefresh, which does nothing in state 8.
      super.onResume();
      this.lifecycleState = 4;
      if (this.resumeState == 8) {
         this.reportBackTime();
      }

      this.resumeState = 0;
      if (this.started) {
         // Counts only time up to the pause. Example: currentRefreshTime 30, last refresh at
         // 100000 ms, pause at 112500 ms gives elapsed 12 and remaining 18, so the banner
         // refreshes 18 s after resuming. With nothing left, 5 s is used.
         int elapsed = Math.max((int)((this.resumeTime - this.lastRefreshTime) / 1000L), 0);
         int remaining = this.currentRefreshTime - elapsed;
         YYLog.logE("YYPageBannerHandle", "暂停前过了 " + elapsed + "秒，还需要曝光" + remaining + "秒");
         // needUpdateByConfig is false here, so the remaining seconds are used as is, without pool
         // or time-of-day factors.
         this.scheduleRefresh(remaining > 0 ? remaining : 5, false, false);
         this.tryRefresh(this.activity);
      }
   }

   /**
    * Gates are checked in order and the first failing one returns false: the listener's
    * isAdEnabled, active reward free time, then the combined flag, VIP, chapter and block checks,
    * and last the manager's per-chapter rule.
    */
   public boolean canShowAd() {
      int currentBook = this.chapterListener.bookId();
      int chapterId = this.chapterListener.chapterId();
      if (this.chapterListener.getChapterConfig() != null) {
         String s = "canShowAd config: " + Util.Gson.toJson(this.chapterListener.getChapterConfig());
      }

      if (this.chapterListener.isAdEnabled()) {
         return false;
      } else if (AdRewardController.getInstance().isFreeTimeActive()) {
         return false;
      } else if (!AdConfigDefaults.isFlagSet("banner_free_time") && (!AppContext.isLoggedIn() || !VipFreeAdState.getInstance().isFreeAd()) && AppContext.isChapterAdAllowed(currentBook, chapterId) && !AdBlockChecker.getInstance().isBlocked(currentBook, chapterId - currentBook)) {
         int chapterNo = chapterId - this.chapterListener.bookId();
         ReadPluginConfig config = this.chapterListener.getChapterConfig();
         // The manager decides with the chapter offset, the plugin config and its bannerChapterNo,
         // or 0 when there is no config.
         if (!this.manager.shouldShowChapterAd(this.chapterListener.isAdAllowed(), chapterNo, config, config != null ? config.bannerChapterNo : 0)) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Consumes the armed flag once. Example: freeMinutes 5 writes now + 300000 ms to both the
    * banner and the screen free-time keys. Returning true makes tryRefresh skip its reload.
    */
   public boolean grantFreeTime() {
      if (!this.freeTimeArmed) {
         return false;
      } else {
         this.freeTimeArmed = false;
         AdConfigDefaults.saveTime("banner_free_time", this.freeMinutes * 60000L + System.currentTimeMillis());
         AdConfigDefaults.saveTime("screen_free_time", this.freeMinutes * 60000L + System.currentTimeMillis());
         this.animationListener.onPrepare();
         YYToast.showToast(AppContext.getAppContext(), this.freeMinutes + "分钟内免广告", 1, AppContext.getToastOffset());
         return true;
      }
   }

   /**
    * Every click asks for one reload. Only a click made while the guide animation waits also arms
    * free time.
    */
   public void markClicked() {
      this.pendingRefresh = true;
      if (this.waitingForClick) {
         this.freeTimeArmed = true;
         this.waitingForClick = false;
      }

   }

   /**
    * With no view there is nothing to change. With a view the overlay is made visible with a limit
    * of 0; clickAd appears only in the debug string.
    */
   public void cleanView(boolean clickAd) {
      if (this.adPresenter == null) {
         return;
      }

      if (AdManager.getInstance().getSettings().isDebugEnabled()) {
         String s = "cleanCVS clickAd: " + clickAd;
      }

      this.adPresenter.setOverlayVisible(true, 0);
   }

   public void handleFreeTime(AdData ad) {
      // Only ads marked adState 3 by a bind method as full-screen eligible go on. They arm free
      // time only when the daily limit is nonzero, and the limit value becomes the minutes.
      int mode = ad.commonParams().getExtra().adState;
      if (mode != 3) {
         return;
      }
      cleanView(true);
      if (FullScreenManager.getInstance().getDailyLimit() != 0) {
         this.freeMinutes = FullScreenManager.getInstance().getDailyLimit();
         this.freeTimeArmed = true;
      }
   }

   /**
    * Drops any armed free time and shows the overlay again.
    */
   public void resetState() {
      if (this.adPresenter != null) {
         this.adPresenter.resetFullState();
      }
      this.freeMinutes = 0;
      this.freeTimeArmed = false;
      this.cleanView(false);
   }

   public boolean hasLiveAd() {
      return this.adPresenter != null && this.adPresenter.isContainsLive();
   }

   @Override
   public void onPreload(Context context) {
      // Switches loading back from the shared pool to the own pool at site 5.
      this.setManager(this.adPool);
      this.requestBuilder.setSiteId(5);
   }

   /**
    * Example: manager timeout 12 gives 12 s. If manager timeout is 3 and manager is a pool, the
    * own pool's timeout 8 gives 8 s. Values under 5 are ignored and leave 5. When the chapter rule
    * blocks ads, the result is 5 in any case.
    */
   private void updateRefreshTime() {
      this.refreshInterval = 5;
      int bannerSecond;
      AdAdapterBase config = this.manager.currentContentBean;
      if (config != null) {
         bannerSecond = config.config.timeout;
         String s = "666广告池配置刷新时间: " + bannerSecond;
         if (bannerSecond >= 5) {
            this.refreshInterval = bannerSecond;
         }
      } else {
         bannerSecond = 0;
      }

      // The own pool's timeout is used only when manager is a pool and its own value was under 5
      // or missing.
      if (this.manager instanceof AbsPoolManager && bannerSecond < 5) {
         AdAdapterBase poolConfig = this.adPool.currentContentBean;
         if (poolConfig != null) {
            int ownSecond = poolConfig.config.timeout;
            String s = "5本身配置刷新时间: " + ownSecond;
            if (ownSecond >= 5) {
               this.refreshInterval = ownSecond;
            }
         }
      }

      if (this.isChapterRefreshBlocked()) {
         this.refreshInterval = 5;
      }

      String s = "最终确认默认刷新时间: " + this.refreshInterval;
   }

   public boolean isLoaded() {
      return this.ready;
   }

   public int getLayout() {
      // With no response yet, 302, the group layout code used by onAdLoad, is returned.
      return this.currentResponse == null ? 302 : this.currentResponse.getLayout();
   }

   /** The slot form of the banner's request, for the ad providers. */
   private static AdRequest toSlotRequest(app.ad.core.AdRequest source) {
      AdRequest request = new AdRequest();
      request.siteId = source.siteId;
      request.bookId = source.bookId;
      request.chapterId = source.chapterId;
      request.originId = source.originId;
      request.extra = source.extra;
      request.relatedSiteId = source.relatedSiteId;
      request.startAdPosition = source.startAdPosition;
      return request;
   }

   public int getBannerCount() {
      // 0 when manager is not a pool.
      return this.manager instanceof AbsPoolManager ? ((AbsPoolManager)this.manager).getTotalCount() : 0;
   }

   @NonNull
   public List<AdPlacementInfo> getExposureRecords() {
      return this.exposedRecords;
   }

   public int getRefreshMinutes() {
      // Reads showDislike from the own pool's config. It is 0 when there is no pool or no content.
      return this.adPool != null && this.adPool.hasContentBean() ? this.adPool.currentContentBean.config.showDislike : 0;
   }

   public AdConfig getCurrentAdConfig() {
      // Reads the ad config of the first ad of the latest load, or null before any load.
      return this.currentResponse == null ? null : this.currentResponse.commonParams().getSlot().adContentItem.adConfig;
   }

   public String getCpList() {
      return this.adIdsBuilder.toString();
   }

   public RectF getViewRect() {
      // An empty RectF when no banner view exists.
      return this.adPresenter == null ? new RectF() : this.adPresenter.getViewRect();
   }

   private boolean loadVideoRewardBanner() {
      // Returns true only when the provider for this site can show. The load then runs
      // asynchronously, so true does not mean an ad arrived.
      if (AdManager.getInstance().isAdClosed()) {
         return false;
      } else {
         AdProvider<?> provider = AdRegistry.getProvider(this.siteId);
         boolean canDisplay = provider.canShow();
         if (canDisplay) {
            final int layoutType = provider.getLayout();
            AdRequest request = provider.buildRequest(toSlotRequest(this.requestBuilder.build()));
            this.manager.createAdapterByType(request).loadNativeFeedAd(this.activity, request, new NativeAdLoadListener() {
               @Override
               public void onAdLoad(@NonNull List<NativeAd2> nativeAds) {
                  List<ViewAd> result = new ArrayList<>();
                  // Only the first ad is used, so the list is expected to be non-empty.
                  NativeAd2 firstAd = nativeAds.get(0);
                  firstAd.setLayout(layoutType);
                  // The ad's config time goes into viewCount, which applyRefreshTime later uses as
                  // this banner's refresh seconds.
                  firstAd.commonParams().getExtra().viewCount = firstAd.commonParams().getSlot().adContentItem.adConfig.time;
                  YYLog.logE("banner_reward_video", "banner激励视频刷新时间：" + firstAd.commonParams().getSlot().adContentItem.adConfig.time);
                  result.add(firstAd);
                  PageBannerHandle.this.onAdLoad(result);
               }

               @Override
               public void onError(int errorCode, String errorMsg, AdRequest slot) {
                  PageBannerHandle.this.onAdError2(errorCode, errorMsg);
               }

               @Override
               public void onLoadFailure(int reason, String detail, AdRequest failedRequest) {
                  AdReporter.reportFailure(this, reason, detail, failedRequest);
               }

               @Override
               public void onAdLoaded(AdData nativeAds2) {
                  AdReporter.reportAdShown(this, nativeAds2);
               }
            });
         }

         return canDisplay;
      }
   }

   private void showNativeAd(NativeAd2 nativeResponse) {
      // The partners' read-page banner views (MixBannerNormalView) are not of the type the view
      // listener takes; the view is built at once and tied to the ad, so it is taken from there.
      nativeResponse.createNativeView(this.activity, (view) -> { });
      // If the ad has no view attached, nothing is bound and the previous banner stays in place.
      BaseAdView<?> view = nativeResponse.commonParams().getAdView();
      if (view != null) {
         PageBannerHandle.this.bindSingleView(nativeResponse, view);
      }
   }

   private void showGroupAd(int style, List<NativeAd2> responses) {
      // Builds one group view for all responses and binds it in the callback.
      AdFactory.loadGroupView(this.activity, style, responses, (bannerMulti) -> {
         PageBannerHandle.this.bindGroupView(responses, bannerMulti);
      });
   }

   private void showTemplateAd(TemplateResponse templateResponse) {
      // The template builds its own view asynchronously; binding happens in the callback.
      templateResponse.loadAdView(this.activity, (templateView) -> {
         PageBannerHandle.this.bindTemplateView(templateResponse, templateView);
      });
   }

   private void bindSingleView(NativeAd2 nativeResponse, BaseAdView<?> singleView) {
      // Replacing follows a fixed order: stop the animation, empty the container, then destroy the
      // old view before the new one takes its place, so the old view stops working with the
      // handle.
      this.animationListener.clearAnimation();
      YYReadPageBannerContainer mLayoutBanner = (YYReadPageBannerContainer) this.handleListener.getAdContainer();
      // Records the removal with the monitor before the container is emptied.
      ViewRemoveMonitor.onRemoveAllViews(mLayoutBanner, "com.evveza.ad.reader.handle.read.YYPageBannerHandle#lambda$showBanner$1(Lcom/evveza/ad/base/response/render/YYNativeResponse;Lcom/evveza/ad/base/view/single/YYNativeViewSingle;)V:460 -> com.evveza.ad.reader.view.page.YYReadPageBannerContainer#removeAllViews()V");
      mLayoutBanner.removeAllViews();
      if (this.adPresenter != null) {
         this.adPresenter.onDestroy();
      }

      this.adPresenter = singleView;
      singleView.addToParent(mLayoutBanner);
      mLayoutBanner.setChildView(this.adPresenter);
      singleView.updateTheme(this.skinTheme);
      // Schedules the next refresh from this ad's viewCount.
      this.applyRefreshTime(nativeResponse);
      boolean isFull = FullScreenChecker2.isBannerEligible(nativeResponse);
      this.applyFullScreenClick(isFull);
      // Full-screen banners get the ad source's slide limit, hide the overlay and are marked
      // adState 3, so a later click arms free time through handleFreeTime.
      if (isFull) {
         int slideLimit = FullScreenManager.getInstance().getCpSlideLimit(nativeResponse.commonParams().getCp());
         mLayoutBanner.setFullScreen(slideLimit);
         this.adPresenter.setOverlayVisible(false, slideLimit);
         nativeResponse.commonParams().getExtra().adState = 3;
      } else {
         mLayoutBanner.setFullScreen(0);
      }

      singleView.registerViewForInteraction(new AdListener2() {
         @Override
         public void onAdClick(AdData response) {
            // Click time and state 2 come first, so a pause within 500 ms can be read as leaving
            // for the ad. Free time is then armed before the page listener hears of the click.
            PageBannerHandle.this.clickedAd = response;
            PageBannerHandle.this.clickTime = System.currentTimeMillis();
            PageBannerHandle.this.resumeState = 2;
            PageBannerHandle.this.markClicked();
            PageBannerHandle.this.handleFreeTime(response);
            PageBannerHandle.this.handleListener.onAdClick(response);
         }

         @Override
         public void onAdClose(AdData response) {
            PageBannerHandle.this.handleListener.onAdClose();
         }

         @Override
         public void onAdError(int errorCode, String errorMessage) {
            PageBannerHandle.this.handleListener.onError(errorCode, errorMessage);
         }

         @Override
         public void onAdExposed(AdData response) {
            String s = "Banner单一广告 onAdExposed userPriceTime: " + response.commonParams().getExtra().isClickable
                  + " updateOnAdExposed： " + response.commonParams().getExtra().isPrepared
                  + " grmBannerRefreshTime： " + response.commonParams().getExtra().adLevel
                  + " BANNER_REFRESH_SPLIT： 5";
            // Example: a prepared, not-clickable ad with adLevel 8 gets viewCount 8 and a new
            // refresh after 8 s, before pool and time factors. Levels under 5 keep the earlier
            // schedule.
            if (!response.commonParams().getExtra().isClickable && response.commonParams().getExtra().isPrepared) {
               int level = response.commonParams().getExtra().adLevel;
               if (level >= 5) {
                  response.commonParams().getExtra().viewCount = level;
                  PageBannerHandle.this.applyRefreshTime(response);
               }
            }

            // Counts the exposure with the tracker that onAdLoad resets for group loads.
            ExposureTracker.getInstance().onExposure();
            PageBannerHandle.this.handleListener.onAdExposed();
         }

         @Override
         public void onDownloadTipsDialogDismiss() {
            // Closing the download dialog lets a pending click reload or free time take effect.
            PageBannerHandle.this.tryRefresh(PageBannerHandle.this.activity);
         }

         @Override
         public void onAdLoaded(AdData nativeAds2) {
            AdResponseHelper.notifyAdLoaded(this, nativeAds2);
         }

         @Override
         public void onAdRequestFailed() {
            AdResponseHelper.notifyRequestFailed(this);
         }

         @Override
         public void onDownloadTipsDialogShow() {
         }

         @Override
         public void onStartDownload() {
         }
      });
      singleView.viewWillAppear();
   }

   private void bindGroupView(List<NativeAd2> responses, GroupAdView bannerMulti) {
      this.animationListener.clearAnimation();
      YYReadPageBannerContainer mLayoutBanner = (YYReadPageBannerContainer) this.handleListener.getAdContainer();
      ViewRemoveMonitor.onRemoveAllViews(mLayoutBanner, "com.evveza.ad.reader.handle.read.YYPageBannerHandle#lambda$showDualBanner$0(Ljava/util/List;Lcom/evveza/ad/base/view/group/YYNativeViewGroup;)V:346 -> com.evveza.ad.reader.view.page.YYReadPageBannerContainer#removeAllViews()V");
      mLayoutBanner.removeAllViews();
      if (this.adPresenter != null) {
         this.adPresenter.onDestroy();
      }

      this.adPresenter = bannerMulti;
      bannerMulti.addToParent(mLayoutBanner);
      mLayoutBanner.setChildView(this.adPresenter);
      bannerMulti.updateTheme(this.skinTheme);
      // A group never uses the full-screen click. With a 302 current response applyFullScreenClick
      // returns at once anyway.
      this.applyFullScreenClick(false);
      boolean refreshSet = false;
      boolean isFull = false;
      Iterator<NativeAd2> iterator = responses.iterator();

      // The first response sets the refresh time. The first full-screen eligible response sets the
      // slide limit and adState 3, and the loop stops there.
      while(iterator.hasNext()) {
         NativeAd2 response = iterator.next();
         if (!refreshSet) {
            refreshSet = true;
            this.applyRefreshTime(response);
         }

         isFull = FullScreenChecker2.isBannerEligible(response);
         if (isFull) {
            mLayoutBanner.setFullScreen(FullScreenManager.getInstance().getCpSlideLimit(response.commonParams().getCp()));
            response.commonParams().getExtra().adState = 3;
            break;
         }
      }

      if (!isFull) {
         mLayoutBanner.setFullScreen(0);
      }

      bannerMulti.registerViewForInteraction(new AdListener2() {
         @Override
         public void onAdExposed(AdData nativeAd) {
            String s = "Banner双拼 onAdExposed userPriceTime: " + nativeAd.commonParams().getExtra().isClickable
                  + " updateOnAdExposed： " + nativeAd.commonParams().getExtra().isPrepared
                  + " grmBannerRefreshTime： " + nativeAd.commonParams().getExtra().adLevel
                  + " BANNER_REFRESH_SPLIT： 5";
            // Unlike single banners, a group only shortens its refresh. Example: viewCount 20 and
            // adLevel 10 give 10; adLevel 25 leaves 20.
            if (!nativeAd.commonParams().getExtra().isClickable && nativeAd.commonParams().getExtra().isPrepared && nativeAd.commonParams().getExtra().adLevel >= 5 && nativeAd.commonParams().getExtra().adLevel < nativeAd.commonParams().getExtra().viewCount) {
               nativeAd.commonParams().getExtra().viewCount = nativeAd.commonParams().getExtra().adLevel;
               PageBannerHandle.this.applyRefreshTime(nativeAd);
            }

            // Group exposures go to the page listener only, without the tracker count single and
            // template banners make.
            PageBannerHandle.this.handleListener.onAdExposed();
         }

         @Override
         public void onDownloadTipsDialogShow() {
         }

         @Override
         public void onStartDownload() {
         }

         @Override
         public void onDownloadTipsDialogDismiss() {
            PageBannerHandle.this.tryRefresh(PageBannerHandle.this.activity);
         }

         @Override
         public void onAdLoaded(AdData nativeAds2) {
            AdResponseHelper.notifyAdLoaded(this, nativeAds2);
         }

         @Override
         public void onAdClick(AdData nativeAd) {
            PageBannerHandle.this.clickedAd = nativeAd;
            PageBannerHandle.this.clickTime = System.currentTimeMillis();
            PageBannerHandle.this.resumeState = 2;
            PageBannerHandle.this.markClicked();
            // Here the page listener hears of the click before free time is armed.
            PageBannerHandle.this.handleListener.onAdClick(nativeAd);
            PageBannerHandle.this.handleFreeTime(nativeAd);
         }

         @Override
         public void onAdClose(AdData nativeAd) {
            PageBannerHandle.this.handleListener.onAdClose();
         }

         @Override
         public void onAdError(int errorCode, String errorMessage) {
            PageBannerHandle.this.handleListener.onError(errorCode, errorMessage);
         }

         @Override
         public void onAdRequestFailed() {
            AdResponseHelper.notifyRequestFailed(this);
         }
      });
      bannerMulti.viewWillAppear();
   }

   private void bindTemplateView(TemplateResponse tempResponse, TemplateAdView templateView) {
      this.animationListener.clearAnimation();
      YYReadPageBannerContainer mLayoutBanner = (YYReadPageBannerContainer) this.handleListener.getAdContainer();
      ViewRemoveMonitor.onRemoveAllViews(mLayoutBanner, "com.evveza.ad.reader.handle.read.YYPageBannerHandle#lambda$showTemplateBanner$2(Lcom/evveza/ad/base/response/template/YYTemplateResponse;Lcom/evveza/ad/base/view/template/YYAdTemplateView;)V:560 -> com.evveza.ad.reader.view.page.YYReadPageBannerContainer#removeAllViews()V");
      mLayoutBanner.removeAllViews();
      if (this.adPresenter != null) {
         this.adPresenter.onDestroy();
      }

      this.adPresenter = templateView;
      templateView.addToParent(mLayoutBanner);
      mLayoutBanner.setChildView(this.adPresenter);
      templateView.updateTheme(this.skinTheme);
      // Template banners follow the single-banner order: refresh time first, then the full-screen
      // check.
      this.applyRefreshTime(tempResponse);
      boolean isFull = FullScreenChecker2.isBannerEligible(tempResponse);
      this.applyFullScreenClick(isFull);
      if (isFull) {
         int slideLimit = FullScreenManager.getInstance().getCpSlideLimit(tempResponse.commonParams().getCp());
         mLayoutBanner.setFullScreen(slideLimit);
         this.adPresenter.setOverlayVisible(false, slideLimit);
         tempResponse.commonParams().getExtra().adState = 3;
      } else {
         mLayoutBanner.setFullScreen(0);
      }

      templateView.setInteractionListener(new TemplateAdListener() {
         @Override
         public void onAdExposed(AdData response) {
            // The same rule as single banners: a prepared, not-clickable ad with adLevel 5 or more
            // sets its own refresh seconds.
            if (!response.commonParams().getExtra().isClickable && response.commonParams().getExtra().isPrepared && response.commonParams().getExtra().adLevel >= 5) {
               response.commonParams().getExtra().viewCount = response.commonParams().getExtra().adLevel;
               PageBannerHandle.this.applyRefreshTime(response);
            }

            ExposureTracker.getInstance().onExposure();
            PageBannerHandle.this.handleListener.onAdExposed();
         }

         @Override
         public void onDownloadTipsDialogShow() {
         }

         @Override
         public void onStartDownload() {
         }

         @Override
         public void onDownloadTipsDialogDismiss() {
            PageBannerHandle.this.tryRefresh(PageBannerHandle.this.activity);
         }

         @Override
         public void onAdLoaded(AdData nativeAds2) {
            AdResponseHelper.notifyAdLoaded(this, nativeAds2);
         }

         @Override
         public void onAdClick(AdData response) {
            PageBannerHandle.this.clickedAd = response;
            PageBannerHandle.this.clickTime = System.currentTimeMillis();
            PageBannerHandle.this.resumeState = 2;
            PageBannerHandle.this.markClicked();
            PageBannerHandle.this.handleFreeTime(response);
            PageBannerHandle.this.handleListener.onAdClick(response);
         }

         @Override
         public void onAdClose(AdData response) {
            PageBannerHandle.this.handleListener.onAdClose();
         }

         @Override
         public void onAdError(int errorCode, String errorMessage) {
            PageBannerHandle.this.handleListener.onError(errorCode, errorMessage);
         }

         @Override
         public void onAdRequestFailed() {
            AdResponseHelper.notifyRequestFailed(this);
         }
      });
      templateView.viewWillAppear();
   }

   // Marks the current banner for a full-screen click or arms the free-ad guide animation
   private void applyFullScreenClick(boolean isFullClick) {
      ViewAd current = this.currentResponse;
      // Nothing happens without a response or for group layout 302.
      if (current != null && current.getLayout() != 302) {
         AdInfo info = this.currentResponse.commonParams();
         AdExtraInfo extra = info.getExtra();
         // Full click needs the daily limit to be nonzero. Otherwise the guide path is tried.
         if (isFullClick && FullScreenManager.getInstance().getDailyLimit() != 0) {
            extra.fullClick = 1;
            extra.clickMode = 2;
         } else {
            int priority = info.getSlot().adContentItem.adConfig.priority;
            AdAdapterBase config = this.adPool.currentContentBean;
            if (config != null) {
               AdSlotConfig siteConfig = config.config;
               if (siteConfig.guideDuration > 0) {
                  int shown = this.shownCount;
                  int maxShowCount = siteConfig.maxShowCount;
                  // The guide plays when guideDuration is positive, shownCount is under
                  // maxShowCount (0 means no cap), read seconds have reached minReadMinutes×60 and
                  // nextShowTime, and the priority is 10 to 19. Example: minReadMinutes 3 needs
                  // 180 read seconds.
                  if ((shown < maxShowCount || maxShowCount == 0) && AppContext.getReadSeconds(this.activity) >= this.adPool.currentContentBean.config.minReadMinutes * 60
                        && AppContext.getReadSeconds(this.activity) >= this.nextShowTime && 10 <= priority && priority < 20) {
                     extra.clickMode = 1;
                     this.waitingForClick = true;
                     this.shownCount++;
                     // Example: at 400 read seconds with intervalMinutes 10, the next guide may
                     // play at 1000 read seconds. The animation delay is a random 0 to 9.
                     this.nextShowTime = AppContext.getReadSeconds(this.activity) + this.adPool.currentContentBean.config.intervalMinutes * 60;
                     this.animationListener.playAnimation(this.random.nextInt(10), this.adPool.currentContentBean.config.guideDuration);
                  }
               }
            }
         }
      }
   }

   /**
    * Only the shared pool's config can turn it on, with bannerCas equal to 1. It then makes
    * scheduleRefresh use 30 s after a close-button click.
    */
   private boolean isCloseCountdownEnabled() {
      if (!(this.manager instanceof ReadAdPoolManager)) {
         return false;
      } else {
         AdAdapterBase config = this.manager.currentContentBean;
         if (config == null) {
            return false;
         } else {
            int countdown = config.config.bannerCas;
            return countdown == 1;
         }
      }
   }

   private boolean isChapterRefreshBlocked() {
      // With no chapter listener yet, refresh is not blocked.
      if (this.chapterListener == null) {
         return false;
      } else {
         int chapterNo = this.chapterListener.chapterId() - this.chapterListener.bookId();
         ReadPluginConfig config = this.chapterListener.getChapterConfig();
         return !this.manager.shouldShowChapterAd(this.chapterListener.isAdAllowed(), chapterNo, config, config != null ? config.bannerChapterNo : 0);
      }
   }

   @Override
   public void onAdLoad(List<ViewAd> responses) {
      // The pool may end its round on its loading thread; the banner is shown on the main thread.
      if (Looper.myLooper() != Looper.getMainLooper()) {
         YYHandler.getInstance().weakHandler.post(() -> this.onAdLoad(responses));
         return;
      }
      // Loads are dropped when the gates no longer pass at arrival.
      if (this.canShowAd()) {
         this.adIdsBuilder = new StringBuilder();
         // The ad with the highest real eCPM is found for the bidding record, but the first
         // response is the one shown. Example: eCPMs 3, 7, 5 record the second ad and still show
         // the first. The list must not be empty.
         AdData bestAd = responses.get(0);

         for(int i = 0; i < responses.size(); ++i) {
            AdData item = responses.get(i);
            if (item.commonParams().getRealEcpm() > bestAd.commonParams().getRealEcpm()) {
               bestAd = item;
            }

            AdConfig aConfig = item.commonParams().getSlot().adContentItem.adConfig;
            if (i != 0) {
               this.adIdsBuilder.append("|");
            }

            this.adIdsBuilder.append(item.commonParams().getCp()).append(",").append(aConfig.placeId);
         }

         this.handleListener.onAdWillShow();
         ViewAd firstResponse = responses.get(0);
         this.currentResponse = firstResponse;
         BiddingManager.addRecord(this.siteId, bestAd.commonParams().getSortEcpm(), bestAd.commonParams().getCp());
         // Records are cleared before rebuilding, so the stored JSON lists only this load's shown
         // ads.
         this.exposedRecords.clear();
         int layout = firstResponse.getLayout();
         Function1<Integer> callback = this.showAdCallback;
         if (callback != null) {
            callback.call(layout);
         }

         // Layout 302 shows all responses as a group; 230, 232 and 301 show the first as a native
         // view; 305 shows it as a template. Any other layout shows nothing and stores an empty
         // record list.
         if (layout == 302) {
            ExposureTracker.getInstance().reset();
            List<NativeAd2> nativeList = new ArrayList<>();
            for(ViewAd response : responses) {
               nativeList.add((NativeAd2)response);
               this.recordExposure(response);
            }

            this.showGroupAd(layout, nativeList);
         } else if (layout != 230 && layout != 232 && layout != 301) {
            if (layout == 305) {
               this.recordExposure(firstResponse);
               this.showTemplateAd((TemplateResponse)firstResponse);
            }
         } else {
            this.recordExposure(firstResponse);
            this.showNativeAd((NativeAd2)firstResponse);
         }

         // Stores the exposure records as JSON with the ad manager.
         AdManager.getInstance().setBannerAd(Util.Gson.toJson(this.exposedRecords));
      }
   }

   private void applyRefreshTime(AdData response) {
      // Example: viewCount 3 and pool timeout 15 schedule 15 s; viewCount 9 schedules 9 s. With no
      // pool content, viewCount is used even under 5, and scheduleRefresh then raises it to
      // refreshInterval.
      int responseSecond = response.commonParams().getExtra().viewCount;
      AdAdapterBase config = this.adPool.currentContentBean;
      int extraSecond = config != null && responseSecond < 5 ? config.config.timeout : responseSecond;
      this.scheduleRefresh(extraSecond, true, false);
   }

   public boolean supportsRedirect() {
      // Redirect support comes only from the own pool's content, false without it.
      if (this.adPool != null) {
         AdAdapterBase content = this.adPool.currentContentBean;
         if (content != null) {
            return content.isRedirect();
         }
      }

      return false;
   }

   /**
    * Stores the ad source, app key and place id of a shown ad for the JSON list.
    */
   private void recordExposure(AdData response) {
      AdPlacementInfo record = new AdPlacementInfo();
      record.adId = response.commonParams().getCp();
      record.adSlot = response.commonParams().getSlot().adContentItem.adConfig.appKey;
      record.adKey = response.commonParams().getSlot().adContentItem.adConfig.placeId;
      this.exposedRecords.add(record);
   }

   public void clearPendingCallbacks() {
      // Removes every pending message, which stops the refresh loop until something schedules
      // again.
      this.handler.removeCallbacksAndMessages(null);
   }

   public void setInterstitialShowing() {
      this.adShowing = true;
   }

   public void resumeHandler() {
      this.adShowing = false;
      // A load blocked by the interstitial is run now with a 0 ms tick. Earlier ticks are removed
      // first so only this one runs.
      if (this.pendingLoad) {
         this.pendingLoad = false;
         this.handler.removeCallbacksAndMessages(null);
         YYUtils.sendEmptyMessageDelayed(this.handler, 1, 0L);
      }

   }

   public void tryRefresh(Activity activity) {
      // Free time is checked first. Only when none is granted does a pending click lead to one
      // reload through attachActivity.
      if (!this.grantFreeTime()) {
         if (this.pendingRefresh) {
            this.pendingRefresh = false;
            this.attachActivity(activity);
         }

      }
   }

   public void scheduleRefresh(int refreshTime, boolean needUpdateByConfig, boolean clickCloseBtn) {
      if (this.lifecycleState != 8) {
         // A non-positive time falls back to refreshInterval.
         int refreshSeconds = refreshTime > 0 ? refreshTime : this.refreshInterval;
         if (needUpdateByConfig && refreshSeconds < 5) {
            refreshSeconds = this.refreshInterval;
         }

         // The config path applies the pool factor, then the time-of-day factor, then a 5 s floor.
         // Example: 10 s, pool count 2 and table [150, 120, 80] give 80% → 8 s; a segment value of
         // 1.5 then gives 12 s.
         if (needUpdateByConfig) {
            refreshSeconds = this.applyPoolCoefficient(refreshSeconds);
            YYLog.logE("YYPageBannerHandle", "banner 乘以系数之后时长为：" + refreshSeconds);
            AdAdapterBase bannerPool = this.manager != null ? this.manager.currentContentBean : null;
            if (bannerPool != null) {
               refreshSeconds = this.applyTimeSegment(refreshSeconds, bannerPool.config.bannerTimeRefreshList);
            }

            if (refreshSeconds < 5) {
               refreshSeconds = 5;
            }
         }

         // After a close-button click with the countdown enabled, 30 s replaces every earlier
         // value.
         if (clickCloseBtn && this.isCloseCountdownEnabled()) {
            refreshSeconds = 30;
         }

         this.currentRefreshTime = refreshSeconds;
         YYLog.logE("YYPageBannerHandle", "最终使用的刷新时长：" + refreshSeconds + " " + refreshSeconds + "秒后刷新广告，是否点击关闭按钮: " + clickCloseBtn);
         // Removing the old tick keeps only one refresh pending. lastRefreshTime lets onResume
         // compute what was left.
         this.handler.removeMessages(1);
         YYUtils.sendEmptyMessageDelayed(this.handler, 1, (long)refreshSeconds * 1000L);
         this.lastRefreshTime = System.currentTimeMillis();
      }
   }

   private int applyPoolCoefficient(int baseSeconds) {
      // Only the shared pool scales the time. The table is indexed by the pool's ad count and
      // holds percentages; a count past the table's end, or no table, leaves the factor at 1.0.
      if (this.manager instanceof ReadAdPoolManager) {
         int adCount = ((ReadAdPoolManager)this.manager).getTotalCount();
         YYLog.logD("YYPageBannerHandle", "当前广告池广告数量：" + adCount);
         float coefficient = 1.0F;
         int[] coeffList = this.manager.layerHelper.primaryTable;
         if (coeffList != null && adCount < coeffList.length) {
            coefficient = (float)coeffList[adCount] / 100.0F;
         }

         YYLog.logD("YYPageBannerHandle", "根据广告池数量取到的系数：" + coefficient);
         // Rounded to the nearest second: 7 s at 75% is 5.25, which gives 5.
         baseSeconds = Math.round((float)baseSeconds * coefficient);
         YYLog.logD("YYPageBannerHandle", "乘以系数后的时间间隔：" + baseSeconds);
      }

      return baseSeconds;
   }

   private int applyTimeSegment(int baseSeconds, List<RangeValue> rangeList) {
      if (AdManager.getInstance().getSettings().isDebugEnabled()) {
         String s = "根据时间段获取时间间隔，服务器返回的是否为空: "
               + (rangeList == null ? Boolean.TRUE : "false data: " + Util.Gson.toJson(rangeList));
      }

      if (rangeList != null) {
         // Zero-padded "HH:mm:ss" strings sort like times, so string comparison is enough. Start
         // is inclusive, end exclusive, and the first matching range wins.
         String timeStr = YYUtils.getCurrDate("HH:mm:ss");
         Iterator<RangeValue> iterator = rangeList.iterator();

         while(iterator.hasNext()) {
            RangeValue range = iterator.next();
            if (timeStr.compareTo(range.start) >= 0 && timeStr.compareTo(range.end) < 0) {
               // The product is truncated: 13 s with value 0.5 gives 6. With no list or no match,
               // the input comes back unchanged.
               int scaled = (int)(range.value * baseSeconds);
               if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                  String s = "根据时间段配置，Banner乘以系数之后时长为: " + scaled + " 乘系数之前刷新时间: " + baseSeconds + " 配置系数: " + range.value;
               }

               baseSeconds = scaled;
               return baseSeconds;
            }
         }
      }

      return baseSeconds;
   }

   public void setAnimationListener(BannerAnimationListener listener) {
      this.animationListener = listener;
   }

   public void setChapterListener(ReaderBannerListener listener) {
      this.chapterListener = listener;
   }

   public void setShowAdCallback(Function1<Integer> callback) {
      this.showAdCallback = callback;
   }

   private void reportBackTime() {
      // Without a clicked ad nothing is reported, only logged.
      if (this.clickedAd == null) {
         YYLog.logE("ad_time_static", "异常：广告对象为空");
      } else {
         try {
            YYLog.logE("ad_time_static", "返回到阅读页时间: " + Util.Time.millis2String(System.currentTimeMillis()));
            // Measures from the pause moment to now, in whole seconds rounded down. Example: 42900
            // ms gives "t" 42.
            long duration = System.currentTimeMillis() - this.resumeTime;
            HashMap<String, String> params = new HashMap<>();
            params.put("t", String.valueOf(duration / 1000L));
            params.put("cp", this.clickedAd.commonParams().getCp());
            params.put("sid", String.valueOf(this.clickedAd.commonParams().getSlot().adContentItem.adConfig.siteId));
            params.put("pid", this.clickedAd.commonParams().getRequestPlaceId());
            YYLog.logE("ad_time_static", "广告页停留: " + duration / 1000L + "秒，上报数据: " + params.toString());
            AppContext.reportEvent("12-52-1", "show", 0, "", params);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Callbacks for the banner's guide animation: onPrepare when free time is granted,
    * clearAnimation before a new banner is bound, and playAnimation with a 0 to 9 delay and the
    * configured guide duration.
    */
   public interface BannerAnimationListener {
      void onPrepare();

      void clearAnimation();

      void playAnimation(int delay, int duration);
   }
}

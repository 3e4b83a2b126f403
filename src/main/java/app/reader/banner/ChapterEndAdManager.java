/*
 * Decides whether a chapter-end ad should be requested when the reader changes chapter and, if so,
 * starts a load through the OptimizeAdPool source for site 3. onChapterChanged runs the
 * eligibility check on an IO task, records the chapter as pendingRecord and calls attachActivity,
 * which applies its own gates and requests each chapter at most once until release. Callers report
 * display progress through setShowState, which moves pendingRecord through the ShowState values
 * and keeps the last committed record in lastRecord; both records are guarded by this object's
 * monitor. getBestAd later pulls the top pooled ad for display.
 */
package app.reader.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.router.store.ObjectStore;
import app.task.core.scheduler.TaskScheduler;
import app.ad.core.AppContext;
import ad.core.AdData;
import app.ad.model.view.ViewAd;
import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.container.AdContainerListener;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import ad.reader.config.AdConfigDefaults;
import app.reader.model.ReadPluginConfig;
import ad.action.util.OptimizeAdPool;
import app.reader.cache.AdRewardController;
import app.ad.core.report.AdEventReporter;
import app.ads.config.bean.AdTimingConfig;
import adsdk.dialog.AdRuntimeConfig;
import app.ad.manager.AdManager;
import adlib.core.block.AdBlockChecker;
import app.reader.state.AdRewardConf;

/**
 * 章末广告请求管理器
 */
public class ChapterEndAdManager extends AbstractAdPresenter<ViewAd, AdContainerListener> {

    /**
     * Storage key for the count of chapter-end ads shown so far; isPopupEligible compares it with
     * the config's timeLimit, and this class only reads it.
     */
    public static final String EXPOSED_COUNT_KEY = "chapter_end_exposed_ad_count";

    /**
     * 存放已经请求过章末广告的章节id
     **/
    public Set<Integer> shownChapters = new HashSet<>();

    /**
     * 上次切换到的章节id
     **/
    private int lastChapterId;

    /**
     * Record for the chapter whose ad is currently in play; isShowingChapter and setShowState act
     * only on this record.
     */
    private ShowRecord pendingRecord;
    /**
     * Last committed record; while it is set, a later ineligible non-transition chapter still
     * becomes pending. After a commit through setShowState it is the same object as pendingRecord,
     * so a later non-reset state written there changes it too.
     */
    private ShowRecord lastRecord;

    /**
     * Supplies listening mode and reading config to isChapterBlocked; it must be set before any
     * eligibility check or attach, since it is read without a null check.
     */
    private ChapterEndCallback listener;

    public interface ChapterEndCallback {
        boolean isListening();

        ReadPluginConfig getReadConfig();
    }

    /**
     * Values stored in ShowRecord.state: RESET freezes a pending record against further updates,
     * COMMITTED promotes it to lastRecord.
     */
    public interface ShowState {
        int ACTIVE = 1;
        int RESET = 2;
        int COMMITTED = 3;
    }

    /**
     * Mutable chapter marker: index holds a chapter id and state one of the ShowState values.
     */
    public static final class ShowRecord {
        public int index, state;

        public ShowRecord(int idx, int state) {
            index = idx;
            this.state = state;
        }
    }

    public void setListener(ChapterEndCallback listener) {
        this.listener = listener;
    }

    /**
     * Uses site id 3 and the OptimizeAdPool source obtained for it; the request builder captures
     * the book and chapter ids given here.
     */
    public ChapterEndAdManager(int bookId, int chapterId) {
        super(3, bookId, chapterId);
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(3, OptimizeAdPool.class));
        requestBuilder = new AdRequest.Builder()
                .setSiteId(siteId).setBookId(this.bookId).setChapterId(this.chapterId)
                .setOriginId(siteId).setExtra("");
    }

    /**
     * Repeated calls for the same chapter return at once, and since lastChapterId starts at 0 a
     * first call for chapter 0 is skipped as well. The rest runs on an IO task, so records change
     * after this method returns. When isTransition is true and the chapter is eligible, the record
     * is committed immediately instead of waiting for setShowState.
     */
    public void onChapterChanged(final Activity activity, int bookId, int chapterId, boolean isTransition) {
        if (AdRuntimeConfig.getChapterEndConfig() == null) {
            return;
        }
        // 与上次切换的章节相同则忽略
        if (lastChapterId == chapterId) {
            return;
        }
        lastChapterId = chapterId;
        TaskScheduler.execute(Dispatcher.IO, () -> {
            if (isPopupEligible(bookId, chapterId)) {
                synchronized (this) {
                    // An eligible chapter starts a fresh ACTIVE record and drops the previous
                    // commit.
                    pendingRecord = new ShowRecord(chapterId, ShowState.ACTIVE);
                    lastRecord = null;
                }
                // attachActivity and the no-argument isVipOrRewarded read this field, so it must
                // be updated before the call.
                this.chapterId = chapterId;
                attachActivity(activity);
                if (isTransition) {
                    synchronized (this) {
                        pendingRecord = null;
                        lastRecord = new ShowRecord(chapterId, ShowState.COMMITTED);
                    }
                }
            } else {
                synchronized (this) {
                    String message = "当前章不满足条件，" + (lastRecord != null ?
                            "判断前一个行为章锚点状态: " + lastRecord.state : "前一个行为章为空");
                    // An ineligible chapter still becomes pending when a committed chapter came
                    // before it and this is not a transition, so setShowState can act on it.
                    if (!isTransition && lastRecord != null) {
                        pendingRecord = new ShowRecord(chapterId, ShowState.ACTIVE);
                    }
                }
            }
        });
    }

    /**
     * COMMITTED copies the pending record into lastRecord, RESET clears lastRecord, and the given
     * state is then written onto the pending record.
     */
    public synchronized void setShowState(int state) {
        // 已重置的记录不再更新；提交时记为上一个行为章
        if (pendingRecord == null || pendingRecord.state == ShowState.RESET) return;

        if (state == ShowState.COMMITTED) {
            lastRecord = pendingRecord;
            lastRecord.state = ShowState.COMMITTED;
        } else if (state == ShowState.RESET) {
            lastRecord = null;
        }
        pendingRecord.state = state;
    }

    /**
     * Gates run in order: config present with firstReadTime not -1, ads not closed, exposure count
     * below timeLimit (-1 means unlimited), the popTime rule, then the chapter offset. With x =
     * chapterId - bookId - firstInterval, a chapter qualifies when x >= 0 and x is a multiple of
     * nonFirstInterval, zero intervals counting as 1. Example: bookId 100, firstReadTime 3,
     * nonFirstReadTime 2 gives x = 2 for chapter 105, which qualifies, and x = 1 for chapter 104,
     * which does not.
     */
    public boolean isPopupEligible(int bookId, int chapterId) {
        AdTimingConfig config = AdRuntimeConfig.getChapterEndConfig();
        if (AdManager.getInstance().getSettings().isDebugMode()) {
            String message = "书籍Id: " + bookId + " 章节Id: " + chapterId
                    + (config != null ?
                    " 首次插页间隔章: " + config.firstReadTime + " 非首次插页间隔章: " + config.nonFirstReadTime :
                    "未加载到用户配置");
        }
        if (config == null || -1 == config.firstReadTime) {
            return false;
        }
        if (AdManager.getInstance().isAdClosed()) {
            return false;
        }

        int exposedCount = getExposedCount();
        String countMessage = "已弹出次数 " + exposedCount + "  配置次数：" + config.timeLimit;
        if (-1 != config.timeLimit && exposedCount >= config.timeLimit) {
            return false;
        }

        if (!checkPopupRule(config.popTime)) {
            return false;
        }

        int firstInterval = config.firstReadTime;
        if (firstInterval == 0) {
            firstInterval = 1;
        }

        int nonFirstInterval = config.nonFirstReadTime;
        if (nonFirstInterval == 0) {
            // 为0时按每章计算
            nonFirstInterval = 1;
        }

        if ((chapterId - bookId - firstInterval) >= 0
                && ((chapterId - bookId - firstInterval) % nonFirstInterval == 0)) {
            // With nonFirstInterval -1 every x passes the modulo test, so this keeps only x == 0,
            // the first qualifying chapter.
            if ((chapterId - bookId - firstInterval) > 0 && -1 == nonFirstInterval) {
                return false;
            }
            // A qualifying chapter is still refused under free time, VIP or an ad-disallowed
            // chapter, and when blocked at offset chapterId - bookId.
            if (isVipOrRewarded(chapterId)) {
                return false;
            }
            if (isChapterBlocked(chapterId - bookId, manager)) {
                return false;
            }
            AdManager.getInstance().getSettings().isDebugMode();
            return true;
        }

        return false;
    }

    /**
     * Returns false only when there is no free time, the user is not VIP and the chapter allows ads.
     * Every true result writes "yyyy-MM-dd_userId" to AdRewardConf. The no-argument form reads this
     * instance's bookId and chapterId fields; isPopupEligible passes the chapter being checked.
     */
    public boolean isVipOrRewarded() {
        return isVipOrRewarded(chapterId);
    }

    private boolean isVipOrRewarded(int chapterId) {
        if (!AdRewardController.getInstance().isFreeTimeActive()
                && !AppContext.isVip()
                && AppContext.isChapterAdAllowed(bookId, chapterId)) {
            return false;
        }
        String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
        ObjectStore.instance.get(AdRewardConf.class).setReadScreenTextRewardLastExposedTime(currDate + "_" + AppContext.getUserId());
        return true;
    }

    /**
     * popTime 1 passes only on the day first stored: an empty stored date is filled with today and
     * passes, a matching date passes, and any later day fails. popTime 2 always passes; any other
     * value fails.
     */
    private boolean checkPopupRule(int popTime) {
        if (popTime == 1) {
            String settingBootTimeKey = "chapter_end_app_first_boot_time";
            String firstBootTime = YYKv.getStringValueWithID("yyad_kv_id", settingBootTimeKey, "");
            String currentDate = YYUtils.getSimpleDate();
            YYLog.logD(logTag, "配置为首日弹出，是首次安装，记录首次启动时间: " + firstBootTime + " 当前时间: " + currentDate);
            if (TextUtils.isEmpty(firstBootTime) || firstBootTime.equals(currentDate)) {
                YYKv.putStringValueWithID("yyad_kv_id", settingBootTimeKey, currentDate);
                return true;
            }
        } else if (popTime == 2) {
            YYLog.logD(logTag, "配置为不限制，认为满足条件");
            return true;
        }
        AdManager.getInstance().getSettings().isDebugMode();
        return false;
    }

    private int getExposedCount() {
        return AdConfigDefaults.getInt(EXPOSED_COUNT_KEY);
    }

    /**
     * Gates mirror isPopupEligible's late checks but use the instance's chapterId. The chapter
     * joins shownChapters before loading, so each chapter triggers at most one request until
     * release clears the set; loadNextRound runs before the request is built and reported.
     */
    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        if (AdManager.getInstance().isAdClosed()) {
            return;
        }
        // When this returns true it also writes the reward date to AdRewardConf.
        if (isVipOrRewarded()) {
            AdManager.getInstance().getSettings().isDebugMode();
            return;
        }
        if (isChapterBlocked(chapterId - bookId, manager)) {
            AdManager.getInstance().getSettings().isDebugMode();
            return;
        }
        if (isRewardEnabled()) {
            return;
        }
        if (shownChapters.contains(chapterId)) {
            return;
        }
        shownChapters.add(chapterId);
        manager.loadNextRound();
        AdRequest adRequest = requestBuilder.build();
        AdEventReporter.report(adRequest.requestKey, adRequest.siteId);
        manager.loadAds(activity, adRequest, true, this);
    }

    /**
     * Clearing shownChapters lets every chapter be requested again; pool content is reset before
     * the base class releases.
     */
    @Override
    public void release() {
        shownChapters.clear();
        if (manager != null) {
            manager.resetContent();
        }
        super.release();
    }

    /**
     * True only for the pending record's chapter, whatever its state, RESET included.
     */
    public synchronized boolean isShowingChapter(int chapterId) {
        return pendingRecord != null && pendingRecord.index == chapterId;
    }

    @Override
    public void onAdLoad(List<ViewAd> list) {
    }

    @Override
    public void onPreload(Context mContext) {
    }

    /**
     * Returns the first of the pool's optimal ads for this site, or null when that list is null or
     * empty or when the user is VIP, rewarded or reward-enabled. The cast holds because the
     * constructor installs an OptimizeAdPool source.
     */
    public ViewAd getBestAd() {
        if (AdManager.getInstance().getSettings().isDebugMode()) {
            String message = "尝试从广告池中获取最优广告，用户是否是VIP或者激励视频是否有效: " + (isVipOrRewarded())
                    + " 是否命中配置的免广告: " + (isRewardEnabled());
        }
        if (!isVipOrRewarded() && !isRewardEnabled()) {
            OptimizeAdPool adPool = (OptimizeAdPool) manager;
            List<ViewAd> optimalAdList = adPool.getOptimalAds(siteId);
            ViewAd adData = null;
            if (optimalAdList != null && !optimalAdList.isEmpty()) {
                adData = optimalAdList.get(0);
            }
            return adData;
        }
        return null;
    }

    @Override
    public void onAdError2(int requestId, String error) {
    }

    @Override
    public void onAdClose2(Context mActivity, boolean adClosed, boolean showBigImage) {
    }

    @Override
    public void onAdFinish() {
    }

    /**
     * Blocked when AdBlockChecker lists the chapter for this book or the manager refuses it for
     * the current listening mode and reading config; a null config passes chapter number 0.
     */
    private boolean isChapterBlocked(int chapterNo, BaseAdManager<? extends AdData> manager) {
        ReadPluginConfig readConfig = listener.getReadConfig();
        return AdBlockChecker.getInstance().isBlocked(bookId, chapterNo)
                || !manager.shouldShowChapterAd(listener.isListening(), chapterNo, readConfig,
                readConfig != null ? readConfig.chapterNo : 0);
    }

    public String logTag = "YYPageChapterEnd";
}

/*
 * Decides whether a chapter-end banner may appear and records each display. It reads its settings
 * from the shared builder and keeps per-chapter exposure state in memory. It persists the exposure
 * count and expiry window through ChapterEndBannerPrefs. bind runs the show checks, and onShown
 * then calls reportExpose, which counts the display and may rotate builder.lastIndex to the next
 * task type. onRefresh and reset clear the count when the configured cache days change or the
 * expiry time passes.
 */
package app.read.chapterend.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.ui.read.readPage.recommend.view.ChapterEndBannerView;
import com.evveza.common.YYLog;
import com.evveza.common.util.ScreenUtils;
import com.evveza.fast.R;

import java.util.HashMap;

import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import reader.chapterend.cache.ChapterEndBannerPrefs;
import app.core.module.stat.trace.Analytics;

public class ChapterEndBanner extends ChapterEndView {

    //上边距 10dp
    public final int topMargin = (int) ScreenUtils.dpToPx(AppContext.getContext(), 10);
    //下边距 10dp
    public final int bottomMargin = (int) ScreenUtils.dpToPx(AppContext.getContext(), 10);
    //banner高度 160dp
    public final int bannerHeight = (int) ScreenUtils.dpToPx(AppContext.getContext(), 160);
    /**
     * Assigned in createView; onShown calls setCfg on it without a null check, so createView must
     * run before any onShown.
     */
    public ChapterEndBannerView bannerView;
    /**
     * Used as a set of chapterIds, with key and value equal; a chapter present here makes bind
     * return true on revisit and makes onShown skip recounting.
     */
    public HashMap<Integer, Integer> exposedChapters = new HashMap<>();
    /**
     * Chapters rejected by the step rule in bind; revisiting one returns false without re-running
     * any checks.
     */
    public HashMap<Integer, Integer> skippedChapters = new HashMap<>();
    /**
     * Compared with the current chapterId only once hasExposed is true, so the first exposure in
     * an instance is never limited by step.
     */
    public int lastExposedChapter = 0;
    public boolean hasExposed = false;
    /**
     * The cacheDay value in force when the count was last reset; onRefresh compares it with the
     * config to detect a changed setting.
     */
    public int lastCacheDay;
    /**
     * Epoch seconds of the latest expiry check, truncated to int.
     */
    public int cacheCheckTime;
    /**
     * Epoch seconds at which the exposure count expires; reportExpose sets it on the first
     * exposure of a window.
     */
    public int cacheExpireTime;
    /**
     * Exposures since the count was last zeroed; bind and onRefresh compare it with recShowCount.
     */
    public int todayExposeCount;

    /**
     * Restores persisted state so limits survive a new instance; cacheCheckTime stays 0 until an
     * expiry check runs.
     */
    public ChapterEndBanner() {
        lastCacheDay = ChapterEndBannerPrefs.getBannerCacheDateCount();
        cacheExpireTime = ChapterEndBannerPrefs.getBannerCacheTime();
        todayExposeCount = ChapterEndBannerPrefs.getBannerShowCount();
    }

    /**
     * 黑夜模式切换
     *
     * @param skin      皮肤
     * @param bgColor   背景色值
     * @param textColor 设置文字色值
     * @param isNight   当前是否是 夜间模式
     */
    @Override
    public void onLayoutChanged(int skin, int bgColor, int textColor, boolean isNight) {
        // onLayoutChanged can arrive before createView has set bannerView.
        if (bannerView != null) {
            bannerView.updateSkin(skin, textColor, isNight);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.read_chapter_end_banner_view, null);
        bannerView = view.findViewById(R.id.read_chapter_end_banner);
        // Without a builder, the view is returned with no trace or book id set.
        if (builder != null) {
            bannerView.setTrace(builder.trace);
            bannerView.setBookId(builder.bookId);
        }
        return view;
    }

    @Override
    public int getHeight() {
        // getPageType, getWidth and getHeight return topMargin, bannerHeight and bottomMargin;
        // bind sums them as the height needed, 10 + 160 + 10 = 180dp in pixels.
        return bottomMargin;
    }

    @Override
    public int getWidth() {
        return bannerHeight;
    }

    @Override
    public int getPageType() {
        return topMargin;
    }

    /**
     * 是否满足条件显示
     *
     * @return 是否展示
     */
    @Override
    public boolean bind(ChapterEndRef param) {
        // Each check below returns early, so a later check is reached only when every earlier one
        // passed.
        if(AdManager.getInstance().isAdClosed()){
            return false;
        }

        if (builder == null || builder.bannerCfg == null) {
            //若参数为空，或者任务配置为空，不满足展示条件
            YYLog.logD("chapterEndTask", "banner  param或bannerCfg为空,不满足展示条件，返回");
            return false;
        }
        // The log labels flip mode 4 as up-down paging, where the banner is not offered.
        if (builder.flipMode == 4) {
            YYLog.logD("Recommend", "翻页模式为上下翻页，返回");
            return false;
        }
        if (builder.pendingFlag) {
            YYLog.logD("chapterEndTask", "banner  有其他任务展示，返回");
            return false;
        }
        int currentChapter = builder.validChapterNo;
        YYLog.logD("chapterEndTask", "banner  当前有效章节数：" + currentChapter);
        // Example: recStartChapter 5 and validChapterNo 3 gives false until the reader reaches 5
        // valid chapters.
        if (builder.bannerCfg.recStartChapter > currentChapter) {
            //首先开始刷章节数不足最小章节数,不满足条件
            YYLog.logD("chapterEndTask", String.format("阅读时长任务   起始章节不满足展示条件,当前章节：%s 配置章节：%s", currentChapter, builder.bannerCfg.recStartChapter));
            return false;
        }
        if (builder.remainHeight < getPageType() + getWidth() + getHeight()) {
            //章尾剩余高度不够不满足展示
            YYLog.logD("chapterEndTask", "banner  剩余高度不满足展示，剩余高度：" + builder.remainHeight + "  需要高度：" + (getPageType() + getWidth() + getHeight()));
            return false;
        }
        // This runs before the task-type and count checks, so an already exposed chapter shows
        // again even after the daily limit is hit.
        if (exposedChapters.containsKey(builder.chapterId)) {
            //当前章节已经曝光过，如果翻页到了后上一章节，认为之前已经满足所有展示条件,返回true
            YYLog.logD("chapterEndTask", "banner  当前章节已曝光过,认为之前满足条件");
            return true;
        } else if (skippedChapters.containsKey(builder.chapterId)) {
            //之前进入章尾未满足条件，再翻到此章节，仍然不满足
            YYLog.logD("chapterEndTask", "banner  之前章节不满足条件，再滑到此章节认为仍然不满足条件");
            return false;
        } else if (builder.lastIndex != builder.bannerCfg.type) {
            YYLog.logD("chapterEndTask", "banner  任务类型不符合当前任务类型  当前任务类型 ：" + builder.lastIndex + "    banner任务类型:" + builder.bannerCfg.type);
            return false;
        } else if (builder.bannerCfg.recShowCount < 0) {
            YYLog.logD("chapterEndTask", "banner  配置没有次数：" + builder.bannerCfg.recShowCount);
            switchToNextTask();
            return false;
        }
        YYLog.logD("chapterEndTask", String.format("banner  今日已曝光次数：%s 配置最大曝光次数：%s", todayExposeCount, builder.bannerCfg.recShowCount));
        // Example: recShowCount 3 with todayExposeCount 3 rotates to the next task and returns
        // false.
        if (builder.bannerCfg.recShowCount > 0 && todayExposeCount >= builder.bannerCfg.recShowCount) {
            YYLog.logD("chapterEndTask", "banner  今日已曝光次数达到配置次数：" + builder.bannerCfg.recShowCount);
            switchToNextTask();
            return false;
        }

        // The distance uses chapterId rather than validChapterNo. Example: last exposed 10, step
        // 2: chapter 12 gives 2 <= 2, so it is rejected and remembered; chapter 13 passes.
        if (hasExposed && builder.chapterId - lastExposedChapter <= builder.bannerCfg.recChapterStep) {
            //阅读之间间隔章不够
            YYLog.logD("chapterEndTask", String.format("banner  间隔章不满足展示条件,已看有效章节：%s 配置间隔：%s", builder.chapterId - lastExposedChapter, builder.bannerCfg.recChapterStep));
            skippedChapters.put(builder.chapterId, builder.chapterId);
            return false;
        }
        YYLog.logD("chapterEndTask", "banner  满足展示条件,去展示");
        return true;
    }

    private void switchToNextTask() {
        //找到下一个任务
        YYLog.logD("chapterEndTask", "banner  章末任务轮训检测 切换任务 ： ");
        // An empty or missing list leaves lastIndex at -1, meaning no task is in turn.
        if (builder.taskTypeList == null || builder.taskTypeList.size() == 0) {
            builder.lastIndex = -1;
            YYLog.logD("chapterEndTask", "banner  没有下一个任务1");
            return;
        }
        // The banner removes itself only when it holds the turn; otherwise only the current task's
        // view is refreshed.
        if (builder.lastIndex == builder.bannerCfg.type) {
            //如果当前是banner任务，需要删除自己，保持它不再展示
            int currentIndex = builder.taskTypeList.indexOf(builder.lastIndex);
            // Wraps around, so a banner at the end passes the turn to the first type. Example:
            // list [1,2,3] with banner 2 at index 1 gives next index 2 and lastIndex 3.
            int nextIndex = (currentIndex + 1) % builder.taskTypeList.size();
            YYLog.logD("chapterEndTask", "banner  下一任务下标 ： " + nextIndex);
            builder.lastIndex = builder.taskTypeList.get(nextIndex);
            YYLog.logD("chapterEndTask", "banner  新任务类型 ： " + builder.lastIndex);
            // Removed after reading the next type, so nextIndex was taken from the unchanged list;
            // [1,2,3] becomes [1,3].
            builder.taskTypeList.remove(currentIndex);
            if (builder.taskTypeList.size() == 0) {
                builder.lastIndex = -1;
                YYLog.logD("chapterEndTask", "banner  没有下一个任务2");
                return;
            } else if (currentIndex == nextIndex) {
                return;
            }
        }
        YYLog.logE("chapterEndTask", "banner  预加载下一任务数据 == " + builder.lastIndex);
        // Views are looked up by task type; onRefresh lets the new task's view prepare its data
        // before its chapter end.
        ChapterEndView chapterEndView = RecommendProcess.views.get(builder.lastIndex);
        if (chapterEndView != null) {
            chapterEndView.onRefresh();
        }
    }

    @Override
    public void reset() {
        // Only the expired-window case is handled here; a changed cacheDay is reset by onRefresh
        // instead.
        if (builder != null && builder.bannerCfg != null) {
            if (builder.lastIndex == builder.bannerCfg.type) {
                //当前任务与banner适配  检测一下缓存时间
                if (lastCacheDay == builder.bannerCfg.cacheDay) {
                    //缓存天数相同
                    YYLog.logE("chapterEndTask", "banner  缓存天数一致  上次缓存天数 == "
                            + lastCacheDay + "   本次配置缓存天数 == " + builder.bannerCfg.cacheDay);
                    cacheCheckTime = (int) (System.currentTimeMillis() / 1000);
                    if (cacheExpireTime <= cacheCheckTime) {
                        //缓存时间过了，曝光清零
                        if (todayExposeCount != 0) {
                            //防止每一次重置
                            todayExposeCount = 0;
                            ChapterEndBannerPrefs.saveBannerShowCount(0);
                            YYLog.logE("chapterEndTask", "banner  缓存时间已过 重置曝光次数");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttach() {
        // The in-memory count is written back here.
        super.onAttach();
        YYLog.logD("chapterEndTask", "banner  read activity 暂停，去保存下数据!!");
        ChapterEndBannerPrefs.saveBannerShowCount(todayExposeCount);
    }

    @Override
    public void onShown() {
        // A revisited chapter is shown again but not counted twice.
        if (exposedChapters.containsKey(builder.chapterId)) {
            YYLog.logD("chapterEndTask", "banner  当前章节已曝光过,不更新");
            return;
        }
        // Set before counting so the next bind applies the chapter-step rule.
        hasExposed = true;
        bannerView.setCfg(builder.bannerCfg);
        reportExpose();
    }

    @Override
    public void onHidden() {

    }

    private void reportExpose() {
        // Repeats the exposure check, so a direct call for an already counted chapter changes
        // nothing.
        if (builder != null && builder.bannerCfg != null && !exposedChapters.containsKey(builder.chapterId)) {
            exposedChapters.put(builder.chapterId, builder.chapterId);
            lastExposedChapter = builder.chapterId;

            // Persisted on every increment so the count is not lost if the process ends.
            todayExposeCount++;
            ChapterEndBannerPrefs.saveBannerShowCount(todayExposeCount);
            YYLog.logD("chapterEndTask", "banner  曝光次数+1，当前已曝光次数：" + todayExposeCount);
            YYLog.logE("chapterEndTask", "banner  上报banner曝光 BI----");
            Analytics.getInstance().report("12-50-1", "show",
                    Analytics.getInstance().buildParams(builder.bannerCfg.id, builder.trace, new HashMap<>()));
            // The window starts at the first exposure. Example: cacheDay 1 sets expiry to now +
            // 86400 seconds.
            if (todayExposeCount == 1) {
                cacheExpireTime = (int) (System.currentTimeMillis() / 1000) + builder.bannerCfg.cacheDay * 24 * 60 * 60;
                ChapterEndBannerPrefs.saveBannerCacheTime(cacheExpireTime);
                YYLog.logE("chapterEndTask", "banner  首次曝光 记录过期时间----" + cacheExpireTime);
            }
            // Rotates as soon as this exposure reaches the limit, so the next chapter end goes to
            // another task.
            if (builder.bannerCfg.recShowCount > 0 && todayExposeCount >= builder.bannerCfg.recShowCount) {
                YYLog.logD("chapterEndTask", "banner  检查并上报曝光 任务到达最大次数 切换任务：");
                switchToNextTask();
            }
        }
    }

    /**
     * 预加载
     */
    @Override
    public void onRefresh() {
        // The parent refresh runs before the banner's own state checks.
        super.onRefresh();
        YYLog.logE("chapterEndTask", "banner  preloadData 预加载 检测banner任务状态 == ");
        if (builder != null && builder.bannerCfg != null) {
            if (builder.lastIndex != builder.bannerCfg.type) {
                YYLog.logE("chapterEndTask", "banner  预加载数据 当前任务权重不符合banner权重  当前任务类型 == "
                        + builder.lastIndex + "   banner类型 == " + builder.bannerCfg.type);
                return;
            }
            // A changed cacheDay zeroes the count and stores the new value; expiry is set again at
            // the next first exposure.
            if (lastCacheDay != builder.bannerCfg.cacheDay) {
                YYLog.logE("chapterEndTask", "banner  缓存天数不一致 上次缓存天数 == "
                        + lastCacheDay + "   本次配置缓存天数 == " + builder.bannerCfg.cacheDay);
                todayExposeCount = 0;
                lastCacheDay = builder.bannerCfg.cacheDay;
                ChapterEndBannerPrefs.saveBannerShowCount(0);
                ChapterEndBannerPrefs.saveBannerCacheDateCount(builder.bannerCfg.cacheDay);
            } else {
                YYLog.logE("chapterEndTask", "banner  缓存天数一致  上次缓存天数 == "
                        + lastCacheDay + "   本次配置缓存天数 == " + builder.bannerCfg.cacheDay);
                cacheCheckTime = (int) (System.currentTimeMillis() / 1000);
                // Once the window has passed the count restarts; otherwise a count already at its
                // limit hands the turn to the next task.
                if (cacheExpireTime <= cacheCheckTime) {
                    //缓存时间过了，曝光清零
                    todayExposeCount = 0;
                    ChapterEndBannerPrefs.saveBannerShowCount(0);
                    YYLog.logE("chapterEndTask", "banner  缓存时间已过 重置曝光次数");
                } else {
                    if (builder.bannerCfg.recShowCount > 0 && todayExposeCount >= builder.bannerCfg.recShowCount) {
                        YYLog.logD("chapterEndTask", "banner  已曝光次数达到配置次数：" + builder.bannerCfg.recShowCount);
                        switchToNextTask();
                    }
                }
            }

        }
    }
}

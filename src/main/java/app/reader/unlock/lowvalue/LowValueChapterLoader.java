/*
 * Decides, for the low-value unlock template, whether a chapter shows the unlock style, and counts
 * consecutive ad request failures so that the chapter after the preload chapter can be locked.
 * UnlockManager pushes the book and chapter positions in through the chained setters before
 * calling shouldShowUnlockStyle or onAdRequestFailed, and both of those read bookShelfItem. Until
 * a configuration with a non-zero noAdCount is set, the style check returns false and preloading
 * is skipped. Chapter ids that onAdRequestFailed records are what later make shouldShowUnlockStyle
 * return true while preloading is enabled.
 */
package app.reader.unlock.lowvalue;

import com.evveza.adreader.bean.read.LowValueUnlockChapterBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.HashSet;

import app.reader.cache.AdRewardController;
import app.reader.loader.TxtChapter;
import org.greenrobot.eventbus.EventBus;
import app.core.module.stat.trace.Analytics;
import app.novel.main.common.event.UnlockRequest;
import app.novel.main.read.page.reader.unlock.UnlockState;

public class LowValueChapterLoader {

    /**
     * Server configuration: when it is null or its noAdCount is 0, the unlock style check and
     * preloading are both off, and noAdCount is also the failure threshold.
     */
    private LowValueUnlockChapterBean lowValueConfig;
    /**
     * Consecutive failures since the threshold was last reached or an ad was last shown.
     */
    private int failCount; // 加载失败次数
    /**
     * Ids of chapters that must show the unlock style, filled by onAdRequestFailed with the
     * chapter after the preload chapter, and by shouldShowUnlockStyle while preloading is
     * disabled.
     */
    private final HashSet<Integer> unlockedChapterIds = new HashSet<>();
    private TxtChapter currentChapter;
    private TxtChapter nextChapter;
    private TxtChapter preloadChapter;
    private BookShelfItem bookShelfItem;

    /* ---------------- 对外接口 ---------------- */

    /**
     * 获取当前的解锁状态
     */
    public UnlockState getUnlockState() {
        // Reads lowValueConfig without a null check, so it relies on being called only after
        // shouldShowUnlockStyle returned true, which needs a non-null config.
        return new UnlockState(UnlockMode.MODE_SECOND, lowValueConfig.unLockCount, lowValueConfig.showAd);
    }

    public boolean shouldShowUnlockStyleById(int chapterId) {

        return unlockedChapterIds.contains(chapterId);

    }

    public boolean shouldShowUnlockStyle(TxtChapter txtChapter) {
        if (lowValueConfig == null || lowValueConfig.noAdCount == 0) {
            YYLog.logD("chapter_unlock_low","【低价值模板】没有获取到解锁配置，不处理章节解锁信息");
            return false;
        }
        // Chapter ids are offset by the book id, so this gives the chapter's position: book 1000
        // with chapter id 1005 gives 5.
        int requestLine = txtChapter.getChapterId() - bookShelfItem.getBookId();
        // 免费章节数
        int currentHaveReadId = UnlockManager.getInstance().getUnlockCount(bookShelfItem.getBookId());
        YYLog.logD("chapter_unlock_low", String.format("【低价值模板】%s 章前免费，第 %s 章应该展示解锁样式",
                currentHaveReadId + 1, currentHaveReadId + 1));
//        如果章节已解锁，不展示解锁信息
        if (UnlockManager.getInstance().isChapterUnlocked(bookShelfItem.getBookId(),txtChapter.getChapterId())){
            YYLog.logD("chapter_unlock_low","【低价值模板】第 " + requestLine + " 章已解锁，不展示解锁样式");
            return false;
        }
//        超出免费章节范围
        if (currentHaveReadId >= 0 && currentHaveReadId < requestLine) {
            // While preloading is enabled, only chapters already recorded by onAdRequestFailed
            // show the style; when it is disabled, every chapter past the free range shows it and
            // is recorded.
            if (UnlockManager.getInstance().isNeedPreLoad()) {
                if (!shouldShowUnlockStyleById(txtChapter.getChapterId())) {
                    YYLog.logD("chapter_unlock_low", "【低价值模板】用户不是低价值用户，不展示解锁样式");
                    return false;
                }
                // Flags the chapter as locked by the low-value template.
                txtChapter.setLowValueUnlock(true);
            } else {
                YYLog.logD("chapter_unlock_low", "【低价值模板】当前轮次没有解锁成功，仍需展示解锁样式");
                unlockedChapterIds.add(txtChapter.getChapterId());
                return true;
            }
        } else {
            YYLog.logD("chapter_unlock_low", "【低价值模板】第 " + requestLine + " 章是免费章，不展示解锁样式");
            return false;
        }

        return true;
    }

    private void triggerPreload(TxtChapter txtChapter) {
        // Acts only on the exact TxtChapter instance set as the preload chapter, compared by
        // reference.
        if (preloadChapter == null || txtChapter != preloadChapter) return;
        YYLog.logE("chapter_unlock_low", "【低价值模板】判断是否需要预加载。。。。。。");
        if (lowValueConfig == null || lowValueConfig.noAdCount == 0) {
            YYLog.logD("chapter_unlock_low", "【低价值模板】没有获取到解锁配置，不预加载");
            return;
        }
        if (!AdRewardController.getInstance().isSiteEnabled(61)) {
            YYLog.logD("chapter_unlock_low","【低价值模板】没有激励视频配置，不预加载");
            return;
        }
        // Targets the following chapter: id 1005 in book 1000 checks id 1006, which is position 6.
        int chapterPos = txtChapter.getChapterId() + 1;
        int requestLine = chapterPos - bookShelfItem.getBookId();
        // 免费章节数
        int currentHaveReadId = UnlockManager.getInstance().getUnlockCount(bookShelfItem.getBookId());


//        超出免费章节范围
        if (currentHaveReadId >= 0 && currentHaveReadId < requestLine) {
            if (UnlockManager.getInstance().isChapterUnlocked(bookShelfItem.getBookId(), chapterPos)) {
                YYLog.logD("chapter_unlock_low", "【低价值模板】第 " + requestLine + " 章已解锁，不预加载");
                return;
            }
            if (UnlockManager.getInstance().isChapterPreloaded(bookShelfItem.getBookId(), chapterPos)) {
                YYLog.logD("chapter_unlock_low", "【低价值模板】第 " + requestLine + " 章已预加载过，不预加载");
                return;
            }
            // Marking the chapter before posting means that a repeated trigger for it stops at the
            // check above instead of sending another request.
            UnlockManager.getInstance().markPreloadKey(bookShelfItem.getBookId(), chapterPos);
            YYLog.logD("chapter_unlock_low", "【低价值模板】翻到第 " + (requestLine - 1) + " 章,满足预加载条件，开始预加载。。。。。。");
            // The request carries the id of the chapter being read, not chapterPos.
            EventBus.getDefault().post(new UnlockRequest(bookShelfItem.getBookId(), txtChapter.getChapterId(),
                    61));
        } else {
            YYLog.logD("chapter_unlock_low", "【低价值模板】第 " + requestLine + " 章节是免费章节，不预加载");
        }


    }


    public void onAdRequestFailed() {
        if (lowValueConfig == null) {
            return;
        }
        failCount++;
        YYLog.logD("chapter_unlock_low","【低价值模板】666广告池请求连续失败次数，已失败" + failCount +
                "次，后台配置最大连续失败次数" + lowValueConfig.noAdCount);
        // With noAdCount 3, the third consecutive failure reaches the threshold; if preloadChapter
        // is null the count is kept, so the next failure tries again.
        if (failCount >= lowValueConfig.noAdCount) {
            // 触发预加载
            if (preloadChapter != null) {
                Analytics.getInstance().trackEvent("12-11-15", "show", new HashMap<>());
                // Records the chapter after the preload chapter so that shouldShowUnlockStyle
                // shows the unlock style for it.
                unlockedChapterIds.add(preloadChapter.getChapterId() + 1);
                failCount = 0;
                YYLog.logE("chapter_unlock_low", "【低价值模板】666广告池请求连续失败次数大于后台配置次数，下一章节需要展示解锁样式,重置失败次数为0，并发起667预请求");
                triggerPreload(preloadChapter);
            }
        }

    }


    /**
     * 广告展示成功后重置失败次数
     */
    public void resetFailCount() {
        YYLog.logE("chapter_unlock_low", "666广告展示成功，重置失败次数为0，重置用户标记");
        failCount = 0;
    }

    public void onUserChanged(String mUserId) {

    }

    public LowValueChapterLoader setBookShelfItem(BookShelfItem book) {
        this.bookShelfItem = book;
        return this;
    }

    /**
     * Setters return this so the caller can set all positions in one chained expression.
     */
    public LowValueChapterLoader setPreloadChapter(TxtChapter chapter) {
        this.preloadChapter = chapter;
        return this;
    }

    public void setLowValueConfig(LowValueUnlockChapterBean lowValueUserCfg) {
        if ( lowValueUserCfg != null) {
            YYLog.logE("chapter_unlock_low","【低价值模板】解锁配置 ："+lowValueUserCfg.toString());
        }else {
            YYLog.logE("chapter_unlock_low","【低价值模板】解锁配置 ："+"null");
        }
        this.lowValueConfig = lowValueUserCfg;
    }

    public LowValueChapterLoader setNextChapter(TxtChapter chapter) {
        this.nextChapter = chapter;
        return this;
    }

    public LowValueChapterLoader setCurrentChapter(TxtChapter chapter) {
        this.currentChapter = chapter;
        return this;
    }
}

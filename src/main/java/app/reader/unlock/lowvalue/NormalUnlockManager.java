package app.reader.unlock.lowvalue;

import com.evveza.adreader.bean.read.UnlockChapterBean;
import com.evveza.adreader.model.BookShelfItem;

import org.greenrobot.eventbus.EventBus;

import app.novel.main.common.event.UnlockRequest;
import app.novel.main.read.page.reader.unlock.UnlockState;
import app.reader.loader.TxtChapter;

/**
 * The normal unlock template: from the configured free chapter count on, a chapter that is not
 * unlocked yet shows the unlock page (watch a reward video to open unLockCount chapters).
 */
public class NormalUnlockManager {
    private UnlockChapterBean unlockConfig;
    private TxtChapter currentChapter;
    private TxtChapter nextChapter;
    private TxtChapter preloadChapter;
    private BookShelfItem bookShelfItem;
    private String userKey;

    public void setUnlockConfig(UnlockChapterBean config, boolean init) {
        this.unlockConfig = config;
    }

    public UnlockChapterBean getUnlockConfig() {
        return unlockConfig;
    }

    public void onUserChanged(String userKey) {
        this.userKey = userKey;
    }

    public NormalUnlockManager setCurrentChapter(TxtChapter chapter) {
        this.currentChapter = chapter;
        return this;
    }

    public NormalUnlockManager setNextChapter(TxtChapter chapter) {
        this.nextChapter = chapter;
        return this;
    }

    public NormalUnlockManager setPreloadChapter(TxtChapter chapter) {
        this.preloadChapter = chapter;
        return this;
    }

    public NormalUnlockManager setBookShelfItem(BookShelfItem book) {
        this.bookShelfItem = book;
        return this;
    }

    public UnlockState getUnlockState() {
        return new UnlockState(UnlockMode.MODE_FIRST, unlockConfig == null ? 0 : unlockConfig.unLockCount,
                unlockConfig != null && unlockConfig.showAd);
    }

    /** A chapter past the free ones that is not unlocked shows the unlock page. */
    public boolean shouldShowUnlockStyle(TxtChapter chapter, boolean isPageAnimFinish, boolean isFromRead) {
        if (unlockConfig == null || chapter == null || bookShelfItem == null) {
            return false;
        }
        int chapterNo = chapter.getChapterId() - bookShelfItem.getBookId();
        if (chapterNo <= unlockConfig.freeChapterCount) {
            return false;
        }
        return !UnlockManager.getInstance().isChapterUnlocked(bookShelfItem.getBookId(), chapter.getChapterId());
    }

    /** Asks for the unlock video ahead when the next chapter will be locked, once per chapter. */
    public void preloadNextChapter(TxtChapter chapter, int highestAdPrice) {
        if (chapter == null || bookShelfItem == null || unlockConfig == null) {
            return;
        }
        int next = chapter.getChapterId() + 1;
        if (next - bookShelfItem.getBookId() > unlockConfig.freeChapterCount
                && !UnlockManager.getInstance().isChapterUnlocked(bookShelfItem.getBookId(), next)
                && !UnlockManager.getInstance().isChapterPreloaded(bookShelfItem.getBookId(), next)) {
            UnlockManager.getInstance().markPreloadKey(bookShelfItem.getBookId(), next);
            EventBus.getDefault().post(new UnlockRequest(bookShelfItem.getBookId(), chapter.getChapterId(), 61));
        }
    }
}

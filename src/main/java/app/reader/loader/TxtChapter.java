package app.reader.loader;

import android.content.Context;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.service.api.ChapterApi;

import java.util.List;

import app.core.base.BookChapterStore;
import app.novel.main.read.page.reader.unlock.UnlockState;
import app.reader.main.data.mark.ChapterBatch;

/**
 * One chapter opened by the reader: its text (kept on the device by ChapterApi), its neighbours in
 * the book's chapter list, and what the reader has learned about it while laying it out.
 */
public class TxtChapter {
    private int bookId;
    private int chapterId;
    private String chapterName = "";
    private String content = "";
    private int prevChapterId;
    private int nextChapterId;
    private boolean firstChapter;
    private boolean lastChapter;
    private DLChapterPayInfo payInfo;
    private int textPageCount;
    private int pageListSize;
    private boolean adInserted;
    private boolean lowValueUnlock;

    /** 1 for a chapter the unlock cache does not count. */
    public int chapterType;
    /** 1 when the chapter was read to its end before. */
    public int status;
    /** Set by UnlockManager when the chapter shows the unlock page; null otherwise. */
    public UnlockState unlockInfo;

    /**
     * Loads the chapter from the device. A chapter held back for payment (payInfo) loads with no
     * text. Returns false when the text is not kept.
     */
    public boolean load(Context context, int bookId, int chapterId, DLChapterPayInfo payInfo, SuperUnlockCfg superUnlockCfg, ChapterBatch chapterBatch) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.payInfo = payInfo;
        if (payInfo != null) {
            chapterName = payInfo.getChapterName() == null ? "" : payInfo.getChapterName();
            content = "";
        } else {
            String[] kept = BookChapterStore.readChapter(context, bookId, chapterId);
            if (kept == null) {
                return false;
            }
            chapterName = kept[0];
            content = kept[1];
        }
        List<ChapterInfo> list = ChapterApi.instance().downloadChapterList(context, bookId, false, true);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ChapterInfo info = list.get(i);
                if (info.getChapterID() == chapterId) {
                    chapterType = info.chapterType;
                    prevChapterId = i > 0 ? list.get(i - 1).getChapterID() : 0;
                    nextChapterId = i + 1 < list.size() ? list.get(i + 1).getChapterID() : 0;
                    firstChapter = i == 0;
                    lastChapter = i + 1 == list.size();
                    break;
                }
            }
        }
        return true;
    }

    /** The next chapter's id as the chapter list gives it; 0 when there is none. */
    public int resolveNextChapterId(Context context, int listNextId) {
        if (listNextId > 0) {
            nextChapterId = listNextId;
        }
        return nextChapterId;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getTitle() {
        return chapterName;
    }

    public String getContent() {
        return content;
    }

    public int getPrevChapterId() {
        return prevChapterId;
    }

    public int getNextChapterId() {
        return nextChapterId;
    }

    public boolean isFirstChapter() {
        return firstChapter;
    }

    public boolean isLastChapter() {
        return lastChapter;
    }

    public DLChapterPayInfo getPayInfo() {
        return payInfo;
    }

    public int getTextPageCount() {
        return textPageCount;
    }

    public void setTextPageCount(int textPageCount) {
        this.textPageCount = textPageCount;
    }

    public int getPageListSize() {
        return pageListSize;
    }

    public void setPageListSize(int pageListSize) {
        this.pageListSize = pageListSize;
    }

    public boolean isAdInserted() {
        return adInserted;
    }

    public void setAdInserted(boolean adInserted) {
        this.adInserted = adInserted;
    }

    /** A paid chapter shows no ads in its pages. */
    public boolean isNoAd() {
        return payInfo != null;
    }

    /** A chapter opened by watching a reward video. */
    public boolean isRewardChapter() {
        return lowValueUnlock;
    }

    public void setLowValueUnlock(boolean lowValueUnlock) {
        this.lowValueUnlock = lowValueUnlock;
    }

    public void setUnlockInfo(UnlockState unlockInfo) {
        this.unlockInfo = unlockInfo;
    }
}

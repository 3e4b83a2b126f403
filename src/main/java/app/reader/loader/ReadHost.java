package app.reader.loader;

import com.evveza.adreader.bean.chapter.ChapterInfo;

import java.util.List;

/**
 * What the page controller asks of the screen that hosts it (the reader activity).
 */
public interface ReadHost {

    boolean isAutoRead();

    boolean isLocalBook();

    void onPageAnimationFinish();

    void showReadMenuForDetail();

    void CheckReadAwardDlg();

    void closeCopyMode();

    ChapterInfo getChapterInfoFromList(int bookId, int chapterId);

    List<ChapterInfo> getChapterList();

    void goRecommend();

    /** Whether the reader may move to chapterId of the book (feeState as the book carries it). */
    boolean isCanFlipChapter(int bookId, int chapterId, int feeState);

    void onScrollAnimFinish();

    void refreshChapterCount();

    void showEndRewardDlg(int count);
}

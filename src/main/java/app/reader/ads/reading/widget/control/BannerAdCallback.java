package app.reader.ads.reading.widget.control;

import com.evveza.ad.reader.bean.ChapterAdsCfg;

/**
 * What the reader's bottom banner asks of the page controller.
 */
public interface BannerAdCallback {
    int bookId();

    int chapterId();

    ChapterAdsCfg getChapterAdsCfg();

    void closeRecom();

    boolean isRewardChapter();

    void onAdClosed();

    void onAdShown();

    void onExitRead();

    boolean isFloatAdShowing();

    void hideFloatAd();

    void hideScrollAd();

    boolean isScrollMode();

    void onAdWillShow();
}

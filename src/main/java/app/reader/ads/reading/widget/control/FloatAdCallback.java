package app.reader.ads.reading.widget.control;

import com.evveza.ad.reader.bean.ChapterAdsCfg;

/**
 * What the ad pages between the text pages ask of the page controller.
 */
public interface FloatAdCallback {
    int bookId();

    int chapterId();

    ChapterAdsCfg getChapterAdsCfg();

    void closeAd();

    boolean isRewardChapter();

    boolean isScrollMode();

    void onAdShown();

    void onAdClosed();

    void onDislike(long dislikeTime);

    void stopBannerBlink();

    int getRecomStrategy();

    void onAdPageSkip();

    void shakeBanner();

    void adaptBanner(boolean isAdPage, int paddingTop);

    boolean isOnAdPage();

    /** 1 turns back, 2 turns forward. */
    void onSlide(int dirt);

    void onAdWillShow();
}

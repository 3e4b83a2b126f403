package app.reader.ads.reading.page.data;

import android.app.Activity;

import com.evveza.ad.reader.bean.ChapterAdsCfg;

import java.util.HashSet;
import java.util.Set;

import app.reader.base.ad.chapter.end.ChapterEndAd;

/**
 * The ad anchored at the end of a chapter: when the reader turns forward into a new chapter the
 * chapter just finished gets its chapter-end slot (none for a reward chapter), and the
 * recommendation page asks whether a chapter has one.
 */
public class ChapterTailAd extends ChapterEndAd {

    /** The chapter-end ad's view of the reader's current configuration. */
    public interface ConfigProvider {
        ChapterAdsCfg getChapterAdsCfg();

        boolean isRewardChapter();
    }

    private final int bookId;
    private int lastChapterId;
    private final Set<Integer> anchoredChapters = new HashSet<>();
    private ConfigProvider configProvider;

    public ChapterTailAd(int bookId, int chapterId) {
        this.bookId = bookId;
        this.lastChapterId = chapterId;
    }

    public void setConfigProvider(ConfigProvider provider) {
        this.configProvider = provider;
    }

    /**
     * A new chapter came to the front. The chapter before it gets its end slot unless it is a
     * reward chapter or lies before the configured first ad chapter.
     */
    public void onChapterEnd(Activity activity, int bookId, int chapterId, boolean isTransition) {
        if (chapterId == lastChapterId) {
            return;
        }
        int finished = lastChapterId;
        lastChapterId = chapterId;
        if (configProvider != null && configProvider.isRewardChapter()) {
            return;
        }
        ChapterAdsCfg cfg = configProvider == null ? null : configProvider.getChapterAdsCfg();
        if (cfg != null && finished - bookId < cfg.getChapterNo()) {
            return;
        }
        anchoredChapters.add(finished);
    }

    @Override
    public boolean hasAnchorAd(int chapterId) {
        return anchoredChapters.contains(chapterId);
    }

    public void release() {
        anchoredChapters.clear();
    }
}

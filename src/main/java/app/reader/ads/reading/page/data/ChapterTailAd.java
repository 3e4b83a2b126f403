package app.reader.ads.reading.page.data;

import android.app.Activity;

import com.evveza.ad.reader.bean.ChapterAdsCfg;

import app.reader.banner.ChapterEndAdManager;
import app.reader.base.ad.chapter.end.ChapterEndAd;
import app.reader.model.ReadPluginConfig;

/**
 * The reader's chapter-end ad (site 3): when the reader turns forward into a chapter, the
 * chapter-end ad manager decides whether that chapter ends with an anchored ad and loads one; the
 * recommendation page at the chapter's end then asks whether the chapter has it.
 */
public class ChapterTailAd extends ChapterEndAd {

    /** The chapter-end ad's view of the reader's current configuration. */
    public interface ConfigProvider {
        ChapterAdsCfg getChapterAdsCfg();

        boolean isRewardChapter();
    }

    private final ChapterEndAdManager adManager;

    public ChapterTailAd(int bookId, int chapterId) {
        adManager = new ChapterEndAdManager(bookId, chapterId);
    }

    public void setConfigProvider(ConfigProvider provider) {
        adManager.setListener(new ChapterEndAdManager.ChapterEndCallback() {
            @Override
            public boolean isListening() {
                return provider.isRewardChapter();
            }

            @Override
            public ReadPluginConfig getReadConfig() {
                ChapterAdsCfg cfg = provider.getChapterAdsCfg();
                if (cfg == null) {
                    return null;
                }
                ReadPluginConfig config = new ReadPluginConfig();
                config.chapterNo = cfg.getChapterNo();
                config.recomChapterNo = cfg.getRecomChapterNo();
                config.toggleStatus = cfg.getToggleStatus();
                return config;
            }
        });
    }

    /** A chapter came to the front on a forward turn. */
    public void onChapterEnd(Activity activity, int bookId, int chapterId, boolean isTransition) {
        adManager.onChapterChanged(activity, bookId, chapterId, isTransition);
    }

    @Override
    public boolean hasAnchorAd(int chapterId) {
        return adManager.isShowingChapter(chapterId);
    }

    @Override
    public ChapterEndAdManager getAdManager() {
        return adManager;
    }

    public void release() {
        adManager.release();
    }
}

package app.reader.base.ad.chapter.end;

import app.reader.banner.ChapterEndAdManager;

/**
 * The ad anchored at the end of a chapter, as the chapter-end recommendation page asks about it.
 */
public class ChapterEndAd {

    /** Whether the chapter shows an anchored chapter-end ad; none by default. */
    public boolean hasAnchorAd(int chapterId) {
        return false;
    }

    /** The manager whose ads the chapter-end anchor shows; none by default. */
    public ChapterEndAdManager getAdManager() {
        return null;
    }
}

/*
 * Singleton that coordinates the normal and low-value unlock templates for the book being read.
 * Callers set the book and chapter positions with the chained setters. processChapterUnlock then
 * copies those positions into both templates, asks each whether the chapter shows the unlock
 * style, and attaches the winning template's UnlockState to the chapter. Unlocked chapters are
 * cached per user and book as JSON in YYKv with a 24 hour expiry. Free chapter counts are stored
 * per book, and preloaded and loaded chapters are tracked in memory as bookId_chapterId keys.
 */
package app.reader.unlock.lowvalue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.read.LowValueUnlockChapterBean;
import com.evveza.adreader.bean.read.UnlockChapterBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.common.YYLog;
import com.evveza.common.database.YYKv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.config3.AppEnvironment;
import app.reader.loader.TxtChapter;
import app.reader.mode.AppRunMode;
import app.reader.core.data.common.UserSession;
import app.novel.main.read.page.reader.unlock.cache.CachedUnlockInfo;

/**
 * 顶层统筹：决定当前用哪套解锁模板
 */
public class UnlockManager {
    private static final UnlockManager INSTANCE = new UnlockManager();

    private UnlockManager() {
    }

    public static UnlockManager getInstance() {
        return INSTANCE;
    }

    /**
     * Set to false on each processChapterUnlock run that reaches the template checks, then to true
     * when either template applies.
     */
    private boolean unlockApplied;
    private BookShelfItem bookShelfItem;
    private TxtChapter currentChapter;
    private TxtChapter nextChapter;
    private TxtChapter preloadChapter;
    public boolean hasOpen;
    public boolean lowValueOpened;
    public NormalUnlockManager normalUnlockManager = new NormalUnlockManager();
    public LowValueChapterLoader lowValueLoader = new LowValueChapterLoader();
    /**
     * 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public long cacheExpireMs = 24 * 60 * 60 * 1000L;
    /**
     * Keyed by chapter id as a string; each value holds the caching time and the showAd flag
     * passed to cacheChapters.
     */
    public HashMap<String, CachedUnlockInfo> cacheMap = new HashMap<>();
    private boolean countingDown = false;
    /**
     * Read by the low-value loader: when it is false, every chapter past the free range shows the
     * unlock style.
     */
    public boolean needPreLoad = true;
    public HashSet<String> loadedChapterKeys = new HashSet<>();
    public HashSet<String> preloadChapterKeys = new HashSet<>();
    /**
     * Taken from the session when the singleton is created and refreshed by loadCache; a mismatch
     * with the current user makes isChapterUnlocked reload the cache.
     */
    public String cacheKeyPrefix = UserSession.getUserId();


    private String cacheKey(int bookId) {
        // Plain concatenation: user u7 and book 42 give u742.
        return cacheKeyPrefix + bookId;
    }

    private void saveCache(int bookId, HashMap<String, CachedUnlockInfo> map) {
        // Only the written copy drops entries older than cacheExpireMs; the in-memory map keeps
        // them, and isChapterUnlocked filters them by age instead.
        HashMap<String, CachedUnlockInfo> filtered = new HashMap<>();
        for (Map.Entry<String, CachedUnlockInfo> e : map.entrySet()) {
            long ts = e.getValue().time;
            if (System.currentTimeMillis() - ts < cacheExpireMs) {
                filtered.put(e.getKey(), e.getValue());
            }
        }
        String json = new Gson().toJson(filtered);
        YYKv.putStringValueWithID("p_read_data", cacheKey(bookId), json);
    }

    public void saveUnlockCount(int bookId, int count) {
        // Read back by getUnlockCount, which the low-value loader treats as the number of free
        // chapters.
        YYKv.putIntValueWithID("p_read_data", "bookId_" + bookId, count);
    }

    public void preloadNormal(TxtChapter txtChapter, int highestAdPrice) {
        normalUnlockManager.preloadNextChapter(txtChapter, highestAdPrice);
    }

    public void refreshPreloadState() {

        // The loader receives this manager's nextChapter as its preload chapter, and that is the
        // chapter whose following id gets locked when the threshold is reached.
        lowValueLoader.setCurrentChapter(currentChapter).
                        setPreloadChapter(nextChapter).
                        setNextChapter(preloadChapter).
                        setBookShelfItem(bookShelfItem);
        // Each call counts as one failed ad request toward the loader's threshold.
        lowValueLoader.onAdRequestFailed();
    }

    public void updateLowValueConfig(LowValueUnlockChapterBean lowValueUserCfg) {
        lowValueLoader.setLowValueConfig(lowValueUserCfg);
    }

    public void updateUnlockConfig(UnlockChapterBean unlockChapterCfg, boolean init) {
        normalUnlockManager.setUnlockConfig(unlockChapterCfg, init);
    }

    public void cacheChapters(List<ChapterInfo> source, int bookId, int chapterId,
                              int count, boolean showAd) {
        if (source == null || source.size() <= 0) return;

        // Sorts a copy, so the caller's list is left unchanged.
        List<ChapterInfo> sorted = new ArrayList<>(source);
        Collections.sort(sorted, (info1, info2) -> Long.compare(info1.getChapterID(), info2.getChapterID()));
        // 请求章节在排序列表中的位置
        int start = chapterId - sorted.get(0).getChapterID();
        if (start < 0 || start >= sorted.size()) {
            return;
        }
        for (int i = start; i < sorted.size(); i++) {
            ChapterInfo c = sorted.get(i);
            String k = String.valueOf(c.getChapterID());
            // Chapters already cached and chapters of type 1 are skipped without using up count;
            // count drops after each insert, so a count of 0 or less still caches one chapter.
            if (!cacheMap.containsKey(k)) {
                if (c.chapterType != 1) {
                    cacheMap.put(k, new CachedUnlockInfo(System.currentTimeMillis(), showAd));
                    count--;
                    if (count <= 0) break;
                }
            }
        }
        // Writes the whole map, including entries from earlier calls, under this book's key.
        saveCache(bookId, cacheMap);
    }


    public void markPreloadKey(int bookId, int chapterId) {
        if (preloadChapterKeys != null)
            preloadChapterKeys.add(bookId + "_" + chapterId);
    }

    public void markLoadedChapter(int bookId, int chapterId) {
        if (loadedChapterKeys != null) {
            loadedChapterKeys.add(bookId + "_" + chapterId);
        }
    }

    public int getUnlockCount(int bookId) {
        return YYKv.getIntValueWithID("p_read_data", "bookId_" + bookId, 0);
    }

    public UnlockChapterBean getNormalUnlockBean() {
        return normalUnlockManager.getUnlockConfig();
    }

    public void loadCache(int bookId) {
        // Refreshing the prefix first makes the read below use the current user's key.
        cacheKeyPrefix = UserSession.getUserId();
        String json = YYKv.getStringValueWithID("p_read_data", cacheKey(bookId), "");
        HashMap<String, CachedUnlockInfo> id_js = null;
        try {
            id_js = new Gson().fromJson(json,
                    new TypeToken<HashMap<String, CachedUnlockInfo>>() {
                    }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared before filling so that entries from a previous user or book do not remain; a
        // parse failure or absent data leaves the map empty.
        cacheMap.clear();
        if (id_js != null) {
            cacheMap.putAll(id_js);
        }
        // Both templates are told about the user only after the cache has been reloaded.
        normalUnlockManager.onUserChanged(cacheKeyPrefix);
        lowValueLoader.onUserChanged(cacheKeyPrefix);

    }

    public boolean isCountingDown() {
        return countingDown;
    }

    public boolean isLowValueOpened() {
        return hasOpen;
    }

    public boolean isChapterUnlocked(int bookId, int chapterId) {
        String cuttentDd = UserSession.getUserId();
        // When the session user differs from the prefix, the cache is reloaded for this book
        // before the lookup; bookId is used only for that reload.
        if (cuttentDd != null && cacheKeyPrefix != null) {
            if (!cuttentDd.equals(cacheKeyPrefix)) {
                loadCache(bookId);
            }
        }
        if (!cacheMap.containsKey(String.valueOf(chapterId))) {
            return false;
        }
        CachedUnlockInfo cachedUnlockInfo = cacheMap.get(String.valueOf(chapterId));
        if (cachedUnlockInfo == null) {
            return false;
        }
        long time = cachedUnlockInfo.time;
        // An entry counts as unlocked while its age is at most 24 hours: one unlocked 23 hours ago
        // gives true, one unlocked 25 hours ago gives false.
        return System.currentTimeMillis() - time <= cacheExpireMs;
    }

    public boolean isChapterLoaded(int bookId, int chapterId) {
        if (loadedChapterKeys == null) return false;
        return loadedChapterKeys.contains(bookId + "_" + chapterId);
    }

    public boolean isLowValueFlag() {
        return lowValueOpened;
    }

    public boolean isNeedPreLoad() {
        return needPreLoad;
    }

    public boolean isChapterPreloaded(int bookId, int chapterId) {
        if (preloadChapterKeys == null) return false;
        return preloadChapterKeys.contains(bookId + "_" + chapterId);
    }

    public boolean shouldShowUnlock(int chapterId) {
        // A chapter with no cached entry shows the unlock style; otherwise its stored showAd flag
        // decides.
        if (cacheMap == null) return true;          // 没数据就全展示
        CachedUnlockInfo info = cacheMap.get(String.valueOf(chapterId));
        if (info == null) return true;              // 兜底展示
        return info.showAd;                  // true展示解锁样式
    }

    /**
     * Both templates are always evaluated. The low-value side effects (recording the chapter id,
     * setting its low-value flag) happen even when the normal template wins, and the normal
     * template takes priority for unlockInfo.
     */
    public synchronized void processChapterUnlock(TxtChapter txtChapter, boolean isPageAnimFinish,
                                                  boolean isFromRead) {
        // Each early return leaves txtChapter.unlockInfo untouched; only this skip path also
        // changes state, by re-enabling preloading.
        if (AppEnvironment.shouldSkipUnlock(null)) {
            setNeedPreLoad(true);
            return;
        }
        if (txtChapter == null) return;
        if (txtChapter.chapterType == 1) return;
        if (UserSession.isVip()) {
            YYLog.logD("chapter_unlock", "用户是VIP");
            return;
        }
        if (bookShelfItem == null || bookShelfItem.isPayBook() || UserSession.isPaidBook(bookShelfItem.getBookId())) {
            YYLog.logD("chapter_unlock", "展示解锁样式条件不满足，付费书不展示免费解锁样式");
            return;
        }
        if (AppRunMode.ScreenModeUtils.getMode() == 2 || AppRunMode.ScreenModeUtils.getMode() == 3
                || AppRunMode.ScreenModeUtils.getMode() == 4) {
            YYLog.logD("chapter_unlock", "基础模式，不处理章节解锁信息");
            return;
        }

        normalUnlockManager.setCurrentChapter(currentChapter).setNextChapter(nextChapter).setPreloadChapter(preloadChapter)
                .setBookShelfItem(bookShelfItem);
        boolean shouldNormal = normalUnlockManager.shouldShowUnlockStyle(txtChapter, isPageAnimFinish, isFromRead);


        // The low-value loader receives nextChapter as its preload chapter, which
        // onAdRequestFailed later uses to pick the chapter to lock.
        lowValueLoader.setCurrentChapter(currentChapter).
                setPreloadChapter(nextChapter).
                setNextChapter(preloadChapter).
                setBookShelfItem(bookShelfItem);
        boolean shouldLow = lowValueLoader.shouldShowUnlockStyle(txtChapter);
        // Reset before the early return, so a run where neither template applies leaves it false.
        unlockApplied = false;
        // 都不满足就早退
        if (!shouldNormal && !shouldLow) {
            YYLog.logD("chapter_unlock", "两个解锁模板都不满足展示解锁条件，不处理章节解锁信息");
            return;
        }
        unlockApplied = true;
        if (shouldNormal) {
            txtChapter.unlockInfo = normalUnlockManager.getUnlockState();
        } else {
            txtChapter.unlockInfo = lowValueLoader.getUnlockState();
        }
    }

    public void resetState() {
        // Forwards to the low-value loader, which restarts its consecutive failure count at zero.
        lowValueLoader.resetFailCount();
    }

    public void enablePreLoad() {
        // Restores the default, under which the low-value loader shows the style only for chapters
        // it has recorded.
        needPreLoad = true;
    }

    public UnlockManager setBookShelfItem(BookShelfItem book) {
        this.bookShelfItem = book;
        return this;
    }

    public void setHasOpen(boolean hasOpen) {
        this.hasOpen = hasOpen;
    }

    public void setCountingDown(boolean countingDown) {
        this.countingDown = countingDown;
    }

    public UnlockManager setNextChapter(TxtChapter chapter) {
        this.nextChapter = chapter;
        return this;
    }

    public void setLowValueOpened(boolean hasOpen) {
        this.lowValueOpened = hasOpen;
    }

    public void setNeedPreLoad(boolean needPreLoad) {
        this.needPreLoad = needPreLoad;
    }

    public UnlockManager setPreloadChapter(TxtChapter chapter) {
        this.preloadChapter = chapter;
        return this;
    }

    public UnlockManager setCurrentChapter(TxtChapter chapter) {
        this.currentChapter = chapter;
        return this;
    }

}

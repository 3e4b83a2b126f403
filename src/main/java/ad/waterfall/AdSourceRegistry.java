/*
 * Singleton that maps site ids to ad managers. It creates each manager by reflection on first
 * request and reuses it afterwards. Construction registers the read pool for 666 and reward-insert
 * pools for 667, 81, 85 and 86. Any other id is served only after a caller registers it through
 * getOrCreateSource. Chapter starts, book changes and resets each walk a fixed list of site ids
 * and act only on the managers present, skipping the rest without error.
 */
package ad.waterfall;

import java.util.HashMap;
import java.util.Map;

import ad.core.AdData;
import ad.pool.fill.ReadAdPoolManager;
import ad.rewardpool.RewardInsertPool;

// 广告源注册表，提供广告源的创建、缓存和分发等功能
public class AdSourceRegistry {
    /**
     * The constructor stores itself here before it creates any source, so getInstance returns this
     * registry during construction rather than null. The field initializer then assigns the same
     * object again.
     */
    private static AdSourceRegistry INSTANCE = new AdSourceRegistry();
    /**
     * The map is a plain HashMap with no locking, and each key holds at most one manager.
     */
    private final Map<Integer, BaseAdManager<? extends AdData>> sources = new HashMap<>();

    private AdSourceRegistry() {
        // The read pool's set-up reaches AdManager, whose welfare scene asks for this registry.
        INSTANCE = this;
        getOrCreateSource(666, ReadAdPoolManager.class);
        getOrCreateSource(667, RewardInsertPool.class);
        getOrCreateSource(81, RewardInsertPool.class);
        getOrCreateSource(85, RewardInsertPool.class);
        getOrCreateSource(86, RewardInsertPool.class);
    }

    /**
     * Content is reset before the manager is destroyed. The read pool additionally drops the
     * recommended-book ads tied to the given book. An unregistered id does nothing.
     */
    private void reloadSource(int siteId, int bookId) {
        final BaseAdManager<? extends AdData> manager = getSource(siteId);
        if (manager != null) {
            manager.resetContent();
            manager.destroy();
            if (manager instanceof ReadAdPoolManager) {
                ((ReadAdPoolManager) manager).removeRecommendBookAds(bookId);
            }
        }
    }

    private void resetSource(int siteId) {
        BaseAdManager<? extends AdData> manager = getSource(siteId);
        if (manager != null) {
            manager.resetContent();
        }
    }

    public static AdSourceRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * 分发章节位点广告
     */
    public void notifyChapterStart(int bookId, int chapterId) {
        // Dispatch runs in this listed order. Any id with no registered manager is skipped inside
        // dispatchChapter.
        dispatchChapter(bookId, chapterId, 78);
        dispatchChapter(bookId, chapterId, 14);
        dispatchChapter(bookId, chapterId, 19);
        dispatchChapter(bookId, chapterId, 22);
        dispatchChapter(bookId, chapterId, 44);
        dispatchChapter(bookId, chapterId, 48);
        dispatchChapter(bookId, chapterId, 55);
        dispatchChapter(bookId, chapterId, 56);
        dispatchChapter(bookId, chapterId, 51);
        dispatchChapter(bookId, chapterId, 57);
        dispatchChapter(bookId, chapterId, 84);
        dispatchChapter(bookId, chapterId, 58);
        dispatchChapter(bookId, chapterId, 59);
        dispatchChapter(bookId, chapterId, 61);
        dispatchChapter(bookId, chapterId, 63);
        dispatchChapter(bookId, chapterId, 64);
        dispatchChapter(bookId, chapterId, 65);
        dispatchChapter(bookId, chapterId, 668);
        dispatchChapter(bookId, chapterId, 667);
        dispatchChapter(bookId, chapterId, 81);
        dispatchChapter(bookId, chapterId, 85);
        dispatchChapter(bookId, chapterId, 86);
        dispatchChapter(bookId, chapterId, 1);
        dispatchChapter(bookId, chapterId, 42);
        dispatchChapter(bookId, chapterId, 3);
    }

    /**
     * 书籍发生切换时调用，重置并销毁相关广告源
     */
    public void onBookChanged(int bookId) {
        // Only these five ids are reset and destroyed; ids 81, 85 and 86 are left untouched on a
        // book change.
        reloadSource(5, bookId);
        reloadSource(15, bookId);
        reloadSource(3, bookId);
        reloadSource(666, bookId);
        reloadSource(667, bookId);
    }

    /**
     * 重置全部广告源
     */
    public void resetAllSources() {
        // These ids only have their content reset and are never destroyed. The ids registered in
        // the constructor do not appear in this list.
        resetSource(78);
        resetSource(14);
        resetSource(19);
        resetSource(22);
        resetSource(44);
        resetSource(48);
        resetSource(55);
        resetSource(56);
        resetSource(58);
        resetSource(59);
        resetSource(61);
        resetSource(63);
        resetSource(64);
        resetSource(65);
        resetSource(76);
        resetSource(79);
    }

    public BaseAdManager<? extends AdData> getSource(int siteId) {
        // An unknown id returns null instead of throwing.
        if (sources.containsKey(siteId)) {
            return sources.get(siteId);
        }
        return null;
    }

    public <M extends BaseAdManager<? extends AdData>> BaseAdManager<? extends AdData> getOrCreateSource(int siteId, Class<M> classes) {
        // An existing entry wins regardless of the class passed in. For example,
        // getOrCreateSource(81, ReadAdPoolManager.class) returns the RewardInsertPool registered
        // at construction.
        if (sources.containsKey(siteId)) {
            return sources.get(siteId);
        }
        try {
            // newInstance needs an accessible no-argument constructor. On any failure the stack
            // trace is printed, nothing is stored and null is returned, so a later call tries
            // again.
            BaseAdManager<? extends AdData> baseAdManager = classes.newInstance();
            // The site id is set before the manager is published in the map.
            baseAdManager.setSiteId(siteId);
            sources.put(siteId, baseAdManager);
            return baseAdManager;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按 siteId 分发所需广告
     *
     * @param bookId 小说 id
     */
    public void dispatchChapter(int bookId, int chapterId, int siteId) {
        // An unregistered site id is a silent no-op.
        BaseAdManager<? extends AdData> poolManager = getSource(siteId);
        if (poolManager != null) {
            poolManager.requestChapterAd(bookId, chapterId);
        }
    }
}

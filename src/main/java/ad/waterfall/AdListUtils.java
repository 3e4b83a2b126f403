/*
 * Static helpers that order and filter ad lists in place. The two sort helpers put the highest
 * sort eCPM first and differ only in how they break ties on load time. firstValid picks the first
 * valid ad and falls back to the head of the list. removeInvalidAds notifies the selector about
 * each invalid ad, destroys it and removes it from the list.
 */
package ad.waterfall;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ad.core.AdData;

/**
 * 广告列表工具
 */
public final class AdListUtils {

    /**
     * 按照 eCPM 从大到小排序
     * eCPM 相同的按照加载时间升序排序，即先加载的广告排在前面
     */
    public static void sortByEcpm(AdSelector<? extends AdData> selector, List<? extends AdData> adItems) {

        Collections.sort(adItems, (o1, o2) -> {
            // Subtracting o1's value from o2's puts the higher eCPM first: with o1 at 50 and o2 at
            // 30 the result is -20, so o1 sorts before o2.
            int eCPM = o2.commonParams().getSortEcpm() - o1.commonParams().getSortEcpm();
            if (eCPM == 0) {
                // 按照加载顺序，先加载的放在前面
                return Long.compare(o1.commonParams().loadTime(), o2.commonParams().loadTime());
            }
            return eCPM;
        });
    }

    /**
     * 选取首个有效广告
     * 如果没有有效广告，选择列表中的首个广告
     */
    public static AdData firstValid(AdSelector<? extends AdData> selector, List<? extends AdData> adItems) {
        AdData result = null;

        for (final AdData adItem : adItems) {
            if (!adItem.isValid()) {
                continue;
            }
            result = adItem;
            break;
        }
        // The fallback can return an invalid ad, and an empty list returns null.
        if (result == null && adItems.size() > 0) {
            // 没有有效广告，选择第一个广告
            result = adItems.get(0);
        }

        return result;
    }

    /**
     * 按照 eCPM 从大到小排序
     * eCPM 相同的按照加载时间降序排序，即后加载的广告排在前面
     */
    public static void sortByEcpmDescLoadTimeDesc(AdSelector<? extends AdData> selector, List<? extends AdData> adItems) {

        Collections.sort(adItems, (o1, o2) -> {
            int eCPM = o2.commonParams().getSortEcpm() - o1.commonParams().getSortEcpm();
            if (eCPM == 0) {
                // 按照加载时间降序排列，后加载的放在前面
                return Long.compare(o2.commonParams().loadTime(), o1.commonParams().loadTime());
            }
            return eCPM;
        });
    }

    /**
     * 通知并销毁失效广告，再从列表中删除
     */
    public static <T extends AdData> void removeInvalidAds(AdSelector<T> selector, List<T> optimalAd, T bestAd) {
        final Iterator<T> iterator = optimalAd.iterator();
        while (iterator.hasNext()) {
            T ad = iterator.next();
            if (!ad.isValid()) {
                // The selector is notified before the ad is destroyed, so it still sees a live
                // object. Removing through the iterator avoids the ConcurrentModificationException
                // that list.remove would cause during iteration.
                selector.onAdExpired(ad, bestAd);
                // 失效广告不能展示，从列表中删除
                ad.destroy();
                iterator.remove();
            }
        }
    }
}

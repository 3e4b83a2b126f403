/*
 * Pool that returns at most one ad per fetchAds call. It scans levels in ascending order and takes
 * the next unsent ad from the first level that still has one. Each level rotates its starting ad
 * through a cursor, and site 1 persists the cursor of its top level across sessions. reset clears
 * the sent marks and counters and wraps the cursors.
 */
package ad.waterfall.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.optimize.level.AdLevel;
import ad.reader.config.AdConfigDefaults;

/**
 * 固定广告排序的广告池
 */
public class SortedAdPool extends AdPoolBase {
    public List<AdLevel> sortedPools;

    public SortedAdPool(int siteId, List<AdConfig> adContentList, List<AdConfig> defaultAdContentList) {
        super(siteId, adContentList, defaultAdContentList);
        sortedPools = new ArrayList<>();
        sortedPools.clear();
        sortedPools.addAll(adStrategy.groupByLevel(this.adContents, this.defaultAdContents));
        Collections.sort(sortedPools, (o1, o2) -> Integer.compare(o1.level, o2.level));
    }

    @Override
    public List<AdContentItem> fetchAds(int originId, int poolId) {
        List<AdContentItem> ads = new ArrayList<>();
        int levelCount = sortedPools.size();
        for (int i = 0; i < levelCount; i++) {
            AdLevel adLevel = sortedPools.get(i);
            int levelSize = adLevel.ads.size();
            // index counts the ads taken from this level in the current round; cursor keeps
            // advancing across rounds.
            while (adLevel.index < levelSize) { // 该层还未完成
                // Wrapping the cursor picks the slot: with 3 ads and cursor 4, position is 1.
                int position = adLevel.cursor % levelSize;
                if (adLevel.isSent(position)) { // 预防重复了
                    continue;
                }
                adLevel.index++; // 该层获取下一个广告
                adLevel.cursor++;
                if (siteId == 1 && i == 0) {
                    // The cursor is saved after the increment, so the next session starts one ad
                    // later.
                    AdConfigDefaults.saveCursor(adLevel.cursor);
                }
                adLevel.setSent(position, true);
                ads.add(adLevel.ads.get(position));
                // Only exhausting the last level ends the pool; earlier levels just fall through
                // to the next.
                if ((i == levelCount - 1) && adLevel.index == levelSize) { // 最后一层已取完
                    setFinished(true);
                }
                break;
            }
            // The scan stops at the first level that yields an ad, so lower-priority levels wait.
            if (ads.size() > 0) { // 获取到广告就返回
                break;
            }
        }
        return ads;
    }

    @Override
    public void reset() {
        setFinished(false);
        for (int i = 0; i < sortedPools.size(); i++) {
            AdLevel adLevel = sortedPools.get(i);
            adLevel.resetSent();
            if (siteId == 1 && i == 0) {
                // Site 1's top level resumes from the stored cursor before wrapping.
                adLevel.cursor = AdConfigDefaults.loadCursor();
            }
            adLevel.index = 0;
            // The wrap keeps the cursor within range: a stored 7 with 3 ads becomes 1.
            adLevel.cursor = adLevel.cursor % adLevel.ads.size();
        }
    }
}

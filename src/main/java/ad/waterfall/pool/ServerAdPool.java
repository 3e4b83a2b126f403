/*
 * Pool that hands out whole levels, one per fetchAds call, in ascending level order. Site 666
 * builds its levels through the dynamic request strategy and can rebuild them on reset. Every
 * other site groups its configs by level once, at construction. The tracker records the best
 * placements from the initial levels and counts rounds, and buildAdConfig turns both into load
 * parameters.
 */
package ad.waterfall.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ads.sdk.ad.params.AdLoadParams;
import ad.waterfall.OptimalPositionTracker;
import app.ad.control.UserValueManager;
import app.ad.optimize.level.AdLevel;

/**
 * 按层级依次返回广告的广告池
 */
public class ServerAdPool extends AdPoolBase {

    public OptimalPositionTracker tracker;
    public List<AdLevel> pools;
    public int index;

    public ServerAdPool(int siteId, List<AdConfig> adContentList, List<AdConfig> defaultAdContentList) {
        super(siteId, adContentList, defaultAdContentList);
        pools = new ArrayList<>();
        // Only site 666 uses the dynamic strategy: its levels are rebuilt first, then read through
        // refreshAds.
        if (siteId == 666) {
            // 构建动态请求策略
            slotState.rebuildLevels(this.adContents, this.defaultAdContents);
            refreshAds();
        } else {
            pools.clear();
            pools.addAll(adStrategy.groupByLevel(this.adContents, this.defaultAdContents));
            // Sorting ascending turns levels 3, 1, 2 into 1, 2, 3, so fetchAds starts from level
            // 1.
            Collections.sort(pools, (o1, o2) -> Integer.compare(o1.level, o2.level));
        }

        tracker = new OptimalPositionTracker(siteId);
        // Only the levels present now are recorded; later refreshAds rebuilds do not update the
        // tracker.
        tracker.recordItems(pools);
    }

    /**
     * 重新获取广告列表
     */
    private synchronized void refreshAds() {
        // Clear and refill run under the object lock, so concurrent refreshes do not interleave.
        pools.clear();
        pools.addAll(slotState.buildAdLevels(adContents, defaultAdContents));
        Collections.sort(pools, (o1, o2) -> Integer.compare(o1.level, o2.level));
    }

    @Override
    public List<AdContentItem> fetchAds(int originId, int poolId) {
        // An empty pool or a finished round returns a new empty list without moving the index.
        if ((pools == null || pools.size() <= 0) || isFinished()) {
            return new ArrayList<>();
        } else {
            try {
                // This returns the level's own list. With three levels, the calls return levels 0,
                // 1 and 2, the third sets finished, and later calls get an empty list until reset.
                List<AdContentItem> ads = pools.get(this.index).ads;
                setFinished(this.index == pools.size() - 1);
                this.index++;
                return ads;
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
    }

    @Override
    public void reset() {
        index = 0;
        setFinished(false);
        // A rebuild happens only for site 666 with step configuration, and only then are user
        // values reset.
        if ((siteId == 666) && slotState.hasStepConfig()) {
            // 重新排列广告
            refreshAds();
            UserValueManager.resetUserValues();
        }
        // Every reset counts a new round, so calling reset twice for one waterfall inflates the
        // daily count.
        tracker.startLoadRound();
    }

    public AdLoadParams buildAdConfig(AdConfig adContent) {
        if (tracker == null) {
            return null;
        }
        // The prime placement is the tracker's best id for the config's bucket and may be null;
        // the load sequence is today's round count.
        AdLoadParams config = new AdLoadParams.Builder()
                .setPrimeRit(tracker.getPlaceId(adContent))
                .setLoadSeq(tracker.getLoadSeq())
                .build();
        return config;
    }
}

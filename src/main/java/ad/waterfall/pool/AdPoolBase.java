/*
 * Base for waterfall pools. The constructor copies the site's configs and default configs,
 * dropping any marked read-only, and creates a level grouper and a dynamic request strategy for
 * subclasses to build levels from. Subclasses hand out batches through fetchAds, set finished when
 * the last batch goes out, and clear that state in reset. The three hook methods are empty here.
 */
package ad.waterfall.pool;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.AdData;
import ads.level.strategy.AdLevelGrouper;
import ads.level.strategy.DynamicRequestStrategy;

/**
 * 广告池抽象
 */
public abstract class AdPoolBase {
    public int siteId;
    /**
     * This flag is set by subclasses once their last batch has been returned.
     */
    public boolean finished = false;
    public List<AdConfig> adContents = new ArrayList<>();
    public List<AdConfig> defaultAdContents = new ArrayList<>();
    public AdLevelGrouper adStrategy;
    public DynamicRequestStrategy slotState;

    public AdPoolBase(int siteId, List<AdConfig> adContentList, List<AdConfig> defaultAdContentList) {
        this.siteId = siteId;
        // A null input list leaves the copy empty rather than failing.
        adContents.clear();
        if (adContentList != null) {
            for (AdConfig adConfig : adContentList) {
                // Read-only configs never enter the pool, neither in the main list nor in the
                // default list below.
                if (adConfig.isReadOnly()) {
                    continue;
                }
                adContents.add(adConfig);
            }
        }

        this.defaultAdContents.clear();
        if (defaultAdContentList != null) {
            for (AdConfig adConfig : defaultAdContentList) {
                if (adConfig.isReadOnly()) {
                    continue;
                }
                this.defaultAdContents.add(adConfig);
            }
        }
        adStrategy = new AdLevelGrouper();
        slotState = new DynamicRequestStrategy();
    }

    public abstract List<AdContentItem> fetchAds(int originId, int poolId);

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean isFinally) {
        this.finished = isFinally;
    }

    public void onLowerLimit(boolean reachLowerLimit) {

    }

    public void onResponse(AdData response) {

    }


    public void onRequestStart() {

    }

    public abstract void reset();
}

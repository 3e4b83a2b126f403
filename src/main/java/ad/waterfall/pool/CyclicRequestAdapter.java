/*
 * Hands out one ad per call from the primary config list in order, moving a shared cursor forward.
 * Once the primaries run out, it falls back to the first default config. The pool is marked
 * finished with the last primary when there are no defaults, and otherwise with the default. reset
 * rewinds the cursor.
 */
package ad.waterfall.pool;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;

public class CyclicRequestAdapter extends AdPoolBase {

    public int cursor = 0;

    public CyclicRequestAdapter(int siteId, List<AdConfig> adContentList, List<AdConfig> defaultConfigList) {
        super(siteId, adContentList, defaultConfigList);
    }

    @Override
    public List<AdContentItem> fetchAds(int originId, int poolId) {
        List<AdContentItem> adContentItemList = new ArrayList<>();
        if (adContents != null && cursor < adContents.size()) {
            AdConfig config = adContents.get(cursor);
            AdContentItem item = new AdContentItem(config);
            adContentItemList.add(item);
            cursor = cursor + 1;
            // With two primaries A and B and one default, the calls return A, then B, then the
            // default and finish; with no defaults, B already finishes the pool.
            if (cursor == adContents.size()) {
                if (defaultAdContents == null || defaultAdContents.size() <= 0) {
                    setFinished(true);
                }
            }
        }
        if (adContentItemList.size() <= 0) {
            if (defaultAdContents != null && defaultAdContents.size() > 0) {
                AdConfig config = defaultAdContents.get(0);
                AdContentItem item = new AdContentItem(config);
                adContentItemList.add(item);
            }
            setFinished(true);
        }
        return adContentItemList;
    }


    @Override
    public void reset() {
        cursor = 0;
        setFinished(false);
    }
}

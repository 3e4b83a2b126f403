/*
 * Serves a single ad per round: the default config with the highest priority. It then marks the
 * pool finished. fetchAds does not use the primary configs. With no defaults it returns an empty
 * list and leaves the finished flag unchanged. reset clears the flag, so the same default is
 * served again.
 */
package ad.waterfall.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import ad.reader.config.AdConfigDefaults;

public class PriorityRequestAdapter extends AdPoolBase {

    public List<AdConfig> sortedAds = new ArrayList();

    public PriorityRequestAdapter(int siteId, List<AdConfig> adContentList, List<AdConfig> defaultConfigList) {
        super(siteId, adContentList, defaultConfigList);
        if (defaultAdContents != null) {
            sortedAds.addAll(defaultAdContents);
            // Sorted by descending priority, so index 0 holds the highest; the primary list is not
            // included.
            Collections.sort(sortedAds, (AdConfig o1, AdConfig o2) -> Integer.compare(o2.priority, o1.priority));
        }
    }

    @Override
    public List<AdContentItem> fetchAds(int originId, int poolId) {
        if (sortedAds != null && sortedAds.size() > 0) {
            AdConfigDefaults.loadDefaults();
            List<AdContentItem> itemList = new ArrayList<>();
            AdConfig config = sortedAds.get(0);
            AdContentItem adContentItem = new AdContentItem(config);
            itemList.add(adContentItem);
            setFinished(true);
            return itemList;
        }
        return new ArrayList<>();
    }

    @Override
    public void reset() {
        setFinished(false);
    }
}

/*
 * Sets an ad response's meddle priority when the priority trigger is on and its cp is one of three
 * listed sources that FullScreenManager supports.
 */
package app.reward.meddle;

import ad.core.AdData;
import ad.fullscreen.cache.AdSortCache;
import ad.fullscreen.cache.FullScreenManager;

public class MeddlePriorityHandler {

    public void applyMeddlePriority(AdData response) {
        // Reset first, so each early return leaves the response at MEDDLE_NONE.
        response.commonParams().setMeddlePriority(MeddleCodes.MEDDLE_NONE);

        if (!AdSortCache.getInstance().isPriorityTrigger()) {
           return;
        }

        String cp = response.commonParams().getCp();
        if (!"baidu".equals(cp) && !"toutiao".equals(cp) && !"guangdiantong".equals(cp)) {
            return;
        }

        if (FullScreenManager.getInstance().isSupportedCp(cp)) {
            response.commonParams().setMeddlePriority(MeddleCodes.MEDDLE_PRIORITY);
        }
    }
}

/*
 * Holds a single shared map from site id to manager. init registers one reward-and-insert manager
 * and two insert-screen managers, each for its own site. Until init runs, and for any site that
 * was never registered, getManager returns null.
 */
package com.evveza.ad.base.v2.manager;

import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.reader.manager.YYInsertScreenManager;
import com.evveza.ad.reader.manager.YYRewardAndInsertManager;

import java.util.HashMap;
import java.util.Map;

public class YYManagerCache {

    final Map<Integer, YYManager<YYResponseBase>> managerMap = new HashMap<>();

    private YYManagerCache() {
    }

    static final YYManagerCache managerCache = new YYManagerCache();

    public static YYManagerCache getInstance() {
        return managerCache;
    }

    public YYManager<YYResponseBase> getManager(int siteId) {
        return managerMap.get(siteId);
    }

    public void init() {
        // A second init call replaces all three entries with fresh managers.
        managerMap.put(AdSite.rewardPool, new YYRewardAndInsertManager());
        managerMap.put(AdSite.exitReadScreenPop, new YYInsertScreenManager(AdSite.exitReadScreenPop));
        managerMap.put(AdSite.mainScreenPop, new YYInsertScreenManager(AdSite.mainScreenPop));
    }
}

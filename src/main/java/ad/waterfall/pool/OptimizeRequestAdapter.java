/*
 * Runs a staged waterfall over configs grouped per advertiser into priority levels, moving one
 * stage forward per fetch. Stage 0 requests each level-0 (bidding) item that passes the frequency
 * filter, and the responses record each advertiser's best bid and mark fill. Before stage 1,
 * onRequestStart has each bidding advertiser pick its start level from that bid; stage 1 and later
 * stages then pull further levels from the advertisers. The lower-limit flag, set through
 * onLowerLimit, stops bidding advertisers in later stages and lets filled unbidding ones stop.
 * isFinished combines the cursor, that flag and each advertiser's exhaustion.
 */
package ad.waterfall.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ad.manager.AdManager;
import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.optimize.level.AdLevel;
import app.ad.optimize.level.AdvertiserConfig;
import ad.core.AdData;
import ma.my.m0.mh.mc.mh.mc.manager.FilterManager;

public class OptimizeRequestAdapter extends AdPoolBase {

    /**
     * Stage counter: 0 is the bidding round, 1 the first level pass, and 2 or more the later
     * passes. fetchAds increments it after each call and reset sets it back to 0.
     */
    public int requestCursor = 0;
    /**
     * Advertisers with at least one level-0 config, keyed by cp; their level lists hold only their
     * non-zero levels.
     */
    public Map<String, AdvertiserConfig> biddingConfigs = new HashMap();
    /**
     * Advertisers with no level-0 config, keyed by cp.
     */
    public Map<String, AdvertiserConfig> unbiddingConfigs = new HashMap();
    public final String logTag = "OptimizeRequestAdapter";
    /**
     * Collects the level-0 items of all advertisers; it is filled once in the constructor and
     * reset does not clear it.
     */
    public AdLevel baseLevel = new AdLevel(0);
    /**
     * Set only by onLowerLimit; fetchAds and isFinished read it and pass it into each advertiser's
     * fetch and exhaustion checks.
     */
    public boolean reachLowerLimit;

    public OptimizeRequestAdapter(int siteId, List<AdConfig> adContentList, List<AdConfig> defaultConfigList, int upSteps) {
        super(siteId, adContentList, defaultConfigList);
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String message = "竞价层向上取层数: " + upSteps;
        }
        biddingConfigs.clear();
        unbiddingConfigs.clear();
        // Reads the lists stored by the super constructor, so it must run after it; the maps were
        // just cleared, so each cp is added once.
        buildConfigs(adContents, defaultAdContents, upSteps);
    }

    /**
     * Merges primaries and defaults into one list and buckets each config by advertiser and level,
     * with one AdLevel per cp and level pair.
     */
    private void buildConfigs(List<AdConfig> adContentList, List<AdConfig> defaultAdConfigs, int upSteps) {
        List<AdConfig> configList = new ArrayList();
        if (adContentList != null) {
            configList.addAll(adContentList);
        }
        if (defaultAdConfigs != null) {
            configList.addAll(defaultAdConfigs);
        }
        Set<String> biddingSet = new HashSet();
        Map<String, Map<Integer, AdLevel>> cpLevels = new HashMap();
        for (AdConfig adConfig : configList) {
            String cp = adConfig.cp;
            AdContentItem adContentItem = new AdContentItem(adConfig);
            // 层级为 0 的配置属于竞价层
            int level = adConfig.priority / 10;
            // The level is the priority divided by ten with integer division, so priorities 0 to 9
            // give level 0 and, for example, 25 gives level 2.
            if (level == 0) {
                biddingSet.add(cp);
                baseLevel.addAd(adContentItem);
            } else {
                Map<Integer, AdLevel> levels = cpLevels.get(cp);
                if (levels == null) {
                    levels = new HashMap();
                    cpLevels.put(cp, levels);
                }
                AdLevel adLevel = levels.get(level);
                if (adLevel == null) {
                    adLevel = new AdLevel(level);
                    levels.put(level, adLevel);
                }
                adLevel.addAd(adContentItem);
            }
        }
        // Only advertisers with at least one non-zero level get an AdvertiserConfig; an advertiser
        // whose configs are all level 0 appears only in baseLevel.
        for (Map.Entry<String, Map<Integer, AdLevel>> entry : cpLevels.entrySet()) {
            List<AdLevel> adLevelList = new ArrayList(entry.getValue().values());
            // Sorted ascending by level number, so index 0 holds the lowest level and the last
            // index holds the highest.
            Collections.sort(adLevelList, (level1, level2) -> Integer.compare(level1.getLevel(), level2.getLevel()));
            String cp = entry.getKey();
            if (biddingSet.contains(cp)) {
                biddingConfigs.put(cp, new AdvertiserConfig(cp, adLevelList, upSteps, true));
            } else {
                unbiddingConfigs.put(cp, new AdvertiserConfig(cp, adLevelList, upSteps, false));
            }
        }
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String message = "解析广告配置 size: " + biddingSet.size() + " 配置数量: " + cpLevels.size() + " ibds: " + biddingConfigs.size() + " ubds: " + unbiddingConfigs.size();
        }
    }

    @Override
    public List<AdContentItem> fetchAds(int originId, int poolId) {
        List<AdContentItem> adContentItemList = new ArrayList<>();
        // Stage 0 returns the bidding items; any item that FilterManager blocks for this origin is
        // skipped.
        if (requestCursor == 0) {
            List<AdContentItem> ads = baseLevel.getAds();
            if (ads != null) {
                for (AdContentItem adContentItem : ads) {
                    if (FilterManager.getInstance().shouldFilter(adContentItem, originId)) {
                        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                            String message = "竞价广告被频控，广告商: " + adContentItem.config.cp + " 代码位: " + adContentItem.config.placeId;
                        }
                        continue;
                    }
                    adContentItemList.add(adContentItem);
                }
            }
            // When no bidding item exists or every one is filtered out, the cursor moves to stage
            // 1 and that stage's result is returned in the same call.
            if (adContentItemList.size() <= 0) {
                AdManager.getInstance().getSettings().isDebugEnabled();
                requestCursor = requestCursor + 1;
                adContentItemList.addAll(fetchAds(originId, poolId));
            }
        } else if (requestCursor == 1) {
            // Stage 1: each bidding advertiser returns the levels around the start chosen by
            // findStartLevel, and each unbidding advertiser returns its first level with
            // unfiltered items.
            for (Map.Entry<String, AdvertiserConfig> entry : biddingConfigs.entrySet()) {
                List<AdContentItem> adContentItems = entry.getValue().fetchFromLevels(originId);
                if (adContentItems.size() <= 0) {
                    continue;
                }
                adContentItemList.addAll(adContentItems);
            }
            for (Map.Entry<String, AdvertiserConfig> entry : unbiddingConfigs.entrySet()) {
                List<AdContentItem> adContentItems = entry.getValue().fetchFromLevels(originId);
                if (adContentItems.size() <= 0) {
                    continue;
                }
                adContentItemList.addAll(adContentItems);
            }
        } else {
            // Once the lower limit is reached, bidding advertisers are no longer asked for more
            // levels.
            if (!reachLowerLimit) {
                for (Map.Entry<String, AdvertiserConfig> entry : biddingConfigs.entrySet()) {
                    List<AdContentItem> adContentItems = entry.getValue().fetchOtherLevels(originId, false);
                    if (adContentItems.size() <= 0) {
                        continue;
                    }
                    adContentItemList.addAll(adContentItems);
                }
            }
            // Each unbidding advertiser gives its next non-empty level, or nothing if the lower
            // limit is reached and it has already been filled.
            for (Map.Entry<String, AdvertiserConfig> entry : unbiddingConfigs.entrySet()) {
                List<AdContentItem> adContentItems = entry.getValue().fetchOtherLevels(originId, reachLowerLimit);
                if (adContentItems.size() <= 0) {
                    continue;
                }
                adContentItemList.addAll(adContentItems);
            }
        }
        // Advances the stage after every fetch, whatever the stage returned.
        requestCursor = requestCursor + 1;

        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            for (AdContentItem adContentItem : adContentItemList) {
                String cp = adContentItem.config.cp;
                String message = "请求广告商: " + cp + " 代码位: " + adContentItem.config.placeId + " 保价: " + adContentItem.getPrice() + " 是否包含竞价层: " + biddingConfigs.containsKey(cp);
            }
            String message = "请求广告数量: " + adContentItemList.size() + " reqCursor: " + requestCursor + " adapter: " + this;
        }
        return adContentItemList;
    }

    @Override
    public void onResponse(AdData adData) {
        super.onResponse(adData);
        String cp = adData.commonParams().getCp();
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String message = "广告返回，广告商: " + cp + " 代码位: " + adData.commonParams().getSlot().adContentItem.config.placeId + " 广告价格: " + adData.commonParams().getEcpm() + " 是否是竞价广告: " + adData.commonParams().getSlot().adContentItem.isBidding();
        }
        // Bids are recorded only while the cursor is 1, that is, for responses after the stage-0
        // fetch and before the next fetch; setBiddingEcpm keeps the highest bid.
        if (adData.commonParams().getSlot().adContentItem.isBidding()) {
            int ecpm = adData.commonParams().getRealEcpm();
            AdvertiserConfig config = biddingConfigs.get(cp);
            if (config != null && requestCursor == 1) {
                config.setBiddingEcpm(ecpm);
            }
        } else {
            // A non-bidding response marks its advertiser filled, checking the bidding map first
            // and then the unbidding map; an unknown cp is ignored.
            AdvertiserConfig config = biddingConfigs.get(cp);
            if (config == null) {
                config = unbiddingConfigs.get(cp);
            }
            if (config != null) {
                config.markFilled();
            }
        }
    }

    @Override
    public boolean isFinished() {
        // Stays false before any fetch, while the cursor is 0.
        boolean requestEnd = false;
        if (requestCursor >= 1) {
            // At stage 2 or later with the lower limit reached, the bidding advertisers are not
            // checked, because fetchAds no longer asks them; only the unbidding ones decide.
            if (requestCursor >= 2 && reachLowerLimit) {
                requestEnd = false;
            } else {
                requestEnd = true;
            }
            // Otherwise each bidding advertiser must be exhausted before the unbidding ones are
            // checked; the first one that is not exhausted ends the check with false.
            if (requestEnd) {
                for (Map.Entry<String, AdvertiserConfig> entry : biddingConfigs.entrySet()) {
                    boolean isEnd = entry.getValue().isExhausted(reachLowerLimit);
                    if (!isEnd) {
                        requestEnd = false;
                        break;
                    }
                }
            } else {
                requestEnd = true;
            }
            if (requestEnd) {
                for (Map.Entry<String, AdvertiserConfig> entry : unbiddingConfigs.entrySet()) {
                    boolean isEnd = entry.getValue().isExhausted(reachLowerLimit);
                    if (!isEnd) {
                        requestEnd = false;
                        break;
                    }
                }
            }
        }
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String message = "是否请求结束: " + requestEnd + " reqCursor: " + requestCursor + " 是否达到下限: " + reachLowerLimit + " ibds: " + biddingConfigs.size() + " unbds: " + unbiddingConfigs.size();
        }
        return requestEnd;
    }

    @Override
    public void onRequestStart() {
        super.onRequestStart();
        // Runs only between the stage-0 and stage-1 fetches, after the bidding responses have set
        // each advertiser's best bid, so the chosen start level reflects those bids.
        if (1 == requestCursor) {
            if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                String message = "一层请求结束，确认起始层级 adapter: " + this;
            }
            for (Map.Entry<String, AdvertiserConfig> entry : biddingConfigs.entrySet()) {
                entry.getValue().findStartLevel();
            }
        }
    }

    @Override
    public void reset() {
        AdManager.getInstance().getSettings().isDebugEnabled();
        // Rewinds to stage 0 and resets each advertiser's position, best bid and fill flag.
        requestCursor = 0;
        for (Map.Entry<String, AdvertiserConfig> entry : biddingConfigs.entrySet()) {
            entry.getValue().resetCursor(true);
        }
        for (Map.Entry<String, AdvertiserConfig> entry : unbiddingConfigs.entrySet()) {
            entry.getValue().resetCursor(false);
        }
    }

    @Override
    public void onLowerLimit(boolean result) {
        this.reachLowerLimit = result;
    }
}

/*
 * Tracks one advertiser's sorted levels and a position into them that advances as the waterfall
 * pulls levels. For an advertiser with a bidding level, the position starts at the last level.
 * Bids recorded through setBiddingEcpm let findStartLevel move it to the highest-index level
 * holding an item priced above the best bid. fetchFromLevels then takes up to upSteps levels
 * downward from there. Later stages call fetchOtherLevels to move forward one non-empty level at a
 * time, and markFilled together with the lower-limit flag lets an advertiser without bidding stop
 * early.
 */
package app.ad.optimize.level;

import java.util.ArrayList;
import java.util.List;

import app.ad.manager.AdManager;
import adsdk.core.ad.base.content.AdContentItem;
import ma.my.m0.mh.mc.mh.mc.manager.FilterManager;
import lib.annotation.marker.BiddingMarker;

public class AdvertiserConfig {

    public String advertiser;
    public List<AdLevel> levels = new ArrayList();
    /**
     * Index into levels of the next level to hand out; for bidding advertisers it is also the
     * start level chosen by findStartLevel.
     */
    public int position;
    public int upSteps;
    /**
     * -1 means no bid has been recorded, so any item priced 0 or more beats it in findStartLevel.
     */
    public int biddingEcpm = -1;
    public final String logTag = "OptimizeRequestAdapter";
    public boolean filled;
    /**
     * Set by findStartLevel. When it is false, fetchFromLevels returns nothing for a bidding
     * advertiser and only moves the position forward.
     */
    public boolean hasHigherBid = false;
    public boolean containsBidding;

    public AdvertiserConfig(String advertiser, List<AdLevel> levels, int upSteps, boolean containsBidding) {
        if (levels != null) {
            this.levels.addAll(levels);
        }
        this.advertiser = advertiser;
        this.upSteps = upSteps;
        this.containsBidding = containsBidding;
        resetCursor(containsBidding);
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String message = "广告商: " + advertiser + " 配置层级数量: " + this.levels.size() + " 是否有竞价层: " + containsBidding;
            for (AdLevel level : this.levels) {
                List<AdContentItem> adList = level.getAds();
                for (AdContentItem adContentItem : adList) {
                    String levelMessage = "广告商: " + adContentItem.config.cp + " 代码位: " + adContentItem.config.placeId + " 优先级: " + adContentItem.config.priority + " 保价: " + adContentItem.getPrice();
                }
            }
        }
    }

    @BiddingMarker
    private List<AdContentItem> filterLevel(AdLevel level, int originIds) {
        List<AdContentItem> aList = new ArrayList<>();
        List<AdContentItem> adContentList = level.getAds();
        for (AdContentItem adContentItem : adContentList) {
            if (FilterManager.getInstance().shouldFilter(adContentItem, originIds)) {
                continue;
            } else {
                aList.add(adContentItem);
            }
        }
        return aList;
    }

    public List<AdContentItem> fetchFromLevels(int originIds) {
        List<AdContentItem> aList = new ArrayList<>();
        // Without a bidding level, returns the first level from position onward that has
        // unfiltered items, and moves position past it and past any empty levels skipped.
        if (!containsBidding) {
            int levelSize = levels.size();
            int restSize = 1;
            while ((restSize > 0) && position < levelSize) {
                AdLevel level = levels.get(position);
                List<AdContentItem> adList = filterLevel(level, originIds);
                if (adList.size() > 0) {
                    restSize = restSize - 1;
                    aList.addAll(adList);
                }
                position = position + 1;
            }
            return aList;
        }
        // With a bidding level, walks from position toward index 0 and collects up to upSteps
        // levels that have unfiltered items. For example, with position 3 and upSteps 2, if level
        // 2 is filtered out, the items of levels 3 and 1 are returned.
        if (hasHigherBid) {
            int index = position;
            int restSize = upSteps;
            while (restSize > 0 && index >= 0) {
                AdLevel level = levels.get(index);
                List<AdContentItem> adList = filterLevel(level, originIds);
                if (adList.size() > 0) {
                    restSize = restSize - 1;
                    aList.addAll(adList);
                }
                index = index - 1;
            }
        }

        // Position moves one past the start, so later calls continue at the next higher index.
        position = position + 1;
        return aList;
    }

    public List<AdContentItem> fetchOtherLevels(int originIds, boolean reachLowerLimit) {
        List<AdContentItem> aList = new ArrayList<>();
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String message = "获取其他阶广告配置，广告商: " + this.advertiser + " 是否达到下限: " + reachLowerLimit + " 是否有保价广告返回: " + filled + " 是否有竞价层: " + containsBidding + " 起始层: " + position + " 总层数: " + levels.size();
        }
        // A filled advertiser gets nothing more once the lower limit is reached.
        if (reachLowerLimit && filled) {
            return aList;
        }
        int levelSize = levels.size();
        for (int i = position; i < levelSize; i++) {
            AdLevel level = levels.get(i);
            List<AdContentItem> adList = filterLevel(level, originIds);
            // Position advances for every level scanned, including the one returned, so each level
            // is handed out at most once per round.
            position = position + 1;
            if (adList.size() > 0) {
                aList.addAll(adList);
                break;
            }
        }
        return aList;
    }

    public void markFilled() {
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String message = "广告商: " + advertiser + " 有保价广告返回";
        }
        filled = true;
    }

    public boolean isExhausted(boolean reachLowerLimit) {
        // An advertiser without a bidding level also counts as done once it is filled after the
        // lower limit is reached, matching the early return in fetchOtherLevels.
        return (position >= levels.size()) ||
                (!containsBidding && reachLowerLimit && filled);
    }

    public void resetCursor(boolean isBidding) {
        biddingEcpm = -1;
        filled = false;
        // Bidding advertisers start at the last, highest level; with no levels, the position is
        // left unchanged.
        if (isBidding) {
            if (levels.size() > 0) {
                position = levels.size() - 1;
            }
        } else {
            position = 0;
        }
    }

    public void setBiddingEcpm(int biddingEcpm) {
        //价格低于之前的最大竞价价格时忽略本次出价
        if (this.biddingEcpm > biddingEcpm) {
            return;
        }
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String message = "包含竞价层的广告商: " + advertiser + " 当前最大竞价价格: " + this.biddingEcpm + " 竞价广告返回竞价价格: " + biddingEcpm;
        }
        this.biddingEcpm = biddingEcpm;
    }

    public void findStartLevel() {
        hasHigherBid = false;
        int priority = 0;
        int price = 0;
        // Scans from the highest index down and stops at the first level with any item priced
        // above the best bid. For example, with a best bid of 300, if index 2 holds prices 100 and
        // 200 and index 1 holds 500, position becomes 1. If no level qualifies, position keeps its
        // value.
        for (int i = levels.size() - 1; i >= 0; i--) {
            AdLevel level = levels.get(i);
            List<AdContentItem> adList = level.getAds();
            for (AdContentItem adContentItem : adList) {
                price = adContentItem.getPrice();
                priority = adContentItem.config.priority;
                if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                    String message = "查找起始层级，现有广告商: " + adContentItem.config.cp + " 代码位: " + adContentItem.config.placeId + " 保价价格: " + price + " 配置优先级: " + priority + " 该广告商最大竞价价格: " + biddingEcpm;
                }
                if (price > biddingEcpm) {
                    hasHigherBid = true;
                    break;
                }
            }
            if (hasHigherBid) {
                position = i;
                break;
            }
        }
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String message = "广告商: " + advertiser + " 包含竞价层，遍历后获取起始层级: " + position + " 配置优先级: " + priority + " 是否找到大于竞价价格的保价代码位: " + hasHigherBid;
        }
    }
}

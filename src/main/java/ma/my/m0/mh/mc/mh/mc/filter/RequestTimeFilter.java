/*
 * Gates an ad item's requests using four config values: a maximum of valid requests, a first-round
 * count, an interval in rounds and an interval in seconds. The counters come from AdConfigDefaults
 * under a key built from the config, and the start time comes from AdTimeUtils. The checks run in
 * order: cap, first round, then either the round interval or the time interval, with the round
 * interval taking precedence when both are set.
 */
package ma.my.m0.mh.mc.mh.mc.filter;

import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.control.FailControl;
import ad.reader.config.AdConfigDefaults;
import ad.view.util.AdTypeNames;
import app.ad.manager.AdManager;
import adsdk.core.util.AdTimeUtils;

/**
 * 请求时间过滤器
 */
public class RequestTimeFilter implements Filter {
    public final String tag = "RequestTimeFilter";

    @Override
    public FilterResult check(AdContentItem adContentItem, int originId) {
        AdConfig adConfig = adContentItem.adConfig;
        int firstReqTimes = adConfig.firstReqTimes; // 首轮请求次数
        int reqTimes = adConfig.reqTimes; // 最大请求次数
        int reqIntervalRound = adConfig.reqIntervalRound; // 请求间隔轮数
        int reqIntervalTime = adConfig.reqIntervalTime; // 请求间隔时间
        // With all four values at zero the result is always filtered, and userConfig is the
        // inverse of FailControl's block, so callers pass the ad unless it is blocked.
        if (firstReqTimes == 0 && reqTimes == 0 && reqIntervalRound == 0 && reqIntervalTime == 0) {
            // 未配置任何请求限制
            boolean blocked = FailControl.shouldBlockRequest(adContentItem, originId);
            if (!blocked) {
                return new FilterResult(true, true);
            }
            return new FilterResult(true, false);
        }
        // Both the valid and the total request counts are looked up under the same key derived
        // from the config.
        String key = AdConfigDefaults.getKey(adConfig);
        int validReqTimes = AdConfigDefaults.getValidCount(key);
        int reqTimesSet = AdConfigDefaults.getReqCount(key);
        long startTime = AdTimeUtils.getStartTime(adContentItem.adConfig);
        AdConfigDefaults.saveReqCount(key, reqTimesSet);
        // A reqTimes of 0 means there is no cap; with reqTimes 5 and 5 valid requests, the ad is
        // filtered.
        boolean reachedMaxReqTimes = reqTimes != 0 && (validReqTimes >= reqTimes);
        // belowIntervalRound and withinIntervalTime feed only the debug message; the decisions below
        // recompute their own conditions.
        boolean belowIntervalRound = reqTimesSet % (reqIntervalRound + 1) != 0;
        boolean withinIntervalTime = System.currentTimeMillis() / 1000 - startTime < reqIntervalTime;
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "一次广告请求，过滤请求次数，广告 cp: " + adConfig.cp + " 代码位: " + adConfig.placeId + " 请求次数: " + reqTimesSet + " 有效请求次数: " + validReqTimes + " 首轮请求次数: " + firstReqTimes + " 最大请求次数: " + reqTimes + " 请求间隔数: " + reqIntervalRound + " 是否达到最大请求次数: " + reachedMaxReqTimes + " 是否未达到间隔数: " + belowIntervalRound + " 请求间隔时间: " + reqIntervalTime + " 是否未达到间隔时间: " + withinIntervalTime + " 时间差值: " + (System.currentTimeMillis() / 1000 - startTime)
                    + " 阶数: " + adConfig.priority
                    + " 请求数量: " + adConfig.reqCount + " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType) + " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style) + " 位置: " + adConfig.siteId + " 是否是竞价广告: " + adContentItem.isBidding()
                    + " 请求数量：" + adConfig.reqCount;
        }
        if (reachedMaxReqTimes) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String message = "超过最大限制数，广告商: " + adConfig.cp + " 代码位: " + adConfig.placeId;
            }
            return new FilterResult(true, false);
        }
        boolean isFirstRound = false;
        // With firstReqTimes 3, counts 0 to 2 are filtered, a count of exactly 3 passes with no
        // interval check, and larger counts fall through to the interval checks.
        if (firstReqTimes != 0) {
            if (reqTimesSet < firstReqTimes) {
                // 首轮请求但不足首轮请求次数
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String message = "首轮请求次数限制，广告商: " + adConfig.cp + " 代码位: " + adConfig.placeId;
                }
                return new FilterResult(true, false);
            }
            if (reqTimesSet == firstReqTimes) {
                // 首轮请求到达首轮请求次数
                isFirstRound = true;
            }
        }
        if (!isFirstRound) {
            // The round check counts from the end of the first round. With firstReqTimes 3 and
            // reqIntervalRound 2, count 6 passes ((6-3)%3 is 0) while 4 and 5 are filtered. The
            // time check is used only when reqIntervalRound is 0 and compares epoch seconds: with
            // reqIntervalTime 60 and 45 seconds elapsed since startTime, the ad is filtered.
            if (reqIntervalRound != 0) {
                // 未达到间隔数
                if ((reqTimesSet - firstReqTimes) % (reqIntervalRound + 1) != 0) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String message = "没有达到间隔数，广告商: " + adConfig.cp + " 代码位: " + adConfig.placeId;
                    }
                    return new FilterResult(true, false);
                }
            } else if (reqIntervalTime != 0) {
                // 未达到间隔时间
                if (System.currentTimeMillis() / 1000 - startTime < reqIntervalTime) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String message = "没有达到间隔时间，广告商: " + adConfig.cp + " 代码位: " + adConfig.placeId;
                    }
                    return new FilterResult(true, false);
                }
            }
        }
        // Reached only when no limit applies, which tells callers to record a valid request.
        return new FilterResult(false, false);

    }
}

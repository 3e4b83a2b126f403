/*
 * Tracks ad request failures per site and placement in two static concurrent maps shared by every
 * caller, and decides whether the next request for an ad config should be skipped. The record
 * methods run after a failed or lost request and raise counters for generic failures, for specific
 * provider error codes and for lost bids. When a configured limit is hit they call
 * AdHelper.clearAd. shouldBlockRequest runs before a request: once any limit is reached it skips
 * requests until a skip count, a time window or a bidding skip count lets one through, and then
 * zeroes the related counters. A zero or negative config value turns each check off.
 */
package app.ad.control;

import android.text.TextUtils;

import com.evveza.common.util.Util;

import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.AdData;
import app.ad.manager.AdManager;
import app.ad.util.AdHelper;

public class FailControl {
    public static final String FAIL_TIME_TAG = "FailTimeController";
    /**
     * Counted only when both this code and TOUTIAO_FAIL_REASON in the message match; the counter
     * key is the ad key with this code appended.
     */
    public static final int TOUTIAO_FAIL_CODE = 20001;
    public static final String TOUTIAO_FAIL_REASON = "reason: 112";
    public static final int GDT_FAIL_CODE = 109502;
    /**
     * Prefixed to an ad key to give the bidding counters their own keys in failCounts and
     * noReqCounts.
     */
    public static final String BD_FAIL_PREFIX = "BdFail";

    /**
     * Holds three kinds of key: the bare ad key for generic failures, the ad key plus an error
     * code for per-code failures, and BD_FAIL_PREFIX plus the ad key for lost bids. A missing key
     * reads as 0.
     */
    public static ConcurrentHashMap<String, Integer> failCounts = new ConcurrentHashMap<>();
    /**
     * 被拦截未请求的次数
     */
    public static ConcurrentHashMap<String, Integer> noReqCounts = new ConcurrentHashMap<>();

    /**
     * 错误码错误次数记录
     **/
    public static void recordFailure(AdContentItem contentItem, int code, String msg, String adKey, int handleSlotSiteId) {
        // isInValidTime is true when noEffectTime is empty, or when the current time falls inside
        // its range; at any other time nothing is recorded.
        if (!isInValidTime(contentItem.adConfig, handleSlotSiteId)) {
            return;
        }
        // 未配置达到该错误次数后不再请求的，则不进行判断
        int csjErrorReqTimes = contentItem.adConfig.csjErrorReqTimes;
        if (csjErrorReqTimes <= 0) {
            return;
        }

        // Per-code counting applies only to the two provider values compared here; any other cp
        // records nothing in this method.
        if ("toutiao".equals(contentItem.adConfig.cp)) {
            String message = msg;
            // A null message is treated as empty so that contains cannot throw; such a message
            // never matches the reason text.
            if (message == null) {
                message = "";
            }
            // Any other code resets this counter, so it counts consecutive matching failures. For
            // example, 20001, 20001, then 40000 leaves it at 0.
            if (code == TOUTIAO_FAIL_CODE && message.contains(TOUTIAO_FAIL_REASON)) {
                String failKey = buildFailKey(adKey, TOUTIAO_FAIL_CODE);
                int times = getFailTimes(failKey);
                times++;
                failCounts.put(failKey, times);
                // Only this provider clears the ad here. The other provider's count is acted on in
                // shouldBlockRequest through isErrorReqLimitReached.
                if (isErrorReqLimitReached(contentItem, adKey, csjErrorReqTimes)) {
                    // 达到最大值，屏蔽该广告商广告位
                    AdHelper.clearAd(contentItem.adConfig);
                }
            } else {
                resetFailCount(contentItem, adKey, handleSlotSiteId);
            }
        } else if ("guangdiantong".equals(contentItem.adConfig.cp)) {
            if (code == GDT_FAIL_CODE) {
                String failKey = buildFailKey(adKey, GDT_FAIL_CODE);
                int times = getFailTimes(failKey);
                times++;
                // Any other code from this provider resets its code counter, just as the branch
                // above does.
                failCounts.put(failKey, times);
            } else {
                resetFailCount(contentItem, adKey, handleSlotSiteId);
            }
        }
    }

    /**
     * 未请求次数加一
     */
    private static void incrementNoReqCount(String adKey) {
        int times = getNoReqCount(adKey);
        times++;
        noReqCounts.put(adKey, times);
    }

    /**
     * 记录错误错误码次数
     */
    public static void recordErrorCode(AdContentItem contentItem, int errorCode, String msg, int handleSlotSiteId) {
        // Lost bids are recorded before the validity check. recordGdtUnderPrice runs the same
        // check itself.
        if (contentItem.isBidding()) {
            recordGdtUnderPrice(contentItem, handleSlotSiteId);
        }

        if (!isInValidTime(contentItem.adConfig, handleSlotSiteId)) {
            return;
        }
        // Per-code counters are updated before the generic counter, and they are updated even when
        // noReqTimes is 0.
        String adKey = buildAdKey(contentItem.adConfig, handleSlotSiteId);

        recordFailure(contentItem, errorCode, msg, adKey, handleSlotSiteId);

        // 未配置错误次数，不进行统计
        int failTimes = contentItem.adConfig.noReqTimes;
        if (failTimes <= 0) {
            return;
        }

        // The generic counter only grows here. It goes back to 0 in resetFailTimes, which
        // shouldBlockRequest calls once a request is let through.
        int times = getFailTimes(adKey);
        times++;
        failCounts.put(adKey, times);
        // With noReqTimes = 3, the third recorded failure makes times 3, and 3 >= 3 clears the ad.
        if (isFailTimesReached(adKey, contentItem.adConfig.noReqTimes)) {
            // 达到最大值，屏蔽该广告商广告位
            AdHelper.clearAd(contentItem.adConfig);
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            StringBuilder log = new StringBuilder();
            log.append(contentItem.adConfig.cp).append(" placeId: ").append(contentItem.adConfig.placeId).append(contentItem.adConfig.priority).append(contentItem.adConfig.priority).append(contentItem.isBidding());
            log.append(times).append(contentItem.adConfig.noReqTimes);
            log.append(contentItem.adConfig.noReqInterval).append(errorCode);
        }
    }

    /**
     * 检测是否需要屏蔽该广告商或广告位
     *
     * @return true 代表本次不请求
     */
    public static boolean shouldBlockRequest(AdContentItem contentItem, int handleSlotSiteId) {
        // The counters are keyed by siteId and placeId only, so every call with the same config
        // shares them.
        String adKey = buildAdKey(contentItem.adConfig, handleSlotSiteId);
        String key = buildBdFailKey(adKey);

        int failTimes = contentItem.adConfig.noReqTimes;
        int csjErrorReqTimes = contentItem.adConfig.csjErrorReqTimes;
        int gdtUnderPriceTimes = contentItem.adConfig.gdtUnderPriceTimes;
        // 达到最大值后，再次请求的间隔时间
        int againReqInterval = contentItem.adConfig.reqIntervalTime;

        // 达到最大次数后的请求宽限时间，<= 0 则不生效
        int noReqAgainTime = contentItem.adConfig.noReqAgainTime;

        // 连续多少次不请求后，再请求一次该广告商或广告位；<= 0 则不生效
        int autoReqNums = contentItem.adConfig.noReqInterval;
        // 竞价熔断，达到此最大值进行判断无返回再次请求间隔数，<=0则不生效
        int gdtFusingAgainTimes = contentItem.adConfig.gdtFusingAgainTimes;

        // Three independent limits are checked; reaching any one of them enters the skip logic
        // below.
        boolean isFailTimesLimit = isFailTimesReached(adKey, failTimes);
        boolean isErrorReqLimit = isErrorReqLimitReached(contentItem, adKey, csjErrorReqTimes);
        boolean isGdtUnderPriceLimit = isGdtUnderPriceLimitReached(contentItem, adKey, gdtUnderPriceTimes);

        if (AdManager.getInstance().getSettings().isDebug()) {
            StringBuilder log = new StringBuilder();
            log.append(contentItem.adConfig.cp).append(contentItem.adConfig.placeId);
            log.append(" 是否达到配置错误次数: ").append(isFailTimesLimit).append(failTimes);
            log.append(" 错误码是否达到错误次数: ").append(isErrorReqLimit).append(csjErrorReqTimes);
            log.append(" 是否达到广点通竞价熔断: ").append(isGdtUnderPriceLimit).append(gdtUnderPriceTimes);
        }

        if (isFailTimesLimit || isErrorReqLimit || isGdtUnderPriceLimit) {
            // The bidding skip count applies only to bidding items from the provider matched in
            // isGdtBidding.
            boolean needBidding = isGdtBidding(contentItem.adConfig.cp, contentItem.isBidding());
            // Example: noReqInterval = 2. The first two calls see skip counts 0 and 1, which are
            // below 2, so they are skipped. The third sees 2 and stops blocking on this check.
            boolean isNotReachedNoReqInterval = isNoReqIntervalNotReached(adKey, autoReqNums);
            boolean isNotReachedNoReqTime = isNoReqAgainTimeNotReached(contentItem.adConfig, noReqAgainTime, againReqInterval);
            boolean isNotReachedFusingInterval = false;
            if (needBidding) {
                isNotReachedFusingInterval = isGdtFusingRetryDue(contentItem, adKey, gdtFusingAgainTimes);
            }

            if (AdManager.getInstance().getSettings().isDebug()) {
                StringBuilder log = new StringBuilder();
                log.append("是否支持竞价熔断: ").append(needBidding);
                log.append(" 是否未达到无返回再次请求间隔数: ").append(isNotReachedNoReqInterval);
                log.append(" 是否未达到无返回再次请求时间: ").append(isNotReachedNoReqTime);
                log.append(" 配置无返回再次请求时间: ").append(noReqAgainTime).append(autoReqNums);
                log.append(" 是否未达到竞价熔断再次请求间隔数: ").append(isNotReachedFusingInterval).append(gdtFusingAgainTimes).append(contentItem.adConfig.placeId);
            }

            // The three release checks are OR-ed, so a request goes out only when none of them
            // still asks to wait.
            if (isNotReachedNoReqInterval || isNotReachedNoReqTime || isNotReachedFusingInterval) {
                // 超过最大错误次数的都会在这里处理，未达到再次请求的间隔，则不请求
                incrementNoReqCount(adKey);
                // The bidding skip counter is raised alongside the plain one, so
                // isGdtFusingRetryDue can compare it with gdtFusingAgainTimes.
                if (needBidding) {
                    incrementNoReqCount(key);
                }
                return true;
            }

            // When a request is let through, the generic, per-code and bidding counters are all
            // zeroed. A further run of failures is then needed to block again.
            resetFailTimes(contentItem, handleSlotSiteId);
            resetBdFail(contentItem, adKey);
            resetNoReqCount(adKey);
            if (needBidding) {
                resetNoReqCount(key);
            }
        }
        // This point is also reached when no limit has been hit, which means the request goes
        // ahead.
        return false;
    }

    private static String buildBdFailKey(String adKey) {
        return BD_FAIL_PREFIX + adKey;
    }

    private static String buildFailKey(String adKey, int code) {
        // Plain string concatenation, e.g. ad key "A1" with code 20001 gives "A120001".
        return adKey + code;
    }

    private static int getFailTimes(String adKey) {
        Integer times = failCounts.get(adKey);
        if (times == null) {
            return 0;
        }
        return times;
    }

    private static String buildAdKey(AdConfig adContent, int handleSlotSiteId) {
        // The key is siteId and placeId joined together.
        return adContent.siteId + adContent.placeId;
    }

    private static int getNoReqCount(String adKey) {
        Integer noReq = noReqCounts.get(adKey);
        if (noReq == null) {
            return 0;
        }
        return noReq;
    }

    /**
     * 广点通竞价错误次数是否达到最大值
     */
    private static boolean isGdtUnderPriceLimitReached(AdContentItem contentItem, String adKey, int gdtUnderPriceTimes) {
        // This limit is 0-off and applies only to bidding items from the provider matched in
        // isGdtBidding; it reads the lost-bid counter under the prefixed key.
        if (isGdtBidding(contentItem.adConfig.cp, contentItem.isBidding()) && gdtUnderPriceTimes > 0) {
            adKey = buildBdFailKey(adKey);
            int times = getFailTimes(adKey);
            return times >= gdtUnderPriceTimes;
        }
        return false;
    }

    private static boolean isErrorReqLimitReached(AdContentItem contentItem, String adKey, int csjErrorReqTimes) {
        // 配置为0 为关闭，不做任何判断
        if (csjErrorReqTimes <= 0) return false;

        if ("toutiao".equals(contentItem.adConfig.cp)) {
            adKey = buildFailKey(adKey, TOUTIAO_FAIL_CODE);
            // 获取头条错误码的错误次数
            int csjTimes = getFailTimes(adKey);
            // Both providers compare their own code counter against the same csjErrorReqTimes
            // limit.
            return csjTimes >= csjErrorReqTimes;
        } else if ("guangdiantong".equals(contentItem.adConfig.cp)) {
            adKey = buildFailKey(adKey, GDT_FAIL_CODE);
            int gdtTimes = getFailTimes(adKey);
            return gdtTimes >= csjErrorReqTimes;
        }
        return false;
    }

    /**
     * 是否在设置的不生效的时间段
     */
    public static boolean isInNoEffectPeriod(String noEffectTime) {
        // The value must hold a '-' between two HH:mm times, otherwise times[1] throws.
        String[] times = noEffectTime.split("-");
        String startTime = times[0];
        String endTime = times[1];
        String nowTime = Util.Time.millis2String(System.currentTimeMillis(), "HH:mm");
        // Zero-padded HH:mm strings compare as text in time order. For example, "09:30-18:00" at
        // 12:00 gives "12:00" >= "09:30" and "12:00" <= "18:00", so the result is true. Both ends
        // are inclusive.
        return nowTime.compareTo(startTime) >= 0 && nowTime.compareTo(endTime) <= 0;
    }

    /**
     * 是否未达到竞价熔断再次请求的间隔数
     */
    private static boolean isGdtFusingRetryDue(AdContentItem contentItem, String adKey, int gdtFusingAgainTimes) {
        if (isGdtBidding(contentItem.adConfig.cp, contentItem.isBidding()) && gdtFusingAgainTimes > 0) {
            adKey = buildBdFailKey(adKey);
            int nums = getNoReqCount(adKey);
            // Returns true, which keeps blocking, while the bidding skip count is still below
            // gdtFusingAgainTimes.
            return nums < gdtFusingAgainTimes;
        }
        return false;
    }

    /**
     * 不到间隔次数的接口继续请求
     *
     * @return 返回false，则代表请求了该接口
     */
    private static boolean isNoReqIntervalNotReached(String adKey, int autoReqNums) {
        if (autoReqNums <= 0) return false;
        int noReq = getNoReqCount(adKey);
        // Returns true while fewer than autoReqNums requests have been skipped for this key.
        return noReq < autoReqNums;
    }

    /**
     * 不到间隔时间的接口继续请求
     */
    private static boolean isNoReqAgainTimeNotReached(AdConfig adContent, int noReqAgainTime, int againReqInterval) {
        if (noReqAgainTime <= 0) return false;
        String log = "" + System.currentTimeMillis() / 1000 + "" + AdHelper.getAdTime(adContent) + "" + (System.currentTimeMillis() / 1000 - AdHelper.getAdTime(adContent)) + " 配置无返回再次请求时间: " + noReqAgainTime + " 配置间隔时间: " + againReqInterval;
        // Waits while the current time in seconds minus AdHelper.getAdTime(adContent) is under the
        // sum of both settings. With 60 and 30, requests stay blocked until that difference
        // reaches 90.
        return (System.currentTimeMillis() / 1000 - AdHelper.getAdTime(adContent)) < (noReqAgainTime + againReqInterval);
    }

    private static boolean isFailTimesReached(String adKey, int failTimes) {
        // 配置为0 为关闭，不做任何判断
        if (failTimes <= 0) return false;
        // 获取错误次数
        int times = getFailTimes(adKey);
        // A limit of 3 is reached on the third failure, because the test is >=.
        return times >= failTimes;
    }

    /**
     * 检测广告配置是否在有效期内
     */
    public static boolean isInValidTime(AdConfig adContent, int handleSlotSiteId) {
        String effectTime = adContent.noEffectTime;
        if (TextUtils.isEmpty(effectTime)) {
            return true;
        }
        // Past the empty check the string is known to be non-empty, so the result comes from
        // isInNoEffectPeriod alone.
        return !TextUtils.isEmpty(effectTime) && isInNoEffectPeriod(effectTime);
    }

    /**
     * 是否需要竞价并且是广点通
     * true: 是广点通竞价
     * false: 不是广点通竞价
     */
    private static boolean isGdtBidding(String cp, boolean isBidding) {
        return "guangdiantong".equals(cp) && isBidding;
    }


    /**
     * 单独记录广点通竞价失败
     */
    private static void recordGdtUnderPrice(AdContentItem contentItem, int handleSlotSiteId) {
        if (!isInValidTime(contentItem.adConfig, handleSlotSiteId)) {
            return;
        }

        if (!isGdtBidding(contentItem.adConfig.cp, contentItem.isBidding())) {
            return;
        }

        // 竞价次数未配置，不进行收集
        int gdtUnderPriceTimes = contentItem.adConfig.gdtUnderPriceTimes;
        if (gdtUnderPriceTimes <= 0) {
            return;
        }

        String adKey = buildAdKey(contentItem.adConfig, handleSlotSiteId);
        String key = buildBdFailKey(adKey);
        int times = getFailTimes(key);
        times++;
        // The lost-bid counter is raised before the limit check, so the call that reaches
        // gdtUnderPriceTimes also clears the ad.
        failCounts.put(key, times);
        if (isGdtUnderPriceLimitReached(contentItem, adKey, contentItem.adConfig.gdtUnderPriceTimes)) {
            AdHelper.clearAd(contentItem.adConfig);
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            StringBuilder log = new StringBuilder();
            log.append(contentItem.adConfig.cp).append(" placeId: ").append(contentItem.adConfig.placeId).append(contentItem.adConfig.priority).append(contentItem.adConfig.priority).append(contentItem.isBidding());
            log.append(times).append(contentItem.adConfig.noReqTimes);
            log.append(contentItem.adConfig.noReqInterval);
        }
    }

    /**
     * 记录原生广点通竞价失败
     */
    public static void recordNativeGdtUnderPrice(AdData ad, int handleSlotSiteId) {
        // Native ads carry their config on the slot, and this call reuses the same counting path
        // as other items.
        AdContentItem contentItem = ad.commonParams().getSlot().adContentItem;
        recordGdtUnderPrice(contentItem, handleSlotSiteId);
    }

    /**
     * 重置广点通竞价熔断次数
     */
    public static void resetNativeGdtUnderPrice(AdData ad, int handleSlotSiteId) {
        if (!isInValidTime(ad.commonParams().getSlot().adContentItem.adConfig, handleSlotSiteId)) {
            return;
        }

        if (!isGdtBidding(ad.commonParams().getCp(), ad.commonParams().isBidding())) {
            return;
        }

        String adKey = buildBdFailKey(buildAdKey(ad.commonParams().getSlot().adContentItem.adConfig, handleSlotSiteId));
        // A won or successful bid zeroes only the lost-bid counter. Generic and per-code counters
        // are left as they are.
        failCounts.put(adKey, 0);
        if (AdManager.getInstance().getSettings().isDebug()) {
            StringBuilder log = new StringBuilder();
            log.append(ad.commonParams().getSlot().adContentItem.adConfig.cp).append(" placeId: ").append(ad.commonParams().getSlot().adContentItem.adConfig.placeId).append(ad.commonParams().getSlot().adContentItem.adConfig.priority).append(ad.commonParams().getSlot().adContentItem.adConfig.priority).append(ad.commonParams().isBidding());
        }
    }

    private static void resetBdFail(AdContentItem contentItem, String adKey) {
        if (!isGdtBidding(contentItem.adConfig.cp, contentItem.isBidding())) {
            return;
        }
        String key = buildBdFailKey(adKey);
        // Only the lost-bid counter is reset; its skip counter is reset separately in
        // shouldBlockRequest.
        failCounts.put(key, 0);
    }

    /**
     * 重置错误码次数
     */
    public static void resetFailCount(AdContentItem contentItem, String adKey, int handleSlotSiteId) {
        if (!isInValidTime(contentItem.adConfig, handleSlotSiteId)) {
            return;
        }
        if ("toutiao".equals(contentItem.adConfig.cp)) {
            adKey = buildFailKey(adKey, TOUTIAO_FAIL_CODE);
            // Each provider has only one tracked code, so only that code's key is zeroed.
            failCounts.put(adKey, 0);
        } else if ("guangdiantong".equals(contentItem.adConfig.cp)) {
            adKey = buildFailKey(adKey, GDT_FAIL_CODE);
            failCounts.put(adKey, 0);
        }
    }

    /**
     * 重置单个点位的失败次数
     */
    public static void resetFailTimes(AdContentItem contentItem, int handleSlotSiteId) {
        if (!isInValidTime(contentItem.adConfig, handleSlotSiteId)) {
            return;
        }
        String adKey = buildAdKey(contentItem.adConfig, handleSlotSiteId);

        resetFailCount(contentItem, adKey, handleSlotSiteId);
        // resetFailCount checks isInValidTime again, so both counters get the same validity gate.
        failCounts.put(adKey, 0);
        if (AdManager.getInstance().getSettings().isDebug()) {
            StringBuilder log = new StringBuilder();
            log.append(contentItem.adConfig.cp).append(" placeId: ").append(contentItem.adConfig.placeId).append(contentItem.adConfig.priority).append(contentItem.adConfig.priority).append(contentItem.isBidding());
        }
    }

    /**
     * 重置没请求到的次数
     */
    private static void resetNoReqCount(String adKey) {
        // The entry is stored as 0 rather than removed; reads treat both the same way.
        noReqCounts.put(adKey, 0);
    }
}

/*
 * Decides, when a new full-screen ad arrives, whether it or the already reserved ad keeps the
 * reservation, using the budget-order channel index from AdSortCache, where lower ranks first. The
 * winner may be marked for immediate execution (state 2). That happens only when siteId is 15, the
 * checker reports state 2, and, in the normal branches, the ad is the last one.
 */
package ad.fullscreen.cache;

import com.evveza.common.YYLog;

import app.ad.model.view.ViewAd;

public class FullScreenChecker {


    /**
     * 比较新广告与已预留的旧广告的层级，决定保留哪一个以及是否马上执行。
     */
    public static void checkReserved(ViewAd response, ViewAd firstReservedAd, int siteId, boolean isLastAd, boolean isMulti){
        int priority = AdSortCache.getInstance().getChannelIndex(response);

        // With nothing reserved yet, the new ad simply stays cached unless it qualifies for
        // immediate execution.
        if(firstReservedAd == null){
            if(isLastAd && FullScreenChecker2.getSatisfyState(response, isMulti) == 2 && siteId == 15){
                YYLog.logD("CheckFullScreen", "新广告设置为马上执行");
                response.setSatisfyState(2);
            }else {
                YYLog.logD("CheckFullScreen", "新广告不满足马上执行，缓存新广告");
            }
            return;
        }
        // A reserved ad from a supported cp listed in the channel index always beats a new ad from
        // an unsupported cp, without comparing levels.
        if (FullScreenManager.getInstance().isSupportedCp(firstReservedAd.commonParams().getCp()) && AdSortCache.getInstance().isInChannelIndex(firstReservedAd) && !FullScreenManager.getInstance().isSupportedCp(response.commonParams().getCp())) {
            YYLog.logD("CheckFullScreen", "旧广告满足广点通、头条、百度优先执行，新广告不满足");
            if (FullScreenChecker2.getSatisfyState(firstReservedAd, isMulti) == 2 && siteId == 15) {
                YYLog.logD("CheckFullScreen", "旧广告满足广点通、头条、百度优先执行，新广告不满足，旧广告设置满上执行");
                firstReservedAd.setSatisfyState(2);
            }
            response.resetReserved();
            return;
        }

        int newPriority = firstReservedAd.commonParams().getExtra().maxPriority;

        YYLog.logD("CheckFullScreen", "新广告层级：" + priority + " 旧广告层级：" + newPriority);
        // A strictly lower non-negative level replaces the reserved ad. For example, new 1 against
        // reserved 3 swaps them, while a tie keeps the old one. Unlisted channels score
        // Integer.MAX_VALUE and never win.
        if(priority >= 0 && priority < newPriority){
            YYLog.logD("CheckFullScreen", "缓存新广告，旧广告重置");
            response.setSatisfyState(1);
            firstReservedAd.resetReserved();
            if(isLastAd && FullScreenChecker2.getSatisfyState(response, isMulti) == 2 && siteId == 15){
                YYLog.logD("CheckFullScreen", "新广告设置为马上执行");
                response.setSatisfyState(2);
            }
        }else {
            YYLog.logD("CheckFullScreen", "保留旧广告，过滤新广告，预算排序");
            response.resetReserved();
            firstReservedAd.setReservedPosition(15);
            firstReservedAd.setFullScreenHitType(4);
            if(isLastAd && FullScreenChecker2.getSatisfyState(firstReservedAd, isMulti) == 2 && siteId == 15){
                YYLog.logD("CheckFullScreen", "旧广告设置为马上执行");
                firstReservedAd.setSatisfyState(2);
            }
        }
    }
}

package ad.fullscreen.cache;

import app.ad.model.view.ViewAd;

/**
 * Full-screen decisions for the read pool's pick loops. The satisfy state of an ad is 0 when it
 * cannot go full screen, 1 when it may be held for a later full-screen show and 2 when it may be
 * shown full screen at once.
 */
public class FullScreenChecker2 {

    /**
     * An ad qualifies when it supports the full-screen click, is not blacklisted and its cp may
     * still take a full-screen touch today; it is immediate (2) once the hold after the last touch
     * is over. isMulti additionally needs multi-ad support.
     */
    public static int getSatisfyState(ViewAd ad, boolean isMulti) {
        if (ad == null || !ad.isSupportFUC() || (isMulti && !ad.isSupportMulti())) {
            return 0;
        }
        if (!FullScreenManager.getInstance().isCpCapped(ad.commonParams().getCp())) {
            return 0;
        }
        if (AdSortCache.getInstance().isInBlacklist(ad)) {
            return 0;
        }
        return FullScreenManager.getInstance().isClickThresholdReached() ? 2 : 1;
    }

    /** A banner goes full screen only when its ad may take a full-screen touch right now. */
    public static boolean isBannerEligible(ViewAd ad) {
        return canForceShow(ad);
    }

    public static boolean canForceShow(ViewAd ad) {
        return getSatisfyState(ad, false) == 2;
    }

    /**
     * In percentage mode the scan ends at the first ad of the cp drawn for this show.
     */
    public static boolean shouldInterruptLoop(ViewAd ad) {
        AdSortCache cache = AdSortCache.getInstance();
        return cache.isPercentMode() && cache.isHitByPercent(ad.commonParams().getCp());
    }

    /**
     * Decides whether ad takes the full-screen reservation from reserveObj (the ad reserved so far,
     * or null). The ad only reserves when it qualifies and the previous ad was not shown full
     * screen. A reserved ad is marked to run at once (state 2) when it is the last ad on site 15.
     */
    public static void decideFullScreen(ViewAd ad, ViewAd reserveObj, int siteId, boolean isLast,
                                        boolean prevAdFullMode, boolean isMulti) {
        int mode = getSatisfyState(ad, isMulti);
        if (prevAdFullMode || mode == 0) {
            return;
        }
        // Outside channel-index mode this is 0; an unlisted channel gives Integer.MAX_VALUE.
        int priority = AdSortCache.getInstance().getChannelIndex(ad);
        if (reserveObj == null) {
            ad.setReservedPosition(siteId);
            ad.setSatisfyState(isLast && mode == 2 && siteId == 15 ? 2 : 1);
            return;
        }
        FullScreenManager manager = FullScreenManager.getInstance();
        // A reserved ad of a supported cp with a listed channel beats an ad of an unsupported cp.
        if (manager.isSupportedCp(reserveObj.commonParams().getCp())
                && AdSortCache.getInstance().isInChannelIndex(reserveObj)
                && !manager.isSupportedCp(ad.commonParams().getCp())) {
            if (getSatisfyState(reserveObj, isMulti) == 2 && siteId == 15) {
                reserveObj.setSatisfyState(2);
            }
            return;
        }
        int reservedPriority = reserveObj.commonParams().getExtra().maxPriority;
        if (priority >= 0 && priority < reservedPriority) {
            reserveObj.resetReserved();
            ad.setReservedPosition(siteId);
            ad.setSatisfyState(isLast && mode == 2 && siteId == 15 ? 2 : 1);
        } else {
            reserveObj.setReservedPosition(siteId);
            reserveObj.setFullScreenHitType(4);
            if (isLast && getSatisfyState(reserveObj, isMulti) == 2 && siteId == 15) {
                reserveObj.setSatisfyState(2);
            }
        }
    }
}

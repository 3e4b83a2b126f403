/*
 * Static checks over ads and tokens, most of them delegating availability questions to the
 * supplied AdPoolFilter.
 */
package ad.pool.fill;

import java.util.List;

import app.ad.model.view.ViewAd;
import adsdk.core.ad.base.content.AdContentItem;

/**
 * 业务规则类，处理各种业务逻辑判断
 */
public final class PoolRules {

    /**
     * 判断代币存在且数量不少于1
     */
    public static boolean canFillWithCount(AdPoolFilter adPoolFilter,
                                           AdContentItem hap,
                                           int count) {
        // Both must hold: a count of 0 fails even when the token exists.
        return adPoolFilter.hasHaps(hap) && count >= 1;
    }

    /**
     * 判断代币是否为空
     *
     * @param hap 令牌
     * @return true 为空，false 不为空
     */
    public static boolean isHapEmpty(AdPoolFilter adPoolFilter, AdContentItem hap) {
        // Emptiness is read straight from the item, not through the filter.
        return hap.isEmpty();
    }

    /*
     * 计算可用广告数量
     */
    public static int countUsable(AdPoolFilter adPoolFilter, List ads) {
        int count = 0;
        // A null list counts as zero usable ads.
        if (ads != null) {
            for (ViewAd ad : (List<ViewAd>) ads) {
                if (adPoolFilter.isAvailable(ad)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 检查广告是否就绪
     */
    public static boolean isReady(AdPoolFilter adPoolFilter, ViewAd ad) {
        // A null ad is never ready; otherwise readiness comes from the content item of the ad's
        // slot.
        if (ad == null) {
            return false;
        }
        return ad.commonParams().getSlot().adContentItem.isReady();
    }

    /**
     * 检查是否应该跳过当前广告
     */
    public static boolean shouldSkip(AdPoolFilter adPoolFilter, ViewAd ad, List ads) {
        // 不可用的广告跳过
        if (!adPoolFilter.isAvailable(ad)) {
            return true;
        }
        // 可用缓存池广告数量小于1个跳过
        return adPoolFilter.countAvailable(ads) < 1;
    }

}

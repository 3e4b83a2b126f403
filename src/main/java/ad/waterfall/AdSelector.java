package ad.waterfall;

import java.util.List;

import ad.core.AdData;

/**
 * 广告选择器，管理广告的加入、移除、排序、选择等
 *
 * @param <T> 广告类型
 */
public interface AdSelector<T extends AdData> {
    /**
     * 选择最优广告
     *
     * @param adList 广告列表
     * @return 最优广告
     */
    T pickBest(List<T> adList);

    /**
     * 添加单个广告
     */
    void handleAdList(List<T> adList, T ad);

    /**
     * 对广告列表进行排序
     */
    void sortAds(List<T> adList);

    /**
     * 清除失效广告
     */
    void clearAds(List<T> adList);

    /**
     * 广告因为失效被移除
     */
    void onAdExpired(T invalidAd, T bestAd);
}

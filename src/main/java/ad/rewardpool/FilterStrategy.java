package ad.rewardpool;

import adsdk.core.ad.base.content.AdContentItem;
import ma.my.m0.mh.mc.mh.mc.filter.ConfigFilter;
import ma.my.m0.mh.mc.mh.mc.filter.RequestTimeFilter;

/**
 * 广告过滤策略
 */
public interface FilterStrategy {
    /**
     * Interface fields are implicitly static final, so every implementation shares these two
     * instances.
     */
    RequestTimeFilter requestTimeFilter = new RequestTimeFilter();
    ConfigFilter configFilter = new ConfigFilter();

    /**
     * 是否过滤
     * @param adContentItem 广告内容
     * @param originId 源ID
     * @return true 过滤 false 不过滤
     */
    boolean isFiltered(AdContentItem adContentItem, int originId);
}

package ad.pool.fill;

import java.util.List;

import adsdk.core.ads.base.ad.impl.pool.PoolAd;
import adsdk.core.ads.base.token.HapCount;

/**
 * 广告池过滤器接口，用于过滤和查询广告池中的广告
 */
public interface AdPoolFilter {

    /**
     * 判断广告是否为可用广告
     */
    boolean isAvailable(PoolAd ad);

    /**
     * 计算可用广告数量
     */
    int countAvailable(List<PoolAd> ads);

    /**
     * 根据广告可用性及列表中的可用广告数量进行判断
     */
    boolean containsAd(PoolAd ad, List<PoolAd> ads);

    /**
     * 判断代币数量是否足够
     */
    boolean hasEnoughHaps(HapCount hap, int requiredCount);

    /**
     * 判断代币是否存在
     */
    boolean hasHaps(HapCount hap);

}

package ad.pool.fill;

import java.util.List;

import app.ad.model.view.ViewAd;
import adsdk.core.ad.base.content.AdContentItem;

/**
 * 广告池过滤器接口，用于过滤和查询广告池中的广告
 */
public interface AdPoolFilter {

    /**
     * 判断广告是否为可用广告
     */
    boolean isAvailable(ViewAd ad);

    /**
     * 计算可用广告数量
     */
    int countAvailable(List<ViewAd> ads);

    /**
     * 根据广告可用性及列表中的可用广告数量进行判断
     */
    boolean containsAd(ViewAd ad, List<ViewAd> ads);

    /**
     * 判断代币数量是否足够
     */
    boolean hasEnoughHaps(AdContentItem hap, int requiredCount);

    /**
     * 判断代币是否存在
     */
    boolean hasHaps(AdContentItem hap);

}

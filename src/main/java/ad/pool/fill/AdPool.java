package ad.pool.fill;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import app.ad.model.view.ViewAd;
import adsdk.core.ads.base.pool.BasePool;

/**
 * 广告池接口
 * 用于管理和操作广告池中的广告
 */
public interface AdPool extends BasePool<ViewAd> {

    /**
     * 获取广告池当前大小
     */
    int getPoolSize();

    /**
     * 获取广告池的广告列表
     */
    @NonNull
    List<ViewAd> getAds();

    /**
     * PoolFiller calls this once for each ad it returns, after setting the ad's sequence from
     * getSequence().
     */
    void fillAd(ViewAd ad);

    /**
     * 从索引映射表中移除指定代码位的记录
     * @param code 代码位
     * @param indexMap 索引映射表
     * @param startIndex 当前索引
     * @param maxSize 索引上限
     */
    void shiftIndex(String code, Map<Integer, String> indexMap, int startIndex, int maxSize);

    boolean needsFill();

    /**
     * 获取按照指定顺序排列的广告列表
     */
    List<ViewAd> getOrderedAds(List<String> orderedCps);

    /**
     * 移除过期的广告
     */
    void removeExpired();

    /**
     * 获取广告池下限阈值
     *
     * @return 下限阈值
     */
    int getLowerLimit();

    /**
     * 获取写入广告附加信息的序号
     */
    int getSequence();
}

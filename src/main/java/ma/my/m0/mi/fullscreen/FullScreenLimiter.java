/*
 * Singleton that caps how many times the same ad material may be counted, using limits rebuilt by
 * updateConfig from a TouchConfig. increaseCount adds one to an in-memory per-material counter,
 * and isCountLimited compares that counter with the limit from getMaxCountFor. Both methods choose
 * the counter key (materialId, cpMaterialId or placeMaterialId) from limitType. Counters are
 * cleared when limitType changes, or when isCountLimited sees a new DateUtils.currentDateTime()
 * value. increaseCount makes no date check, so a change is noticed only on the next isCountLimited
 * call.
 */
package ma.my.m0.mi.fullscreen;

import com.google.gson.Gson;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.Map;

import app.ads.core.bean.config.TouchConfig;
import ad.core.nativead.NativeAd2;
import app.ad.model.view.ViewAd;
import ad.view.util.DateUtils;
import app.ad.manager.AdManager;

public class FullScreenLimiter {

    /**
     * 配置的次数限制类型
     * 0 不做次数限制
     * 1 统一的次数限制，同一个素材一定次数之后，所有广告位和广告商次数都不再投
     * 2 统一广告商的次数限制，既一个素材达到一定次数不再展示后，这个广告商下面的其余代码位也都不再投
     * 3 针对广告位单独的次数限制
     */
    public int limitType = 0;

    /**
     * 统一的次数显示
     */
    public int maxCount;

    /**
     * 广告商次数显示，key为广告商
     */
    public Map<String, Integer> clickCounts = new HashMap<>();

    /**
     * 广告位次数显示，key为广告商，第二层key为代码位id
     */
    public Map<String, HashMap<String, Integer>> placeCounts = new HashMap<>();

    /**
     * 广告素材当前的次数，key为素材id
     */
    public Map<String, Integer> adCounts = new HashMap<>();

    /**
     * 最后校验的日期，不存入数据库，此为记录临时次数
     * 如果日期变化了，也需要清除统计数据
     */
    public String lastDate = DateUtils.currentDateTime();

    /**
     * Only per-material counters are cleared; the configured limits in clickCounts, placeCounts
     * and maxCount are kept.
     */
    private void clearCache(){
        YYLog.logD("CheckFullScreen", "resetCache");
        adCounts.clear();
    }

    private void checkDateChanged() {
        String dataNow = DateUtils.currentDateTime();
        String simpleData = dataNow;
        String message = "dataNow: " + dataNow + " simpleData:" + lastDate;
        // Any difference in the returned string, not only a new calendar day, triggers the reset.
        if (!simpleData.equals(lastDate)) {
            // 日期变化则需要重置次数
            lastDate = simpleData;
            clearCache();
        }
    }

    /**
     * Called only from updateConfig. Re-sending the same type keeps existing counters, so lowering
     * a limit from 5 to 3 while a material is at 4 limits it at once.
     */
    private void updateLimitType(int limitType) {
        if (this.limitType == limitType) {
            // 限制类型没有变化，则不需要处理
            return;
        }

        String message = "次数限制类型检测，之前次数限制类型: " + this.limitType + " 当前次数限制类型: " + limitType;

        // 次数限制类型变化了，则原来的数据不应该被采用
        // 这里应该清空历史次数
        clearCache();
        this.limitType = limitType;
    }

    /**
     * Eagerly created shared instance whose public fields are rewritten by updateConfig.
     */
    private static final FullScreenLimiter INSTANCE = new FullScreenLimiter();

    public static FullScreenLimiter getInstance() {
        return INSTANCE;
    }

    /**
     * 获取配置的最大次数
     * @param cp 广告商
     * @param placeId 实际请求的代码位id
     * @return 最大展示次数，0代表不限制
     */
    private int getMaxCountFor(String cp, String placeId) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "同素材次数限制类型: " + limitType;
        }

        if (limitType == 0) {
            // 如果是默认的次数，即为不做限制
            return 0;
        }

        if (limitType == 1) {
            // 统一的次数，直接返回配置里的
            return maxCount;
        }

        // 统一广告商的次数
        Integer count = clickCounts.get(cp);
        // A cp missing from clickCounts gives 0, which both callers treat as no limit.
        int maxCount = count == null ? 0 : count;
        if (limitType == 2) {
            // 广告商限制，直接返回配置的
            return maxCount;
        }

        // 广告位限制，检查一下广告位的，没有配置则沿用广告商的次数
        HashMap<String, Integer> map = placeCounts.get(cp);
        // Type 3, and any type value other than 0, 1 or 2, reaches this override. Example:
        // clickCounts {cp: 5} and placeCounts {cp: {p1: 2}} give 2 for p1 and 5 for p2.
        if (map != null) {
            Integer placeCount = map.get(placeId);
            if (placeCount != null) {
                maxCount = placeCount;
            }
        }
        return maxCount;
    }

    /**
     * 增加某个广告素材的次数
     */
    public void increaseCount(ViewAd response) {
        YYLog.logD("CheckFullScreen", "进入增加次数方法");
        int maxCount = getMaxCountFor(response.commonParams().getCp(), response.commonParams().getRequestPlaceId());
        // Nothing is counted while unlimited, so a material that later gets a limit starts from
        // zero.
        if (maxCount <= 0) {
            // 如果没有配置，不增加点击次数
            YYLog.logD("CheckFullScreen", "没有配置，不增加次数");
            return;
        }

        // 获取当前的点击次数
        String key = response.commonParams().getExtra().materialId;
        // This key choice must match the one in isCountLimited, or counts would be stored under
        // one id and read under another. Type 3 uses placeMaterialId, type 2 uses cpMaterialId,
        // and every other type uses materialId.
        if (limitType == 2) {
            key = response.commonParams().getExtra().cpMaterialId;
        } else if (limitType == 3) {
            key = response.commonParams().getExtra().placeMaterialId;
        }
        // HashMap accepts a null key, so ads lacking the chosen id all share one counter.
        Integer previousCount = adCounts.get(key);
        int currCount = 1;
        if (previousCount != null) {
            currCount += previousCount;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String title = "";
            String desc = "";
            if (response instanceof NativeAd2) {
                NativeAd2 nativeAd2 = (NativeAd2) response;
                title = nativeAd2.getTitle();
                desc = nativeAd2.getDesc();
            }
            String message = "增加次数，当前次数：" + currCount + " 素材id：" + key + " 广告商：" + response.commonParams().getCp() + " 标题: " + title + " 描述: " + desc + " 总次数: " + maxCount + " 当前次数: " + currCount;
        }

        // 保存下
        adCounts.put(key, currCount);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "clickMap: " + new Gson().toJson(adCounts);
        }
    }

    /**
     * 判断该广告是否已达到次数限制，达到则需要过滤掉
     */
    public boolean isCountLimited(ViewAd response) {
        // Runs before any counter is read, so a new date value clears earlier counts first.
        checkDateChanged();
        int maxCount = getMaxCountFor(response.commonParams().getCp(), response.commonParams().getRequestPlaceId());
        if (AdManager.getInstance().getSettings().isDebug()) {
            String key = response.commonParams().getExtra().materialId;
            if (limitType == 2) {
                key = response.commonParams().getExtra().cpMaterialId;
            } else if (limitType == 3) {
                key = response.commonParams().getExtra().placeMaterialId;
            }
            String title = "";
            String desc = "";
            if (response instanceof NativeAd2) {
                NativeAd2 nativeAd2 = (NativeAd2) response;
                title = nativeAd2.getTitle();
                desc = nativeAd2.getDesc();
            }
            String message = "判断是否因为点击被限制，广告商: " + response.commonParams().getCp() + " 实际请求代码位: " + response.commonParams().getRequestPlaceId() + " 标题: " + title + " 描述: " + desc + " 总次数: " + maxCount + " 当前次数: " + adCounts.get(key) + " 素材id：" + response.commonParams().getExtra().materialId;
        }
        if (maxCount <= 0) {
            // 如果没有配置，不做限制
            return false;
        }

        // 获取当前的点击次数
        String key = response.commonParams().getExtra().materialId;
        if (limitType == 2) {
            key = response.commonParams().getExtra().cpMaterialId;
        } else if (limitType == 3) {
            key = response.commonParams().getExtra().placeMaterialId;
        }
        // Example: with maxCount 3, the third increaseCount brings the counter to 3, and from then
        // on this returns true until counters are cleared.
        Integer currCount = adCounts.get(key);
        if (currCount == null) {
            // 没有次数，不做限制
            return false;
        }

        // 已有次数，则检查是否大于等于最大展示次数，大于等于则需要过滤
        return currCount >= maxCount;
    }

    /**
     * 更新配置中心配置的全屏限制次数
     */
    public void updateConfig(TouchConfig touchCfg) {
        // Limit tables are cleared before the null check. A null config or null policyGroups
        // therefore leaves every type at limit 0, meaning unlimited, while limitType and adCounts
        // stay as they were.
        clickCounts.clear();
        placeCounts.clear();
        maxCount = 0;
        if (touchCfg == null || touchCfg.policyGroups == null) {
            return;
        }

        // 检查一下限制类型有没有变化，如果变化了，清除原来的次数
        updateLimitType(touchCfg.limitType);

        // 统一的次数记录下
        maxCount = touchCfg.maxCount;
        for (TouchConfig.PolicyGroup policyGroup : touchCfg.policyGroups) {
            String cp = policyGroup.cpName;

            // 把所有广告商次数转存为map，以便快速查询
            clickCounts.put(cp, policyGroup.count);
            // Type 2 reads only clickCounts, so placeCounts stays empty for it.
            if (limitType == 2) {
                // 如果是广告商限制类型，则不需要解析广告位了
                continue;
            }

            // A group without items still gets its cp count, which type 3 then uses for every
            // place of that cp.
            if (policyGroup.items == null) {
                continue;
            }

            HashMap<String, Integer> placeMap = new HashMap<>();
            // 把广告位的也转存为map
            for (TouchConfig.TouchItemConfig item : policyGroup.items) {
                // A duplicate placeId within a group keeps the last item's count, and a later
                // group with the same cpName overwrites the earlier cp count.
                placeMap.put(item.placeId, item.count);
            }
            placeCounts.put(cp, placeMap);
        }
    }

}

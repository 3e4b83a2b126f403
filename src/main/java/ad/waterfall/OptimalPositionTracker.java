/*
 * Per-site tracker with two jobs. It remembers, for each position bucket, the highest-eCPM
 * "toutiao" placement among the pool's configured levels. It also counts load rounds per day,
 * persisted through AdConfigDefaults. A pool calls recordItems once with its levels,
 * startLoadRound on each reset, and getPlaceId and getLoadSeq when building load parameters. The
 * stored round count is read in the constructor, and it restarts at zero once the current time
 * passes the saved day end.
 */
package ad.waterfall;

import android.util.Pair;
import android.util.SparseArray;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import java.util.List;

import app.ad.manager.AdManager;
import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.optimize.level.AdLevel;
import ad.reader.config.AdConfigDefaults;

/**
 * 追踪最优的广告 code
 * <p>
 * 负责最优代码位的追踪，以及当天请求轮数的持久化和重置
 */
public class OptimalPositionTracker {
    /**
     * Key is the bucket from getPosition; the value pairs the best eCPM seen with its placement
     * id.
     */
    private final SparseArray<Pair<Integer, String>> positions = new SparseArray<>();
    private final int siteId;
    /**
     * Compared against System.currentTimeMillis in resetIfNewDay; once the current time has passed
     * it, the round count restarts.
     */
    private long dayEndTime;
    private int loadSeq;

    public OptimalPositionTracker(int siteId) {
        this.siteId = siteId;
        this.dayEndTime = YYUtils.getTodayEndTime();
        this.loadSeq = AdConfigDefaults.getLoadSeq(siteId);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String ss = String.format("当前 siteId:%s  到当天结束的毫秒数：%s  当天记录的请求轮数:%s", siteId, dayEndTime, loadSeq);
            YYLog.logE("tt_record", ss);
        }
    }

    /**
     * 记录最优的代码位置
     *
     * @param adItems 广告项列表，只统计 toutiao 的代码位
     */
    private void recordPositions(List<AdContentItem> adItems) {
        for (AdContentItem item : adItems) {
            AdConfig contentItem = item.adConfig;

            // Configs from any other provider are ignored and never reach the buckets.
            if (!"toutiao".equals(contentItem.cp)) {
                continue;
            }

            // 得到代码位位置索引
            int pos = getPosition(contentItem);
            if (pos < 0) {
                continue;
            }

            Pair<Integer, String> pair = positions.get(pos);

            // Replacement needs a strictly higher eCPM, so ties keep the first placement seen.
            // With (30, "a") stored, an item at 30 keeps "a", while an item at 40 replaces it.
            if (pair != null) {
                if (pair.first < item.getEcpm()) {
                    positions.put(pos, new Pair<>(item.getEcpm(), contentItem.placeId));
                }
            } else {
                positions.put(pos, new Pair<>(item.getEcpm(), contentItem.placeId));
            }
        }
    }

    /**
     * 计算位置索引
     * 位置索引用于筛选最优的 code
     */
    private int getPosition(AdConfig adContent) {

        int position;
        // Worked cases: site 85 with adType 13 gives 10, and the same site with another adType
        // gives 1. Site 1 gives 0. Sites 51 and 57 always give 10. Any other site maps adType 62
        // to 4, 60 to 7, 61 to 5 and everything else to 3.
        if (adContent.siteId == 667
                || adContent.siteId == 81
                || adContent.siteId == 85
                || adContent.siteId == 86
        ) {
            if (adContent.adType == 13) {
                position = 10;
            } else {
                position = 1;
            }
        } else if (adContent.siteId == 1) {
            position = 0;
        } else if (adContent.siteId == 51
                || adContent.siteId == 57) {
            position = 10;
        } else {
            if (adContent.adType == 62) {
                position = 4;
            } else if (adContent.adType == 60) {
                position = 7;
            } else if (adContent.adType == 61) {
                position = 5;
            } else {
                position = 3;
            }
        }

        return position;
    }

    /**
     * 跨天时重置数据
     */
    private void resetIfNewDay() {
        // The check is strict, so a call at exactly dayEndTime does not reset.
        if ((System.currentTimeMillis() - dayEndTime) > 0) {
            if (AdManager.getInstance().getSettings().isDebug()) YYLog.logE("tt_record", "跨天了，重置下数据");
            // 跨天了，重置下数据
            loadSeq = 0;
            dayEndTime = YYUtils.getTodayEndTime();
            // Saving right away makes the zeroed count survive a restart even before the next
            // increment.
            saveLoadSeq();
            if (AdManager.getInstance().getSettings().isDebug()) {
                String ss = String.format("当前 siteId:%s 重置后距当天结束的毫秒数：%s 当天记录的请求轮数: %s", siteId, dayEndTime, loadSeq);
                YYLog.logE("tt_record", ss);
            }
        }
    }

    public int getLoadSeq() {
        return loadSeq;
    }
    
    /**
     * 获取所使用的代码位
     *
     * @return 代码位
     */
    public String getPlaceId(AdConfig adContent) {
        // Returns null for a null config or for a bucket with no recorded toutiao placement.
        if (adContent != null) {
            int pos = getPosition(adContent);
            Pair<Integer, String> pair = positions.get(pos);
            if (pair != null) {
                return pair.second;
            }
        }
        return null;
    }

    /**
     * 统计最优代码位
     */
    public void recordItems(List<AdLevel> items) {
        // Null or empty input leaves the recorded buckets unchanged.
        if (items == null || items.isEmpty()) {
            return;
        }
        for (AdLevel adLevel : items) {
            // Recording only accumulates; nothing in this class ever clears the buckets.
            recordPositions(adLevel.getAds());
        }
        if (AdManager.getInstance().getSettings().isDebug())
            YYLog.logE("tt_record", "匹配到对应类型的最优代码位： " + positions.toString());
    }

    /**
     * 开始请求
     */
    public void startLoadRound() {
        if (AdManager.getInstance().getSettings().isDebug()) YYLog.logD("tt_record", "一轮开始请求，记录本轮最优代码位");

        // The day check runs before the increment, so the first round of a new day reports 1.
        resetIfNewDay();

        loadSeq++;
        if (AdManager.getInstance().getSettings().isDebug()) YYLog.logD("tt_record", "请求轮数+1 当前请求轮数 ttLoadSeq ：" + loadSeq);
        // The count is persisted every round, so a restart resumes from the latest value.
        saveLoadSeq();
    }

    /**
     * 存储请求轮次
     */
    public void saveLoadSeq() {
        AdConfigDefaults.saveLoadSeq(siteId, loadSeq);
    }
}

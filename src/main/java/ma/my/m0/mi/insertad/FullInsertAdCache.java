/*
 * Singleton that decides whether a full-screen insert ad may show and records its clicks.
 * loadConfig fetches an AdConfig asynchronously into touchConfig. canShowInsertAd picks a per-site
 * entry from it and then checks, in order, a daily cap, a read-time window, a chapter window for
 * site 57 and a popTime rule, returning false at the first failure. recordClick and the cap checks
 * share DailyCounterStore. It keeps one JSON counter per site id in YYKv and starts a fresh one
 * whenever the stored date is not today.
 */
package ma.my.m0.mi.insertad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.evveza.ad.api.AdApi;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.Map;

import app.ads.config.bean.AdTimingConfig;
import app.ad.core.AppContext;
import app.ad.common.AdConfig;
import app.ad.core.report.AdEventReporter;
import ad.core.AdData;
import app.ad.manager.AdManager;

public class FullInsertAdCache {

    public static final String TAG = "FullInsertAdCache";

    private static final FullInsertAdCache INSTANCE = new FullInsertAdCache();
    public static FullInsertAdCache getInstance() {
        return INSTANCE;
    }

    /**
     * Null until loadConfig succeeds and reset to null on failure; while it is null,
     * canShowInsertAd always returns false.
     */
    private AdConfig touchConfig;

    // 当前阅读章节数量
    private int readChapterCount;

    /**
     * Only site 57 reads this value. At its default 0 the chapter check fails for any startChapter
     * of 0 or more.
     */
    public void setChapterReadCount(int chapterReadCount) {
        this.readChapterCount = chapterReadCount;
    }

    /**
     * 根据广告位，选择配置
     * @param caller 广告位
     * @param relatedSiteId 关联的广告位
     */
    private AdConfig.SiteConfig selectSiteConfig(int caller, int relatedSiteId, AdConfig cfg) {
        // Site 87 is resolved through relatedSiteId, so 87 with related 57 gives site87Of57. Any
        // other pair, or a null cfg, gives null and blocks the ad.
        if (cfg == null) {
            return null;
        }
        if (caller == 51) {
            return cfg.site51;
        } else if (caller == 57) {
            return cfg.site57;
        } else if (caller == 84) {
            return cfg.site84;
        } else if (caller == 87) {
            switch (relatedSiteId) {
                case 51:
                    return cfg.site87Of51;
                case 57:
                    return cfg.site87Of57;
                case 84:
                    return cfg.site87Of84;
            }
        }
        return null;
    }


    /**
     * 点击全屏，统计点击
     */
    public void recordClick(AdData response) {

        AdEventReporter.recordFullScreenClick(response);

        // Counters are keyed by siteId alone, so site 87 clicks share one counter whatever its
        // related site.
        int caller = response.commonParams().getExtra().siteId;
        // 根据广告仓位，选择配置
        String cp = response.commonParams().getCp();
        String clickLog = "TouchUp 记录全屏点击，广告位：" + caller + " 广告商: " + cp;
        DailyCounterStore.recordInsert(caller, cp);
    }

    /**
     * 判断是否可以展示插屏广告
     */
    public boolean canShowInsertAd(AdData response) {
        int caller = response.commonParams().getExtra().siteId;
        // 根据广告仓位，选择配置
        String cp = response.commonParams().getCp();
        AdConfig.SiteConfig candidate = selectSiteConfig(caller, response.commonParams().getSlot().relatedSiteId, touchConfig);
        if (candidate == null) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String noConfigLog = "没有全屏次数配置，广告位: " + caller;
            }
            return false;
        }

        if (!DailyCounterStore.canShow(caller, cp, candidate.dailyLimit)) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String usedUpLog = "该广告位当日次数已经用完，广告位: " + caller;
            }
            return false;
        }

        // 检查阅读时长
        int todayReadTime = AppContext.getTodayReadTime();
        String readTimeLog = "阅读时长, readTimeStart: " + candidate.getReadTimeStart() + " readTimeEnd: " + candidate.getReadTimeEnd() + " 当天阅读时间: " + todayReadTime;

        int readTimeStart = candidate.getReadTimeStart();
        int readTimeEnd = candidate.getReadTimeEnd();
        // A negative start or a zero end disables the site, and a negative end leaves the window
        // open above. Example: start 10, end -1 passes 15; start 10, end 20 rejects 25.
        if (readTimeStart < 0 || readTimeEnd == 0) {
            return false;
        }

        boolean inReadTime = readTimeEnd > 0 ?
                todayReadTime >= readTimeStart && todayReadTime <= readTimeEnd
                : todayReadTime >= readTimeStart;
        if (!inReadTime) {
            return false;
        }

        if (caller == 57) {
            // 57 增加章节控制
            YYLog.logD(TAG, "当前阅读章节数量: " + readChapterCount + " 起始章节数: " + candidate.startChapter + " 结束章节数: " + candidate.endChapter);
            // A zero endChapter disables site 57 and a negative one removes the upper bound.
            // Example: start 2, end 5 lets chapters 3 to 5 through.
            if (candidate.endChapter == 0) {
                return false;
            }
            // 阅读章节数需大于起始章节数
            if (readChapterCount <= candidate.startChapter) {
                return false;
            }

            if (candidate.endChapter > 0 && readChapterCount > candidate.endChapter) {
                return false;
            }
        }

        String popTimeLog = "配置popTime: " + candidate.popTime;
        // popTime 1 shows only on the day first stored under a per-site key. If that key is empty
        // or equal to today, the date is written and true returned, so a site first seen on one
        // day shows all that day and never after. popTime 2 passes, and any other value blocks.
        if (candidate.popTime == 1) {
            String key = "insert_ad_first_boot_time_" + caller;
            String time = YYKv.getStringValueWithID("yyad_kv_id", key, "");
            String currTime = YYUtils.getSimpleDate();
            String firstBootLog = "是首次安装，记录首次启动时间: " + time + " 当前时间: " + currTime;
            if (TextUtils.isEmpty(time) || time.equals(currTime)) {
                YYKv.putStringValueWithID("yyad_kv_id", key, YYUtils.getSimpleDate());
                return true;
            } else {
                String installDateLog = "不满足首次安装条件，安装日期为：" + time;
                return false;
            }
        } else if (candidate.popTime == 2) {
            // 非首次安装时间
            return true;
        }

        return false;
    }

    /**
     * 判断ecpm是否高于配置的最低价格
     */
    public boolean isEcpmAboveFloor(AdData response, AdTimingConfig ecpmConfig) {

        int caller = response.commonParams().getExtra().siteId;
        // 全屏广告仓位，选择配置
        String cp = response.commonParams().getCp();

        AdTimingConfig candidate = ecpmConfig;
        if (candidate == null) {
            return false;
        }

        // This method takes its config as an argument. Its daily cap pop80Times is checked against
        // the same per-site counter that recordClick increments.
        if (!DailyCounterStore.canShow(caller, cp, candidate.pop80Times)) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String usedUpLog = "该广告位当日次数已经用完，广告位: " + caller;
            }
            return false;
        }
        String ecpmLog = "配置最低价格: " + candidate.pop80Ecpm + " 广告价格: " + response.commonParams().getRealEcpm();

        int floorEcpm = candidate.pop80Ecpm;
        // A negative floor rejects every ad, and a floor of 0 accepts any non-negative ecpm.
        if (floorEcpm < 0) {
            return false;
        }
        return response.commonParams().getRealEcpm() >= floorEcpm;
    }

    public void loadConfig() {
        // The result arrives later through the listener, so checks made before it still see the
        // previous or null config.
        AdApi.getTouch668AdConfig(new NewApiListener<AdConfig>() {
            @Override
            public void onSuccess(AdConfig response) {
                touchConfig = response;
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String configLog = "获取配置: " + new Gson().toJson(response);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                touchConfig = null;
            }
        });
    }

    public final static class DailyCounter {
        /**
         * Stored under the short JSON keys s, t and c. Changing them makes counters already saved
         * load with default values.
         */
        @SerializedName("s")
        public String date = "";
        @SerializedName("t")
        public int count = 0;
        // 各广告商的次数
        @SerializedName("c")
        public Map<String, Integer> cpCounts = new HashMap<>();

        /**
         * Gson can still create instances through this private no-argument constructor, so missing
         * keys keep the defaults above.
         */
        private DailyCounter() {
        }
    }

    public final static class DailyCounterStore {

        private DailyCounterStore() {
        }

        /**
         * One counter per site id, stored in the yyad_kv_id store.
         */
        private static String keyFor(int caller) {
            return "key_insert_full_data_" + caller;
        }

        private static DailyCounter load(int caller) {
            String currTime = YYUtils.getSimpleDate();
            String json = YYKv.getStringValueWithID("yyad_kv_id", keyFor(caller), "");
            DailyCounter item = Util.Gson.fromJson(json, DailyCounter.class);
            // A null parse result, or a counter dated other than today, becomes a fresh counter
            // dated today, so counts roll over daily. Only recordInsert saves it.
            if (item == null || !currTime.equals(item.date)) {
                item = new DailyCounter();
                item.date = currTime;
            }
            return item;
        }

        private static void save(int caller, DailyCounter item) {
            String json = Util.Gson.toJson(item);
            YYKv.putStringValueWithID("yyad_kv_id", keyFor(caller), json);
        }

        public static boolean canShow(int caller, String cp, int totalLimit) {
            // 检查指定广告商的次数
            DailyCounter item = load(caller);
            // Ads from this one named cp are allowed at most once a day per site. Any positive
            // count blocks them before the total cap is checked, even when that cap is unlimited.
            if ("guangdiantong".equals(cp)) {
                // 如果是GDT的广告，则需要检查指定广告商的次数
                Integer cpCount = item.cpCounts.get(cp);
                String gdtLog = "GDT当天全屏次数: " + cpCount + " 广告商: " + cp;
                if (cpCount != null) {
                    if (cpCount > 0) {
                        return false;
                    }
                }
            }

            // 检查一下总的次数
            String totalLog = "当天全屏次数: " + item.count + " 限制总次数: " + totalLimit + " 广告商: " + cp;
            // A negative totalLimit means unlimited and zero blocks. A positive limit allows while
            // count is below it; for example, limit 3 allows counts 0 to 2.
            if (totalLimit < 0) {
                return true;
            } else if (totalLimit == 0) {
                return false;
            }
            return item.count < totalLimit;
        }

        public static void recordInsert(int caller, String cp) {
            DailyCounter item = load(caller);

            // Every cp adds to the total, but only the one named cp also gets its own count.
            item.count += 1;
            if ("guangdiantong".equals(cp)) {
                Integer cpCount = item.cpCounts.get(cp);
                if (cpCount == null) {
                    cpCount = 1;
                } else {
                    cpCount = cpCount + 1;
                }
                item.cpCounts.put(cp, cpCount);
            }
            save(caller, item);
        }

    }
}

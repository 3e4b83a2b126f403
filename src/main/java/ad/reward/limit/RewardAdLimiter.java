package ad.reward.limit;

import com.google.gson.Gson;
import com.evveza.common.YYUtils;

import java.util.Random;

import ad.clickrule.CpCountConfig;
import app.reader.core.ad.touch.IvcTouchConfig;
import ad.reader.config.AdConfigDefaults;
import ad.core.AdData;
import app.ad.manager.AdManager;

/**
 * Process-wide singleton. Daily and per-channel counts persist through AdConfigDefaults; the touch
 * config lives only in memory until setTouchCfg is called.
 */
public class RewardAdLimiter {

    private static final RewardAdLimiter instance = new RewardAdLimiter();

    private IvcTouchConfig touchCfg;

    /**
     * Returns 0 when nothing is stored, the map is null, or the channel has no entry.
     */
    private int getClickCount(String cp) {
        CpCountConfig config = AdConfigDefaults.getCpCountConfig();
        if (config != null && config.counts != null && config.counts.containsKey(cp)) {
            Integer integer = config.counts.get(cp);
            if (integer != null) {
                return Integer.parseInt(integer.toString());
            }
        }
        return 0;
    }

    /**
     * A stored config is returned as is; only a new one gets today's simple date in summary.
     */
    private CpCountConfig getCacheOrNew() {
        CpCountConfig config = AdConfigDefaults.getCpCountConfig();
        if (config == null) {
            config = new CpCountConfig();
            config.summary = YYUtils.getSimpleDate();
        }
        return config;
    }


    public static RewardAdLimiter getInstance() {
        return instance;
    }

    /**
     * 判断某个渠道能否展示
     *
     * @param cp 渠道
     * @return true:可以展示，false:不可以展示
     */
    private boolean isAllowed(String cp) {
        // With no config, every channel is refused.
        if (touchCfg == null) {
            if (AdManager.getInstance().getSettings().isDebug()) {

            }
            return false;
        }
        // This one channel allows a single recorded view: any stored count above zero blocks it,
        // whatever the daily limit.
        if ("guangdiantong".equals(cp)) {

            int clickCount = getClickCount(cp);
            if (AdManager.getInstance().getSettings().isDebug()) {
                String clickCountLog = "当前广点通次数:" + clickCount;
            }
            if (clickCount > 0) {
                if (AdManager.getInstance().getSettings().isDebug()) {

                }
                return false;
            }
        }

        int dailyCount = AdConfigDefaults.getDailyCount();

        if (AdManager.getInstance().getSettings().isDebug()) {
            String dailyLog = "当日次数：" + dailyCount + " 配置次数：" + touchCfg.dailyLimit;
        }
        // Strict less-than: with dailyLimit 3, counts 0, 1 and 2 pass and the fourth is refused. A
        // limit of 0 or less blocks everything.
        return dailyCount < touchCfg.dailyLimit;
    }

    /**
     * 记录广告展示次数
     *
     * @param cp 渠道
     */
    public void recordView(String cp) {
        // The shared daily total grows for every channel, before the channel-specific count.
        int dailyCount = AdConfigDefaults.getDailyCount();
        dailyCount = dailyCount + 1;
        AdConfigDefaults.setDailyCount(dailyCount);

        if ("guangdiantong".equals(cp)) { // 广点通记录次数
            CpCountConfig cpCountConfig = getCacheOrNew();
            int clickCount = getClickCount(cp);
            clickCount = clickCount + 1;
            if (AdManager.getInstance().getSettings().isDebug()) {

                String clickCountLog = "广点通增加次数，当前次数" + clickCount;
            }
            cpCountConfig.counts.put(cp, clickCount);
            AdConfigDefaults.saveCpCountConfig(cpCountConfig);
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String dailyLog = "增加激励视频次数，当前次数: " + dailyCount;
        }
    }

    /**
     * <p>判断能否展示某条广告 规则是：
     * 1. 排序价格大于配置价格，配置价格有值
     * 2. 配置百分比，本次执行可能性*/
    public boolean shouldShow(AdData response) {
        // Without this early return, touchCfg.ecpm below would throw on a null config.
        if (touchCfg == null) {

            if (AdManager.getInstance().getSettings().isDebug()) {

            }
            return false;
        }
        if (!isAllowed(response.commonParams().getCp())) {  // 判断规则
            if (AdManager.getInstance().getSettings().isDebug()) {

            }
            return false;
        }

        // The price rule applies only when the configured ecpm is positive. An equal sort eCPM
        // passes; otherwise the random rule decides.
        if (response.commonParams().getSortEcpm() >= touchCfg.ecpm && touchCfg.ecpm > 0) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String ruleLog = "排价格大于服务器配置价格，排序价格: " + response.commonParams().getSortEcpm()  + " 配置价格: " + touchCfg.ecpm;
            }
            return true;
        }

        float percent = touchCfg.percent;
        // nextInt(100) gives 0 to 99, so percent 30 passes for 0 to 29 (30%). 0 or less never
        // passes, 100 or more always does.
        int randomNum = new Random().nextInt(100);
        boolean shouldShow = percent > randomNum;

        if (AdManager.getInstance().getSettings().isDebug()) {
            String ruleLog = "配置百分比：" + percent + " 随机数：" + randomNum + " 是否执行：" + shouldShow + " 排序价格: " + response.commonParams().getSortEcpm()  + " 配置价格: " + touchCfg.ecpm;
        }

        return shouldShow;
    }


    /**
     * Passing null makes every later check return false.
     */
    public void setTouchCfg(IvcTouchConfig touchCfg) {
        this.touchCfg = touchCfg;
        if (AdManager.getInstance().getSettings().isDebug()) {
            String cfg = "获取配置:" + new Gson().toJson(touchCfg);
            String cfgLog = "reward setTouchCfg: " + new Gson().toJson(touchCfg);
        }
    }

}

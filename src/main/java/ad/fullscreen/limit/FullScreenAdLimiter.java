package ad.fullscreen.limit;

import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import app.ad.core.AppContext;
import ad.reader.config.AdConfigDefaults;
import app.ad.manager.AdManager;
import app.ads.config.bean.TreasureBoxConfig;

/**
 * Process-wide singleton. The click info is read from and saved to AdConfigDefaults on every call;
 * only the config is held in memory.
 */
public class FullScreenAdLimiter {

    private static final FullScreenAdLimiter instance = new FullScreenAdLimiter();
    // 全屏广告配置
    private TreasureBoxConfig fullScreenCfg;

    public static FullScreenAdLimiter getInstance() {
        return instance;
    }

    /**
     * 获取点击信息
     *
     * @return bean
     */
    private FullScreenClickInfo getOrCreateClickInfo() {
        FullScreenClickInfo clickInfo = AdConfigDefaults.getFullScreenClickInfo();
        if (clickInfo == null) {
            clickInfo = new FullScreenClickInfo();
        }
        // The date is overwritten with today's on every read; the stored counts are kept as they
        // were loaded.
        clickInfo.date = YYUtils.getSimpleDate();
        return clickInfo;
    }


    /**
     * 记录挖包全屏广告点击次数
     */
    public void recordClick() {
        if (AdManager.getInstance().getSettings().isDebug()) {

        }
        final FullScreenClickInfo clickInfo = getOrCreateClickInfo();
        // Stores today's read time, which is compared later against minute settings times 60.
        clickInfo.lastClickTime = AppContext.getReadTimeToday();
        clickInfo.dailyCount = clickInfo.dailyCount + 1;
        saveClickInfo(clickInfo);
    }

    public boolean canShowFullScreen(int maxEcpm) {
        if (fullScreenCfg == null) {
            if (AdManager.getInstance().getSettings().isDebug()) {

            }
            return false;
        }
        FullScreenClickInfo clickInfo = getOrCreateClickInfo();
        if (AdManager.getInstance().getSettings().isDebug()) {
            String dailyLog = "当日次数：" + clickInfo.dailyCount + " 配置次数：" + fullScreenCfg.timeLimit;
        }
        // With timeLimit 2, counts 0 and 1 pass.
        if (clickInfo.dailyCount >= fullScreenCfg.timeLimit) { //超过每天展示次数
            YYLog.logD("WaBaoFullScreen", "超过全屏次数");
            return false;
        }

        // 判断时间间隔

        final int lastClickTime = clickInfo.lastClickTime;
        int todayReadTime = AppContext.getReadTimeToday();
        // Negative when the stored time exceeds today's read time; only a lastClickTime of 0 then
        // lets it through.
        int intervalTime = todayReadTime - lastClickTime;

        YYLog.logD("WaBaoFullScreen", "当日阅读时长：" + todayReadTime + " 首次阅读时长：" + fullScreenCfg.firstReadTime * 60);
        // firstReadTime is in minutes: a value of 5 needs a read time of at least 300.
        if (todayReadTime < fullScreenCfg.firstReadTime * 60) {  // 首次没有达到阅读时长
            YYLog.logD("WaBaoFullScreen", "不满足首次阅读时长");
            return false;
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            String timeLog = "上次点击时间: " + lastClickTime + " 当日阅读时长: " + todayReadTime + " 时间间隔: " + intervalTime + " 配置的时间间隔: " + fullScreenCfg.nonFirstReadTime * 60;
        }
        // A lastClickTime of 0 means no click was recorded, so no gap is required.
        if (lastClickTime == 0 || intervalTime >= fullScreenCfg.nonFirstReadTime * 60) {  // 首次点击不用间隔，而且不是首次要达到阅读时长

            // Unlike the reward rule, a configured ecpm of 0 does not disable this check. Equal
            // prices pass.
            if (maxEcpm >= fullScreenCfg.ecpm) {
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String ruleLog = "排价格大于服务器配置价格，排序价格: " + maxEcpm + " 配置价格: " + fullScreenCfg.ecpm;
                }
                return true;
            } else {
                return false;
            }

        } else {
            YYLog.logD("WaBaoFullScreen", "不满足时间间隔");
            return false;
        }
    }

    /**
     * 保存广告数据
     *
     * @param clickInfoBean 数据
     */
    public void saveClickInfo(final FullScreenClickInfo clickInfoBean) {
        AdConfigDefaults.saveFullScreenClickInfo(clickInfoBean);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String cfg = "挖包全屏数据保存:" + new Gson().toJson(clickInfoBean);
        }
    }

    /**
     * 设置挖宝全屏配置
     *
     * @param touchCfg 挖宝全屏配置
     */
    public void setFullScreenCfg(TreasureBoxConfig touchCfg) {
        this.fullScreenCfg = touchCfg;
        if (AdManager.getInstance().getSettings().isDebug()) {
            String cfg = "获取挖宝全屏配置:" + new Gson().toJson(touchCfg);
        }
    }


}

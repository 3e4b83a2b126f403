package ma.my.mh.m9.m9.m8.screen;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.evveza.ad.reader.bean.WaBaoCfg;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.Util;

import ad.core.slot.AdRequest;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.config.LayoutConfig;
import app.ad.core.AppContext;
import app.reader.cache.RewardCache;
import app.reader.state.ScreenWaBaoConf;
import app.router.store.ObjectStore;
import ma.my.mh.m9.ad.slot.AdSlot2;
import ma.my.mh.m9.m9.m8.base.BaseAd;

/**
 * Treasure (wabao) screen, layout 5005. It is checked first by ScreenAdManager. The slot carries
 * the WaBaoCfg from RewardCache; a click plays the reward video of the screen reward site.
 */
public class PrimaryScreenAd extends BaseAd<WaBaoCfg> {

    public static final String TAG = "ScreenWaBao";

    @Override
    public int getLayout() {
        return 5005;
    }

    @Override
    public AdSlot2<WaBaoCfg> createSlot(int layout) {
        AdSlot2<WaBaoCfg> slot = super.createSlot(layout);
        slot.setConfig(RewardCache.getInstance().getWaBaoCfg());
        slot.slotKey = generateId();
        slot.layoutType = 1;
        slot.clickLimit = 1;
        return slot;
    }

    /**
     * Needs a config, today's reading time of at least readAge minutes, fewer shows than cntLimit
     * and, after a show today, interval minutes of reading since that show.
     */
    @Override
    public boolean canShow() {
        WaBaoCfg cfg = RewardCache.getInstance().getWaBaoCfg();
        if (cfg == null || cfg.getConfig() == null) {
            YYLog.logE(TAG, "挖宝插页配置为空，不展示");
            return false;
        }
        WaBaoCfg.Config config = cfg.getConfig();
        int readSeconds = AppContext.getCurrentSeconds();
        if (readSeconds < config.readAge * 60) {
            YYLog.logE(TAG, "阅读时长不满足：" + readSeconds + "秒");
            return false;
        }
        if (cfg.getTimes() >= config.cntLimit) {
            YYLog.logE(TAG, "展示次数已达上限：" + cfg.getTimes());
            return false;
        }
        String lastExposed = ObjectStore.INSTANCE.get(ScreenWaBaoConf.class).getWabaoScreenPageExposedReadTime();
        // A date other than today reads as 0, so the first show of a day only needs readAge.
        int lastReadSeconds = Util.Time.getValueOfCurrentDay(lastExposed);
        if (lastReadSeconds > 0 && readSeconds - lastReadSeconds < config.interval * 60) {
            YYLog.logE(TAG, "展示间隔不满足，上次展示时阅读时长：" + lastReadSeconds + "秒");
            return false;
        }
        pendingShow = true;
        return true;
    }

    @Override
    public AdRequest buildRequest(AdRequest slot) {
        AdContentItem item = buildContentItem(slot.originId, "", "lad_screen_reward", 0);
        return new AdRequest.Builder().setBookId(slot.bookId)
                .setSiteId(slot.siteId)
                .setOriginId(slot.originId)
                .setRequestAdType(63)
                .setForbidEventAnalysis(true)
                .setLocalOption(new LayoutConfig.Builder().setLayout(getLayout()).build())
                .setAdContentItem(item).build();
    }

    /**
     * Records today's reading seconds at the show, as "yyyy-MM-dd_seconds".
     */
    @Override
    public void show(WaBaoCfg cfg) {
        pendingShow = false;
        int readSeconds = AppContext.getCurrentSeconds();
        ObjectStore.INSTANCE.get(ScreenWaBaoConf.class)
                .setWabaoScreenPageExposedReadTime(YYUtils.getCurrDate("yyyy-MM-dd") + "_" + readSeconds);
    }

    @Override
    public void onClick(Activity activity, WaBaoCfg cfg) {
        if (cfg == null) {
            return;
        }
        loadAd(activity, 14, AppContext.getCurrentSeconds(), "", cfg);
    }

    /**
     * The treasure reward itself is granted by the server on the reward notification.
     */
    @Override
    public void onAdReward(Context context, AdRequest slot, WaBaoCfg cfg) {
        YYLog.logE(TAG, "挖宝插页激励完成");
    }

    @Override
    public void onAdError(int code, String message, WaBaoCfg cfg) {
        YYHandler.getInstance().weakHandler.post(() -> YYToast.showToast(AppContext.getContext(), "休息一下再试",
                Toast.LENGTH_SHORT, AppContext.getToastStyle()));
    }

    @Override
    public void onAdClosed(boolean hasReward, WaBaoCfg cfg) {
    }
}

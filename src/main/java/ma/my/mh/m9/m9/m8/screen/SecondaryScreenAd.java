package ma.my.mh.m9.m9.m8.screen;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.evveza.ad.reader.bean.VipCfg;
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
import app.reader.state.ScreenVipConf;
import app.router.store.ObjectStore;
import ma.my.mh.m9.ad.slot.AdSlot2;
import ma.my.mh.m9.m9.m8.base.BaseAd;

/**
 * Vip screen, layout 5004, checked after the treasure screen. The slot carries the VipCfg from
 * RewardCache; a click plays the reward video of the screen reward site.
 */
public class SecondaryScreenAd extends BaseAd<VipCfg> {

    public static final String TAG = "ScreenVip";

    @Override
    public int getLayout() {
        return 5004;
    }

    @Override
    public AdSlot2<VipCfg> createSlot(int layout) {
        AdSlot2<VipCfg> slot = super.createSlot(layout);
        slot.setConfig(RewardCache.getInstance().getVipCfg());
        slot.slotKey = generateId();
        slot.layoutType = 1;
        slot.clickLimit = 1;
        return slot;
    }

    /**
     * Needs a config, today's reading time of at least readAge minutes, fewer shows today than
     * showCnt and, after a show today, interval minutes of reading since that show.
     */
    @Override
    public boolean canShow() {
        VipCfg cfg = RewardCache.getInstance().getVipCfg();
        YYLog.logE(TAG, cfg == null ? "插页vip配置为空" : cfg.toString());
        if (cfg == null) {
            return false;
        }
        int readSeconds = AppContext.getCurrentSeconds();
        if (readSeconds < cfg.readAge * 60) {
            YYLog.logE(TAG, "阅读时长不满足：" + readSeconds + "秒");
            return false;
        }
        ScreenVipConf store = ObjectStore.INSTANCE.get(ScreenVipConf.class);
        int todayCount = Util.Time.getValueOfCurrentDay(store.getVipScreenPageExposedCount());
        if (todayCount >= cfg.showCnt) {
            YYLog.logE(TAG, "当日展示次数已达上限：" + todayCount);
            return false;
        }
        int lastReadSeconds = Util.Time.getValueOfCurrentDay(store.getVipScreenPageExposedReadTime());
        if (todayCount > 0 && readSeconds - lastReadSeconds < cfg.interval * 60) {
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
     * Counts the show for today and keeps today's reading seconds at the show, both as
     * "yyyy-MM-dd_value".
     */
    @Override
    public void show(VipCfg cfg) {
        pendingShow = false;
        ScreenVipConf store = ObjectStore.INSTANCE.get(ScreenVipConf.class);
        String today = YYUtils.getCurrDate("yyyy-MM-dd");
        int todayCount = Util.Time.getValueOfCurrentDay(store.getVipScreenPageExposedCount());
        store.setVipScreenPageExposedCount(today + "_" + (todayCount + 1));
        store.setVipScreenPageExposedReadTime(today + "_" + AppContext.getCurrentSeconds());
    }

    @Override
    public void onClick(Activity activity, VipCfg cfg) {
        if (cfg == null) {
            return;
        }
        loadAd(activity, 14, AppContext.getCurrentSeconds(), "", cfg);
    }

    /**
     * The vip time is granted by the server on the reward notification.
     */
    @Override
    public void onAdReward(Context context, AdRequest slot, VipCfg cfg) {
        YYLog.logE(TAG, "插页vip激励完成");
    }

    @Override
    public void onAdError(int code, String message, VipCfg cfg) {
        YYHandler.getInstance().weakHandler.post(() -> YYToast.showToast(AppContext.getContext(), "休息一下再试",
                Toast.LENGTH_SHORT, AppContext.getToastStyle()));
    }

    @Override
    public void onAdClosed(boolean hasReward, VipCfg cfg) {
    }
}

/*
 * Decides whether to show an end-of-entitlement dialog after a reader loses VIP or ad-free time,
 * and only when a reward ad priced high enough is available for site 78. The persisted
 * SwitchConfig records which entitlement was held: visible for VIP, active for ad-free.
 * getLostRewardState compares that record with the current state to pick the dialog type.
 * checkAndLoadEndReward moves adState from none to preloading when it starts a preload. adState
 * becomes ready when the pool's top eCPM beats the configured one, either at once or when
 * EndDialogLoadListener reports the load through onEndLoad, while resetEndDialogState clears the
 * record and ends the round.
 */
package app.reader.cache;

import android.app.Activity;

import com.evveza.common.YYLog;

import app.ad.core.AppContext;
import app.ad.core.callback.DialogListener;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import ad.reader.config.AdConfigDefaults;
import app.reader.model.SwitchConfig;

public class EndDialogController {

    private static final String TAG = "EndDlgTag";
    public static EndDialogController instance =new EndDialogController();
    /**
     * 0 无广告，1 正在加载广告，2 有广告，可以恢复到0状态
     */
    public int adState = STATE_NONE;
    public static final int STATE_NONE = 0;
    public static final int STATE_PRELOADING = 1;
    public static final int STATE_READY = 2;
    /**
     * Set once VIP has been recorded, so that checkAndLoadEndReward does not rewrite the stored
     * config on every call; only resetEndDialogState clears it.
     */
    public boolean vipObtained;
    /**
     * 上次加载时间
     */
    public long lastLoadTime;

    /**
     * Holds the last getLostRewardState result: 2 for lost VIP, 1 for lost ad-free, 0 for none. It
     * is passed unchanged to DialogListener.showDialog.
     */
    public int dialogType;

    private EndDialogController() {
    }

    public static EndDialogController getInstance() {
        return instance;
    }

    private void onAdLoadFinished(DialogListener listener) {
        YYLog.logD(TAG , "广告加载结束: ");
        // A check within 30 s of the previous one only refreshes the timestamp, so the dialog is
        // not requested twice. An example is the immediate pool check in checkAndLoadEndReward
        // that already showed it.
        if (isWithinCooldown()) {
            YYLog.logD(TAG , "加载结束，不过本轮已经设置过弹窗状态，不再处理: ");
            lastLoadTime = System.currentTimeMillis();
            return;
        }

        // 判断广告价格是否足够
        if (isAdPriceHigher(78)) {
            YYLog.logD(TAG , "请求有满足条件的广告: ");

            adState = STATE_READY ;
            listener.showDialog(dialogType);
        } else {
            YYLog.logD(TAG , "请求没有有满足条件的广告，本轮结束: ");

            // If no ad is priced above the threshold, the round ends by clearing the entitlement
            // record, so later calls find no lost entitlement until one is recorded again.
            resetEndDialogState();
        }

        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * 判断广告位是否关闭
     */
    private boolean isAdDisabled() {
        BaseAdManager source = AdSourceRegistry.getInstance().getSource(78);
        return source == null || !source.hasValidContent();
    }

    /**
     * 检查是否在加载冷却期内
     *
     * @return 如果在冷却期内返回true，否则返回false
     */
    private boolean isWithinCooldown() {
        // lastLoadTime starts at 0, so the first call is never inside the cooldown.
        return System.currentTimeMillis() - lastLoadTime < 30_000L; // 30秒冷却
    }




    /**
     * 检查并加载章末奖励
     */
    public void checkAndLoadEndReward(Activity activity, int bookId, int chapterId, DialogListener listener) {

        if (listener == null) {
            return;
        }
        YYLog.logD(TAG , "checkAndLoadEndReward: ");
        // VIP readers never get the dialog. Their VIP is recorded once so that losing it later
        // yields dialog type 2.
        if (AppContext.isVip()) {
            YYLog.logD(TAG , "当前vip不走此逻辑: ");
            if (!vipObtained) {
                setVip();
            }
            adState = STATE_NONE;
            return;
        }
        // Ad-free time is recorded while it runs, as VIP is above, so that its loss can be detected.
        if (AdRewardController.getInstance().isFreeTimeActive() || AdConfigDefaults.isFreeTimeEnabled("screen_free_time")) {
            setAdFree();
        }

        if (isAdDisabled()) {
            YYLog.logD(TAG , "没有配置不走此逻辑: ");
            adState = STATE_NONE;
            return;
        }
        // Continues only if an entitlement was recorded and has since been lost; this also sets
        // dialogType as a side effect.
        if (!updateDialogType()) {
            YYLog.logD(TAG , "不满足到期弹窗条件: ");
            adState = STATE_NONE;//取消
            return;
        }

        // An ad already marked ready is shown again without reloading.
        if (adState == STATE_READY) {
            YYLog.logD(TAG , "满足到期弹窗,排队展示弹窗: ");
            listener.showDialog(dialogType);
            return;
        }


        // While preloading, further calls wait for the load callback.
        if (adState != STATE_NONE) {
            YYLog.logD(TAG , "本轮已经加载过: ");
            return;
        }
        // 加载广告
        YYLog.logD(TAG , "满足预加载条件，进行广告预加载: ");
        // The load result reaches onAdLoadFinished through EndDialogLoadListener. The pool is also
        // checked right away because a suitable ad may already be cached, and that path stamps
        // lastLoadTime so that the later callback falls inside the cooldown.
        AdRewardController.getInstance().preloadAd(activity, 78, bookId, chapterId, new EndDialogLoadListener(this, listener));
        adState = STATE_PRELOADING;

        //额外逻辑:如果广告已经加载过了
        if (isAdPriceHigher(78)) {
            YYLog.logD(TAG , "广告池有满足条件的广告: ");

            lastLoadTime = System.currentTimeMillis();
            adState = STATE_READY ;
            listener.showDialog(dialogType);
        }
    }


    /**
     * 弹窗layer判断数据准备
     */
    public int resolveVipState() {
        boolean isVip = AppContext.isVip();
        SwitchConfig switchConfig = AdConfigDefaults.getSwitchConfig();
        if (switchConfig == null) {
            switchConfig = new SwitchConfig();
        }
        // Overwrites the VIP record with the current status, so a reader who was VIP but no longer
        // is has visible cleared here.
        switchConfig.visible = isVip;
        AdConfigDefaults.saveSwitchConfig(switchConfig);
         YYLog.logD(TAG , "checkVipState: isVip：" + isVip +
                ",adState:" + adState +
                ",dialogType:" + dialogType);
        if (switchConfig.visible) {
            YYLog.logD(TAG, "当前vip，不走此逻辑: ");
            vipObtained = true;
            adState = STATE_NONE;
            return STATE_NONE;
        }
        boolean isAdFree = false;
        if (AdRewardController.getInstance().isFreeTimeActive() || AdConfigDefaults.isFreeTimeEnabled(
                "screen_free_time")) {
            isAdFree = true;
        }
        if (adState == STATE_READY) {
            // A ready ad-free-loss dialog (type 1) is dropped if ad-free time is active again. A
            // VIP-loss dialog (type 2) is still returned.
            if (isAdFree && dialogType == 1){
                adState = STATE_NONE;
                return adState;
            }
            return dialogType;
        } else {
            adState = STATE_NONE;
            return STATE_NONE;
        }

    }

    /**
     * 弹窗layer判断数据准备
     */
    public int resolveFreeAdState() {
        boolean isVip = AppContext.isVip();
        boolean isAdFree = false;
        if (AdRewardController.getInstance().isFreeTimeActive() || AdConfigDefaults.isFreeTimeEnabled(
                "screen_free_time")) {
            isAdFree = true;
        }
        SwitchConfig switchConfig = AdConfigDefaults.getSwitchConfig();
        if (switchConfig == null) {
            switchConfig = new SwitchConfig();
        }
        // Unlike resolveVipState, this also rewrites the ad-free record and leaves adState
        // unchanged, returning the ready dialog type even while ad-free is active.
        switchConfig.active = isAdFree;
        switchConfig.visible = isVip;
        AdConfigDefaults.saveSwitchConfig(switchConfig);
         YYLog.logD(TAG , "checkFreeAdAndVipState: isVip：" + isVip +"，isAdFree:" + isAdFree +
                ",adState:" + adState +
                ",dialogType:" + dialogType);
        if (switchConfig.visible) {
            vipObtained = true;
            return STATE_NONE;
        }
        if (adState == STATE_READY) {
            return dialogType;
        } else {
            return STATE_NONE;
        }

    }

    /**
     * 获取是否失去权益
     */
    public int getLostRewardState() {
        if (isAdDisabled()) {
            return STATE_NONE;
        }

        int display = AdRewardController.getInstance().getShowIntervalSeconds(78);
        if (display <= 0) {
            YYLog.logD(TAG , "没有配置不走此逻辑: ");
            return STATE_NONE;
        }
        SwitchConfig switchConfig = AdConfigDefaults.getSwitchConfig();
        // If neither record is set, nothing was held this round, so there is nothing to have lost.
        if (switchConfig == null || (!switchConfig.visible && !switchConfig.active)) {
            YYLog.logD(TAG , "本轮没有获取过vip和免广告: ");
            return STATE_NONE;
        }
        YYLog.logD(TAG , "当前本地数据，是否获得过vip: " + switchConfig.visible + ",是否获得过免广告：" + switchConfig.active + ",当前是否vip：" + AppContext.isVip() +
                ",当前是否免广告：" + (AdRewardController.getInstance().isFreeTimeActive() || AdConfigDefaults.isFreeTimeEnabled(
                "screen_free_time")));
        // 如果曾经是VIP但现在不是VIP，说明失去了VIP权益
        if (switchConfig.visible && !AppContext.isVip()) {
            YYLog.logD(TAG , "失去vip: ");
            return 2;
        }

        // 如果曾经免广告但现在不再免广告
        if (switchConfig.active && !(AdRewardController.getInstance().isFreeTimeActive() || AdConfigDefaults.isFreeTimeEnabled(
                "screen_free_time"))) {
            YYLog.logD(TAG , "失去免广告: ");
            return 1;
        }

        return STATE_NONE;
    }


    /**
     * 检查广告价格是否大于配置的eCPM阈值
     */
    public boolean isAdPriceHigher(int site) {
        YYLog.logD(TAG , "当前广告池最高价格：" + AdRewardController.getInstance().getTopEcpm() + "，配置价格：" + AdRewardController.getInstance().getConfiguredEcpm(site));

        // The comparison is strict: a pool top of 50 against a configured 50 fails. A missing pool
        // gives -1, which fails against any configured price of 0 or more.
        return AdRewardController.getInstance().getTopEcpm() > AdRewardController.getInstance().getConfiguredEcpm(site);
    }

    /**
     * 更新弹窗类型
     */
    public boolean updateDialogType() {
        // The result is stored in dialogType, so a false return leaves dialogType at 0.
        dialogType = getLostRewardState();
        return dialogType != 0;
    }

    /**
     * 重置弹窗状态
     */
    public void resetEndDialogState() {
        YYLog.logD(TAG , "重置到期弹窗状态: ");
        SwitchConfig switchConfig = AdConfigDefaults.getSwitchConfig();
        if (switchConfig == null) {
            switchConfig = new SwitchConfig();
        }
        switchConfig.visible = false;
        switchConfig.active = false;
        AdConfigDefaults.saveSwitchConfig(switchConfig);
        adState = STATE_NONE;
        vipObtained = false;
    }

    /**
     * 设置是否免广告
     */
    public void setAdFree() {
        SwitchConfig switchConfig = AdConfigDefaults.getSwitchConfig();
        if (switchConfig == null) {
            switchConfig = new SwitchConfig();
        }
        // Only sets the ad-free record. It is cleared only by resetEndDialogState, or by
        // resolveFreeAdState when ad-free is inactive.
        switchConfig.active = true;
        AdConfigDefaults.saveSwitchConfig(switchConfig);
    }

    /**
     * 设置是否有VIP
     */
    public void setVip() {
        YYLog.logD(TAG , "setVip 设置获取过vip: ");
        SwitchConfig switchConfig = AdConfigDefaults.getSwitchConfig();
        if (switchConfig == null) {
            switchConfig = new SwitchConfig();
        }
        switchConfig.visible = true;
        AdConfigDefaults.saveSwitchConfig(switchConfig);
        vipObtained = true;
    }

    /**
     * Public entry for the load callback in EndDialogLoadListener; the listener is the
     * DialogListener given to checkAndLoadEndReward.
     */
    public void onEndLoad(DialogListener listener) {
        onAdLoadFinished( listener);
    }



}

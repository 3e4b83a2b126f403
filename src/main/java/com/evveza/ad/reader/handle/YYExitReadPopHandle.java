/*
 * Decides whether to show a pop-up insert ad on leaving reading, and shows it. The config is set
 * from outside through setPopAdConfig. loadAd first requires a live activity, then checks the
 * config, an SDK gate, a persisted exposure cap and a pop-time rule before asking the cached
 * manager for AdSite.exitReadScreenPop. The insert is shown on the activity last reported as
 * resumed. The singleton is dropped on a failed check, no ad, close or destroy, so the next
 * getInstance rereads the persisted count.
 */
package com.evveza.ad.reader.handle;

import android.app.Activity;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.base.v2.handle.YYHandle;
import com.evveza.ad.base.v2.handle.YYHandleListener;
import com.evveza.ad.base.v2.handle.YYHandleSlot;
import com.evveza.ad.base.v2.manager.YYManagerCache;
import com.evveza.ad.base.v2.response.insert.YYInsertInteractionListener;
import com.evveza.ad.base.v2.response.insert.YYInsertResponse;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.reader.bean.AppPopAdConfig;
import com.evveza.ad.reader.manager.YYInsertScreenManager;
import com.evveza.common.YYUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YYExitReadPopHandle extends YYHandle<YYInsertScreenManager, YYInsertResponse, YYHandleListener> {

    /**
     * Only this activity, not the one passed to loadAd, is used to show the insert.
     */
    private WeakReference<Activity> resumedActivity;

    private final List<String> blackList = new ArrayList<>();
    private AppPopAdConfig popAdConfig;
    /**
     * Kept under its own storage key, separate from the entry pop's count, and compared against
     * popAdConfig.popCount.
     */
    private int exitReadPopAdExposedCount;
    /**
     * Set to null by release, so the next getInstance builds a new instance.
     */
    public static YYExitReadPopHandle handle;

    private boolean activityInBlackList(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        // Matched by simple class name only.
        return blackList.contains(activityName);
    }

    public YYExitReadPopHandle() {
        super(AdSite.exitReadScreenPop);
        blackList.add("SearchPageActivity");
        exitReadPopAdExposedCount = YYAdShp.getScreenPopAdExposedCount("key_exit_pop_exposed_count");
    }

    public static YYExitReadPopHandle getInstance() {
        if (handle == null) {
            synchronized (YYExitReadPopHandle.class) {
                if (handle == null) {
                    handle = new YYExitReadPopHandle();
                }
            }
        }
        return handle;
    }

    /**
     * popTime 1 allows the pop only on the first-boot date, popTime 2 always allows it, and
     * anything else blocks it. The caller must pass a non-null config.
     */
    private boolean matchPopTimeConfig(AppPopAdConfig popAdConfig) {
        // 1：仅在首次启动当天弹
        // 2：立即生效
        int popTime = popAdConfig.popTime;
        if (popTime == 1) {
            String firstInstallDate = YYAdShp.getFirstBootDate();
            // 首次启动，保存启动日期
            if (firstInstallDate == null) {
                YYAdShp.saveFirstBootDate(YYUtils.getSimpleDate());
                return true;
            } else {
                // 非首次启动，首次启动日期是今天才弹
                if (firstInstallDate.equals(YYUtils.getSimpleDate())) {
                    return true;
                }
            }
        } else if (popTime == 2) {
            return true;
        }
        return false;
    }

    private void release() {
        handle = null;
    }

    public boolean canLoadExitReadPopAd() {
        // Must come first, since the later checks read popAdConfig's fields.
        if (popAdConfig == null) {
            return false;
        }
        if (!YYAdSdk.checkCanLoadEnterAppScreenPop()) {
            return false;
        }
        if (exitReadPopAdExposedCount >= popAdConfig.popCount) {
            return false;
        }
        if (!matchPopTimeConfig(popAdConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(Activity activity) {
        // Checked before the gates, so a dead activity returns without releasing the singleton.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A failed check drops the singleton; the config set on this instance is lost, and a new
        // config must be set on the next getInstance.
        if (!canLoadExitReadPopAd()) {
            release();
            return;
        }
        YYHandleSlot slot = new YYHandleSlot.Builder().setSiteId(AdSite.exitReadScreenPop).setOriginId(AdSite.exitReadScreenPop).build();
        // Passes this handle as the callback target for onAdLoad or noAdLoad.
        YYManagerCache.getInstance().getManager(AdSite.exitReadScreenPop).loadAd(activity, slot, this);
    }

    @Override
    public void noAdLoad() {
        release();
    }

    @Override
    public void onDestroy() {
        release();
    }

    public void setPopAdConfig(AppPopAdConfig popAdConfig) {
        this.popAdConfig = popAdConfig;
    }

    public void setTopResumedActivity(Activity activity) {
        this.resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onAdLoad(final YYInsertResponse response) {
        Activity activity = null;
        if (resumedActivity != null) {
            activity = resumedActivity.get();
        }
        // If there is no live, non-blacklisted resumed activity, the response is not shown.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !activityInBlackList(activity)) {
            final Activity targetActivity = activity;
            // Posted to the UI thread, where Android requires view work to run.
            activity.runOnUiThread(() -> response.showInsert(targetActivity, new YYInsertInteractionListener() {
                @Override
                public void onAdError(int code, String msg) {

                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdClose() {
                    // Only the singleton reference is cleared here; the response itself is not
                    // destroyed in this handle.
                    release();
                }

                @Override
                public void onAdExposed() {
                    // Adds one to the stored count rather than the field, and saves it, so later
                    // checks see the new total.
                    exitReadPopAdExposedCount = YYAdShp.getScreenPopAdExposedCount("key_exit_pop_exposed_count") + 1;
                    YYAdShp.saveScreenPopAdExposedCount("key_exit_pop_exposed_count", exitReadPopAdExposedCount);
                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onStartDownload() {

                }
            }));
        }
    }

    @Override
    public void redirectManager() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


}

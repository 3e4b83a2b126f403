/*
 * Decides whether an interstitial ad should appear once accumulated reading time reaches a tier in
 * the read-time config. canShow finds the highest reached tier whose state is not 2. It refuses a
 * tier that matches shownLevel or that ScreenReadTimeUtil rejects; otherwise it records the tier
 * and sets pendingShow. show then reports exposure events and saves that tier, so canShow must run
 * first. destroy resets shownLevel so the same tier can pass the in-memory check again.
 */
package ma.my.mh.m9.m9.m8.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.ad.core.AppContext;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.slot.AdRequest;
import app.ad.config.LayoutConfig;
import app.reader.state.ScreenReadTimeUtil;
import ads.sdk.AdConfig;
import app.reader.feature.screen.local.model.ReadTimeTask;
import ma.my.mh.m9.ad.slot.AdSlot2;
import ma.my.mh.m9.m9.m8.base.BaseAd;

/**
 * 阅读时长达到档位时展示的插屏广告
 */
public class ScreenReadTimeAd extends BaseAd<AdConfig> {

    public static final String TAG = "ScreenReadTime";
    /**
     * -2 differs from both the -1 "no tier" result and every real index, so no tier matches it
     * after a reset.
     */
    public int shownLevel = -2;
    /**
     * The result of the most recent findLevelIndex call made by canShow.
     */
    public int currentLevel;


    @Override
    public int getLayout() {
        return 5003;
    }

    @Override
    public AdSlot2<AdConfig> createSlot(int layout) {
        AdSlot2<AdConfig> slot = super.createSlot(layout);
        // Each slot gets the current read-time config and a fresh random key.
        slot.setConfig(AppContext.getReadTimeConfig());
        slot.slotKey = generateId();
        slot.layoutType = 1;
        slot.clickLimit = 1;

        return slot;
    }

    @Override
    public void onClick(Activity activity, AdConfig config) {

    }

    @Override
    public void destroy() {
        YYLog.logE(TAG, "【插屏阅读时长】 重置插页阅读时长 ------ ");
        shownLevel = -2;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean canShow() {
        YYLog.logE(TAG,"【插屏阅读时长】 检测开始");
        YYLog.logE(TAG, AppContext.getReadTimeConfig() == null ? "【插屏阅读时长】配置为空" : AppContext.getReadTimeConfig().toString());
        // The config must be non-null because findLevelIndex and reportLevelList read its task
        // list without checking.
        if (AppContext.getReadTimeConfig() == null) {
            YYLog.logE(TAG,"【插屏阅读时长】配置为空，不展示");
            return false;
        }
        currentLevel = findLevelIndex();
        YYLog.logE(TAG, "【插屏阅读时长】当前阅读时长满足最大档位下标 -- " + currentLevel);
        int canShowLevelIndex = currentLevel;
        if (canShowLevelIndex == -1) {
            YYLog.logE(TAG, "【插屏阅读时长】没有可领取的档位 ------------");
            return false;
        }
        // Blocks the same tier twice in a row in memory; the ScreenReadTimeUtil check below covers
        // tiers already exposed.
        if (shownLevel == canShowLevelIndex) {
            YYLog.logE(TAG, "【插屏阅读时长】两次下标相同 不展示");
            return false;
        }
        if (!ScreenReadTimeUtil.canShowScreenRead(canShowLevelIndex)) {
            YYLog.logE(TAG, "【插屏阅读时长】当前档位曝光过 ------------");
            return false;
        }
        // Recorded here so show reports and saves the tier that passed these checks.
        shownLevel = currentLevel;
        pendingShow = true;
        YYLog.logE(TAG, "【插屏阅读时长】满足展示条件，去展示 ------");
        return true;
    }

    @Override
    public AdRequest buildRequest(ad.core.slot.AdRequest slot) {
        // The request's originId doubles as the content item's site id, with an empty place id and
        // a refresh time of 0.
        AdContentItem item = buildContentItem(slot.originId, "", "lad_screen_reward", 0);
        return new AdRequest.Builder().setBookId(slot.bookId)
                .setSiteId(slot.siteId)
                .setOriginId(slot.originId)
                .setRequestAdType(63)
                .setForbidEventAnalysis(true)
                .setLocalOption(new LayoutConfig.Builder().setLayout(getLayout()).build())
                .setAdContentItem(item).build();
    }

    @Override
    public void onAdReward(Context context, AdRequest slot, AdConfig config) {

    }

    @Override
    public void onAdError(int code, String message, AdConfig config) {

    }

    @Override
    public void onAdClosed(boolean hasReward, AdConfig config) {

    }

    /**
     * Scans from the last tier backwards and returns the first index whose readMinutes * 60 is at
     * most the read seconds and whose state is not 2. For example, with tiers of 5, 10 and 30
     * minutes and 900 seconds read, 1800 fails and 600 passes, so the result is 1. An empty or
     * null list, or no match, gives -1.
     */
    public int findLevelIndex() {
        int allSeconds = AppContext.getReadSeconds();
        YYLog.logE(TAG, "【插屏阅读时长】当前阅读时长 : " + allSeconds);
        List<ReadTimeTask> levelList = AppContext.getReadTimeConfig().getTaskList();
        if (levelList == null || levelList.size() == 0) {
            return -1;
        }
        for (int index = levelList.size() - 1; index >= 0; index--) {
            if (allSeconds >= levelList.get(index).readMinutes * 60 && levelList.get(index).state != 2) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Joins the tier states in list order with commas, e.g. states 1, 0 and 2 give "1,0,2".
     * Nothing is reported for an empty or null list.
     */
    public void reportLevelList() {
        List<ReadTimeTask> levelList = AppContext.getReadTimeConfig().getTaskList();
        if (levelList == null || levelList.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < levelList.size(); index++) {
            sb.append(levelList.get(index).state);
            if (index < levelList.size() - 1) {
                sb.append(",");
            }
        }
        YYLog.logE(TAG, "【插屏阅读时长】 档位曝光集合 ------ " + sb.toString());
        HashMap<String, String> par = new HashMap<>();
        par.put("stateList", sb.toString());
        AppContext.reportEvent("12-77-2", "show", 0, "", par);
    }

    /**
     * Relies on the preceding canShow to have set shownLevel to the tier being exposed.
     */
    @Override
    public void show(AdConfig config) {
        pendingShow = false;
        HashMap<String, String> hashMap = new HashMap<>();
        // Reported one-based, e.g. shownLevel 1 is sent as levelId "2".
        hashMap.put("levelId", (shownLevel +1) + "");
        AppContext.reportEvent("12-77-1", "show", 0, "", hashMap);
        reportLevelList();
        YYLog.logE(TAG, "【插屏阅读时长】 真正曝光 ------ " + shownLevel + "    " + this);
        ScreenReadTimeUtil.saveScreenShowPosition(shownLevel);
    }
}

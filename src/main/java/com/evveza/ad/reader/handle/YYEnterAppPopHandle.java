/*
 * Decides whether to show a pop-up insert ad on entering the app, and shows it. Two setters supply
 * the user's active tags and a tag range. Once both are set and share at least one tag, a config
 * is fetched, and when it arrives loadAd is retried on the last activity passed in. loadAd checks
 * the config, an SDK gate, a persisted exposure cap and a pop-time rule, then asks the cached
 * manager for AdSite.mainScreenPop. The loaded insert is shown on the activity last reported as
 * resumed, and the single instance is dropped on close or no-ad so the next getInstance starts
 * fresh.
 */
package com.evveza.ad.reader.handle;

import android.app.Activity;
import android.text.TextUtils;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.api.AdApi;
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
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYEnterAppPopHandle extends YYHandle<YYInsertScreenManager, YYInsertResponse, YYHandleListener> {

    /**
     * Cleared by release, so getInstance afterwards builds a new instance that rereads the stored
     * exposure count.
     */
    public static YYEnterAppPopHandle handle;

    /**
     * Set by every loadAd call, even one that fails its checks, so the config response can retry
     * loadAd on that activity.
     */
    private WeakReference<Activity> weakContext;
    /**
     * Only this activity, not the one passed to loadAd, is used to show the insert.
     */
    private WeakReference<Activity> resumedActivity;

    /**
     * Set to true once a load is requested; nothing in this class sets it back, but a new instance
     * created after release starts at false.
     */
    private boolean appPopAdNeedShow = false;

    private final List<String> blackList = new ArrayList<>();
    /**
     * Either list may arrive first; each setter tries the fetch with whatever the other field
     * holds at that moment.
     */
    private volatile List<Integer> activeTags;
    private volatile List<Integer> activeTagRange;

    private AppPopAdConfig popAdConfig;

    /**
     * Compared against popAdConfig.popCount; for example, a cap of 2 with 2 stored exposures
     * blocks any further load.
     */
    private int enterPopAdExposedCount;

    private YYEnterAppPopHandle() {
        super(AdSite.mainScreenPop);
        blackList.add("SearchPageActivity");
        // Reads the persisted count once here, and onAdExposed keeps it up to date after that.
        enterPopAdExposedCount = YYAdShp.getScreenPopAdExposedCount("key_enter_pop_exposed_count");
    }

    private boolean activityInBlackList(Activity activity) {
        // Matched by simple class name, so any activity class named SearchPageActivity is skipped,
        // whatever its package.
        String activityName = activity.getClass().getSimpleName();
        return blackList != null && blackList.contains(activityName);
    }

    private boolean canLoadAppEnterPopAd() {
        // Must come first, since the cap and the pop-time check both dereference popAdConfig.
        if (popAdConfig == null) {
            return false;
        }
        if (!YYAdSdk.checkCanLoadEnterAppScreenPop()) {
            return false;
        }
        if (enterPopAdExposedCount >= popAdConfig.popCount) {
            return false;
        }
        // Runs last, so the first-boot date is written only once the earlier checks have passed.
        if (!matchEnterPopTimeConfig()) {
            return false;
        }

        return true;
    }

    /**
     * Joins the tags with commas, for example [3, 7, 9] gives "3,7,9"; a null or empty list gives
     * "".
     */
    private String getActiveTags() {
        String activeTag = "";
        if (activeTags != null && !activeTags.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < activeTags.size(); i++) {
                sb.append(activeTags.get(i));
                if (i != activeTags.size() - 1) {
                    sb.append(",");
                }
            }
            activeTag = sb.toString();
        }
        return activeTag;
    }

    private void getAdPopConfigWhenRead(List<Integer> activeTags, List<Integer> activeTagsRange) {
        if (activeTags == null) {
            return;
        }
        if (activeTagsRange == null) {
            return;
        }
        // Fetches only when the two lists share a tag: tags [1, 2] with range [5] are skipped,
        // while range [2, 5] triggers the request.
        if (Collections.disjoint(activeTagsRange, activeTags)) {
            return;
        }
        // Builds the request string from the activeTags field rather than the parameter; both
        // callers pass that field's current value.
        AdApi.getAdPopConfigs(getActiveTags(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                try {
                    // Only code 0 is treated as success. A parse exception is caught and printed,
                    // and the previous popAdConfig is kept.
                    if (apiResponse.getCode() == 0) {
                        popAdConfig = YYUtils.jsonToObjectByMapStr(apiResponse.getData(), AppPopAdConfig.class);
                        // Retries the load only if loadAd has already been called and its activity
                        // is still alive.
                        if (weakContext != null) {
                            Activity activity = weakContext.get();
                            if (activity != null) {
                                loadAd(activity);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    public static YYEnterAppPopHandle getInstance() {
        if (handle == null) {
            synchronized (YYEnterAppPopHandle.class) {
                if (handle == null) {
                    handle = new YYEnterAppPopHandle();
                }
            }
        }
        return handle;
    }

    /**
     * popTime 1 allows the pop only on the date of first boot; popTime 2 always allows it; any
     * other value blocks it.
     */
    private boolean matchEnterPopTimeConfig() {
        // 1：仅在首次启动当天弹
        // 2：立即生效

        if (popAdConfig.popTime == 1) {
            // If no date is stored yet, this call stores today and allows the pop. If the stored
            // date is not today, control falls through the popTime == 2 test to false.
            String firstInstallDate = YYAdShp.getFirstBootDate();
            // 首次启动，保存启动日期
            if (TextUtils.isEmpty(firstInstallDate)) {
                YYAdShp.saveFirstBootDate(YYUtils.getSimpleDate());
                return true;
            } else {
                // 非首次启动，首次启动日期是今天才弹
                if (firstInstallDate.equals(YYUtils.getSimpleDate())) {
                    return true;
                }
            }
        }
        if (popAdConfig.popTime == 2) {
            // 立即生效
            return true;
        }
        return false;
    }

    /**
     * Only the static reference is cleared; any listener still holding this instance keeps using
     * it.
     */
    private void release() {
        handle = null;
    }

    public boolean isAppPopAdNeedShow() {
        return appPopAdNeedShow;
    }

    @Override
    public void loadAd(Activity activity) {
        // Stored before the checks on purpose; see weakContext.
        weakContext = new WeakReference<>(activity);
        if (!canLoadAppEnterPopAd()) {
            return;
        }
        appPopAdNeedShow = true;
        YYHandleSlot slot = new YYHandleSlot.Builder().setSiteId(AdSite.mainScreenPop).setOriginId(AdSite.mainScreenPop).build();
        // Passes this handle as the callback target, so onAdLoad or noAdLoad gets the result.
        YYManagerCache.getInstance().getManager(AdSite.mainScreenPop).loadAd(activity, slot, this);
    }

    @Override
    public void noAdLoad() {
        // With no fill, the instance is dropped and the next getInstance gets a fresh one.
        release();
    }

    public void setActiveTagsRange(List<Integer> activeTagsRange) {
        this.activeTagRange = activeTagsRange;
        getAdPopConfigWhenRead(activeTags, this.activeTagRange);
    }

    public void setTopResumedActivity(Activity activity) {
        this.resumedActivity = new WeakReference<>(activity);
    }

    public void setUserActiveTags(List<Integer> activeTags) {
        this.activeTags = activeTags;
        getAdPopConfigWhenRead(this.activeTags, activeTagRange);
    }

    @Override
    public void onAdLoad(final YYInsertResponse response) {
        // If there is no live, non-blacklisted resumed activity, the loaded response is not shown
        // and nothing else is done with it.
        Activity activity = null;
        if (resumedActivity != null) {
            activity = resumedActivity.get();
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !activityInBlackList(activity)) {
            final Activity targetActivity = activity;
            // showInsert is posted to the target activity's UI thread, since Android views may
            // only be touched there.
            activity.runOnUiThread(() -> response.showInsert(targetActivity, new YYInsertInteractionListener() {
                @Override
                public void onAdError(int code, String msg) {

                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdClose() {
                    // Destroys the response before dropping the singleton, so the next instance
                    // starts without the shown ad.
                    response.destroy();
                    release();
                }

                @Override
                public void onAdExposed() {
                    // Adds one to the stored value, not to the field, so the field matches
                    // storage; a stored 1 becomes 2 in both.
                    enterPopAdExposedCount = YYAdShp.getScreenPopAdExposedCount("key_enter_pop_exposed_count") + 1;
                    YYAdShp.saveScreenPopAdExposedCount("key_enter_pop_exposed_count", enterPopAdExposedCount);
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

    @Override
    public void onDestroy() {

    }

}

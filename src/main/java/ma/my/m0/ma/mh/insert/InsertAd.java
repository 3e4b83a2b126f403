/*
 * Base for insert ads that wrap a provider object of type T. It passes the provider's click,
 * exposure, close, error and download events on to the InsertListener given to showInsert. Clicks
 * and exposures are reported unless the slot says to skip reporting. showInsert must run first,
 * because it stores the listener that every event uses and, when back tracking is enabled, starts
 * the ActivityTracker. A click marks that tracker opened and a close stops it. tryCloseAd finishes
 * the tracked activity and removes windows added through the WindowViewManager, and view-state
 * queries go to AdViewHelper with this ad.
 */
package ma.my.m0.ma.mh.insert;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;
import com.evveza.common.io.YYFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import ad.core.ActivityTracker;
import ad.core.AdInfo;
import ad.core.AdViewHelper;
import ad.core.listener.BaseAd;
import ad.core.slot.AdRequest;
import app.ad.core.report.AdEventReporter;
import ad.view.util.WindowViewManager;
import app.task.core.scheduler.TaskScheduler;

public abstract class InsertAd<T> extends BaseAd<T> implements InsertAdInterface {
    /**
     * Log tag for the debug click and exposure messages.
     */
    public final String TAG = "YYInsertObj";
    /**
     * Set by the first onAdClose so the listener hears of closing once, however often the provider
     * reports it; nothing here resets it.
     */
    public boolean exeCloseCallback = false;
    /**
     * Null until showInsert stores it; the event methods call it directly, so they must not run
     * before the ad is shown.
     */
    public InsertListener interactionListener;
    /**
     * Its added views are removed by tryCloseAd when the back tracker reports its page shown;
     * getDialogAdTracker returns it.
     */
    public WindowViewManager adTracker; // 广告 弹窗的用
    /**
     * Started by showInsert only when back tracking is enabled, marked opened on click and stopped
     * on close.
     */
    public ActivityTracker adBackTracker; // 用来监控广告页透传返回按钮

    /**
     * Both trackers are created here, so they are non-null unless a subclass replaces them; the
     * null checks below cover that case.
     */
    public InsertAd(T ad, AdRequest slot) {
        super(ad, slot);
        adTracker = new WindowViewManager();
        adBackTracker = new ActivityTracker();
    }

    /**
     * Overrides must call super so the wrapped provider ad is dropped; the trackers and the
     * listener are kept.
     */
    @CallSuper
    @Override
    public void destroy() {
        nativeAd = null;
    }

    @Override
    public WindowViewManager getDialogAdTracker() {
        return adTracker;
    }

    /**
     * The ad serves as its own AdInfo, so the slot, provider and placement ids in reports and logs
     * come from this object's getters.
     */
    @Override
    public AdInfo commonParams() {
        return this;
    }

    /**
     * Insert ads answer false to both bidding checks unless a subclass overrides them.
     */
    @Override
    public boolean isBidSucSecondPrice() {
        return false;
    }

    @Override
    public boolean isBivalenceAd() {
        return false;
    }

    /**
     * No full-screen fallback by default: hasFullMode answers false and addFullMode does nothing
     * unless a subclass overrides them.
     */
    @Override
    public boolean hasFullMode() {
        return false;
    }

    @Override
    public void addFullMode() {
    }

    /**
     * Order: mark the back tracker opened, then report and log the click unless the slot skips
     * reporting, then notify the listener, which happens even when reporting is skipped.
     */
    @Override
    public void onAdClick() {
        if (adBackTracker != null)
            adBackTracker.onAdOpened();

        if (!commonParams().getSlot().skipReport) {
            // true marks this report as a click; onAdExposed passes false for an exposure.
            AdEventReporter.report(this, true);

            if (AdManager.getInstance().getAppConfig().isDebug()) {
                // Debug builds only: a millisecond timestamp in the yyyy-MM-dd HH:mm:ss:SSS
                // pattern, followed by the slot, provider, configured and requested placement ids,
                // the request ids and the stored adRequestId.
                String startActivityHook = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(new Date(System.currentTimeMillis())) +
                        "：广告发生点击 广告位: " + nativeAdSlot.siteId + " 广告商: " + commonParams().getCp() +
                        " 配置代码位: " + commonParams().getConfigPlaceId() +
                        " 实际请求代码位: " + commonParams().getRequestPlaceId() +
                        " 请求Id: " + commonParams().getRequestId() +
                        " 实际请求Id: " + commonParams().getRealRequestId() +
                        " 头条RequestId: " + adRequestId;

                YYLog.logD(TAG, startActivityHook);

                // The file lookup and write run on the IO dispatcher so the click event does not
                // wait on disk; a null file skips the write, and three leading newlines separate
                // entries.
                TaskScheduler.execute(Dispatcher.IO, () -> {
                    File hookFile = YYFileUtils.getFile(AppContext.getContext(), "YYHook/start_activity_hook.log");
                    if (hookFile != null) {
                        YYFileUtils.writeStrFile(hookFile, "\n\n\n" + startActivityHook);
                    }
                });
            }
        }

        interactionListener.onAdClick(this);
    }

    /**
     * Reward clicks stop here, so the listener's reward-click event is never called from this
     * class.
     */
    @Override
    public void onRewardClick() {
    }

    @Override
    public void onAdExposed() {
        // Same skip rule as for clicks; the listener still hears of every exposure.
        if (!commonParams().getSlot().skipReport) {
            AdEventReporter.report(this, false);

            if (AdManager.getInstance().getAppConfig().isDebug())
                YYLog.logD(TAG, "广告曝光 广告位: " + nativeAdSlot.siteId + " 广告商 Cp: " + commonParams().getCp() + " 配置代码位: " + commonParams().getConfigPlaceId() +
                        " 实际请求代码位: " + commonParams().getRequestPlaceId() +
                        " 请求Id: " + commonParams().getRequestId() +
                        " 实际请求Id: " + commonParams().getRealRequestId() +
                        " 头条RequestId: " + adRequestId);
        }

        interactionListener.onAdExposed(this);
    }

    /**
     * The tracker is stopped on every close call, but the listener's onAdClose fires only once
     * because of exeCloseCallback.
     */
    @Override
    public void onAdClose() {
        if (adBackTracker != null)
            adBackTracker.stop();

        if (!exeCloseCallback) {
            exeCloseCallback = true;
            interactionListener.onAdClose(this);
        }
    }

    @Override
    public void onAdError(int code, String msg) {
        interactionListener.onAdError(code, msg);
    }

    @Override
    public void onDownloadTipsDialogShow() {
        interactionListener.onDownloadTipsDialogShow();
    }

    @Override
    public void onStartDownload() {
        interactionListener.onStartDownload();
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        interactionListener.onDownloadTipsDialogDismiss();
    }

    /**
     * The listener is stored first because every event uses it. The tracker callback reads the
     * field when it fires, so it sees the current listener and does nothing if that is null.
     */
    @Override
    public void showInsert(Activity activity, InsertListener listener) {
        interactionListener = listener;
        if (commonParams().getExtra().backTrackEnabled && adBackTracker != null) {
            adBackTracker.start(activity, () -> {
                if (interactionListener != null)
                    interactionListener.onAdRequestFailed();
            });
        }
    }

    /**
     * AdViewHelper closes first. Then, if the tracker's page is showing, views added through
     * adTracker are removed before the tracked activity is finished and tracking stops.
     */
    @Override
    public void tryCloseAd() {
        AdViewHelper.tryCloseAd(this);
        if (adBackTracker != null) {
            if (adBackTracker.isShown()) {
                adTracker.removeAddedViews();
            }
            adBackTracker.finishActivity();
            adBackTracker.stop();
        }
    }

    /**
     * From here on each method hands this ad to AdViewHelper, so the view state they query or
     * change is kept there, not in this class.
     */
    @Override
    public boolean beforeAddViewRegister() {
        return AdViewHelper.beforeAddViewRegister(this);
    }

    @Override
    public void setContext(Context context) {
        AdViewHelper.setContext(this, context);
    }

    @Override
    public void setTouchListeners(List<View> clicks2Touch, int realClickMode) {
        AdViewHelper.setTouchListeners(this, clicks2Touch, realClickMode);
    }

    @Override
    public boolean getTimeMinutes() {
        return AdViewHelper.getTimeMinutes(this);
    }

    @Override
    public boolean isFixedMode() {
        return AdViewHelper.isFixedMode(this);
    }

    @Override
    public boolean isHidden() {
        return AdViewHelper.isHidden(this);
    }

    @Override
    public boolean isReady() {
        return AdViewHelper.isReady(this);
    }

    @Override
    public boolean recordShouldExposed() {
        return AdViewHelper.recordShouldExposed(this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.viewAppear(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.viewDisappear(this);
    }

    @Override
    public void viewWillAppear(View currentView) {
        AdViewHelper.viewWillAppear(this, currentView);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.viewWillDisappear(this);
    }
}

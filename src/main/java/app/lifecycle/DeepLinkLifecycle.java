/*
 * Tracks whether any activity of the app is started and holds one parked landing URL with its
 * channel. BaseNativeAd.handleClick parks a URL through setPendingUrl on the object that
 * AdSdk.getLifecycleCallbacks() returns, and clears it through clearPendingUrl. On the next
 * activity resume the URL is taken once and opened in ApiSpecialWebActivity for the "shidaiapi"
 * channel or in ApiWebActivity otherwise. On the two splash screens the opening waits 200 ms on
 * the main dispatcher. The counting needs this object registered as the application's activity
 * lifecycle callbacks.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lrz.coroutine.Dispatcher;
import com.evveza.thirdparty.api.ui.activity.ApiSpecialWebActivity;
import com.evveza.thirdparty.api.ui.activity.ApiWebActivity;

import app.task.core.scheduler.TaskScheduler;
import app.ad.core.AppContext;

/*
* 功能描述：统计已启动的Activity数量，并在页面恢复时打开待处理的落地页
*/
public class DeepLinkLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 is read as
     * background by isBackground.
     */
    private int startedCount;
    /**
     * An empty string means nothing is parked, and onActivityResumed checks for exactly that;
     * pendingChannel only picks which web activity opens the URL.
     */
    private String pendingUrl = "";
    private String pendingChannel = "";
    /**
     * Wall-clock milliseconds of the latest switch, set when the count leaves zero and when it
     * falls back to zero or below.
     */
    public long lastToggleTime;

    public boolean isBackground() {
        return startedCount == 0;
    }

    public void clearPendingUrl() {
        pendingUrl = "";
        pendingChannel = "";
    }

    public void setPendingUrl(String url, String cp) {
        pendingUrl = url;
        pendingChannel = cp;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The URL and channel are copied to finals and the fields emptied before anything starts,
        // so the resume of the web activity opened here finds nothing parked and does not open the
        // page a second time.
        if (!TextUtils.isEmpty(pendingUrl)) {
            final String finalUrl = pendingUrl;
            final String finalChannel = pendingChannel;
            pendingUrl = "";
            pendingChannel = "";
            // Splash screens are matched by class name string; any other activity opens the page
            // at once.
            if (!activity.getClass().getName().equals("com.evveza.adreader.activity.SplashActivity")
                    && !activity.getClass().getName().equals("com.evveza.ad.reader.activity.YYAdHotSplashActivity")) {
                if (!TextUtils.isEmpty(finalUrl)) {
                    // Only the exact channel "shidaiapi" gets ApiSpecialWebActivity; any other
                    // value, including "", gets ApiWebActivity, and both get an empty title.
                    if ("shidaiapi".equals(finalChannel)) {
                        Intent intent = new Intent(AppContext.getContext(), ApiSpecialWebActivity.class);
                        intent.putExtra("url", finalUrl);
                        intent.putExtra("title", "");
                        // The intent starts from the application context rather than from an
                        // activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(AppContext.getContext(), ApiWebActivity.class);
                        intent.putExtra("url", finalUrl);
                        intent.putExtra("title", "");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getContext().startActivity(intent);
                    }
                }
            } else {
                // 开屏页上延迟打开
                TaskScheduler.runDelayed(Dispatcher.MAIN, () -> {
                    if (!TextUtils.isEmpty(finalUrl)) {
                        if ("shidaiapi".equals(finalChannel)) {
                            Intent intent = new Intent(AppContext.getContext(), ApiSpecialWebActivity.class);
                            intent.putExtra("url", finalUrl);
                            intent.putExtra("title", "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppContext.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(AppContext.getContext(), ApiWebActivity.class);
                            intent.putExtra("url", finalUrl);
                            intent.putExtra("title", "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppContext.getContext().startActivity(intent);
                        }
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The switch time is stamped only on the start that takes the count from zero (or below)
        // upward; for example, counts 0→1 stamp and 1→2 do not.
        if (startedCount <= 0) {
            lastToggleTime = System.currentTimeMillis();
        }
        startedCount++;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {


    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The count is decremented first, so the stop of the last started activity (1→0) is the
        // one that stamps the switch to background.
        startedCount--;
        if (startedCount <= 0) {
            lastToggleTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}

/*
 * Wraps a native ad object of type T as a template ad view and forwards its SDK events to the
 * attached TemplateAdListener. Exposures and clicks first go to AdEventReporter unless the slot
 * forbids event analysis. In debug mode they also log the slot, placement and request identifiers,
 * and a click additionally writes that log line to a file on the IO dispatcher. Loading the view
 * is handed to the inherited factory, and the object returns itself as its AdInfo. setListener
 * must be called before any event arrives, because every forwarding method calls the listener
 * directly.
 */
package ad.core.drawad;

import android.content.Context;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;
import com.evveza.common.io.YYFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import ad.core.AdInfo;
import app.ad.model.view.NativeViewAd;
import ad.core.slot.AdRequest;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import app.ad.core.report.AdEventReporter;
import app.task.core.scheduler.TaskScheduler;

public abstract class TemplateNativeAd<T> extends NativeViewAd<T> implements TemplateAdView {
    public final String tag = "YYTemplateObj";

    public TemplateAdListener listener;

    public TemplateNativeAd(T nativeAd, AdRequest slot) {
        super(nativeAd, slot);
    }

    @Override
    public void setListener(TemplateAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAdView(Context thisCtx, LocalTemplateListener listener) {
        // Rendering is left to the inherited factory, which receives this ad together with the
        // caller's LocalTemplateListener.
        factory.loadNativeAdView(thisCtx,this,listener);
    }

    @Override
    public void onAdExposed() {
        // Reporting and debug logging are skipped when the slot sets forbidEventAnalysis; the
        // listener is told in either case.
        if (!commonParams().getSlot().forbidEventAnalysis) {
            // false marks this report as an exposure; onAdClick passes true for a click.
            AdEventReporter.report(this, false);
            // The debug line carries the slot id, Cp, the configured and the requested placement
            // ids, and both request ids.
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logD(tag, "广告曝光" +
                        " 广告位: " + nativeAdSlot.siteId +
                        " 广告商 Cp: " + commonParams().getCp() +
                        " 配置代码位: " + commonParams().getConfigPlaceId() +
                        " 实际请求代码位: " + commonParams().getRequestPlaceId() +
                        " 请求Id: " + commonParams().getRequestId() +
                        " 实际请求Id: " + commonParams().getRealRequestId() +
                        " 头条RequestId: " + adRequestId);
            }
        }
        listener.onAdExposed(this);
    }

    @Override
    public void onAdClick() {
        if (!commonParams().getSlot().forbidEventAnalysis) {
            AdEventReporter.report(this, true);
            if (AdManager.getInstance().getSettings().isDebug()) {
                // The millisecond-precision timestamp goes at the start of the click log line.
                String dataTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(
                        new Date(System.currentTimeMillis()));

                String logStr = dataTimeStr +
                        " 广告发生点击" +
                        " 广告位: " + nativeAdSlot.siteId +
                        " 广告商 Cp: " + commonParams().getCp() +
                        " 配置代码位: " + commonParams().getConfigPlaceId() +
                        " 实际请求代码位: " + commonParams().getRequestPlaceId() +
                        " 请求Id: " + commonParams().getRequestId() +
                        " 实际请求Id: " + commonParams().getRealRequestId() +
                        " 头条RequestId: " + adRequestId;

                YYLog.logD(tag, logStr);

                // The file write runs on the IO dispatcher so the click callback does not wait on
                // disk.
                TaskScheduler.execute(Dispatcher.IO, () -> {

                    File file = YYFileUtils.getFile(AppContext.getApplicationContext(), "YYHook/start_activity_hook.log");

                    // getFile may return null, and then nothing is written.
                    if (file != null) {
                        String deviceInfo = "\n\n\n";
                        YYFileUtils.writeStrFile(file, deviceInfo + logStr);
                    }

                });
            }
        }
        // The listener is notified only after reporting and logging are done.
        listener.onAdClick(this);
    }

    @Override
    public void onAdClose() {
        listener.onAdClose(this);
    }

    @Override
    public void onAdError(int code, String errorMsg) {
        listener.onAdError(code, errorMsg);
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        listener.onDownloadTipsDialogDismiss();
    }

    @Override
    public void onDownloadTipsDialogShow() {
        listener.onDownloadTipsDialogShow();
    }

    @Override
    public void onRewardClick() {
        listener.onAdLoaded(this);
    }

    @Override
    public void onStartDownload() {
        listener.onStartDownload();
    }

    /**
     * These capability flags are fixed for every template ad: reserved is supported, it is not a
     * bivalence ad, and it is not a second-price bid success.
     */
    @Override
    public boolean isSupportReserved() {
        return true;
    }

    @Override
    public boolean isBivalenceAd() {
        return false;
    }

    @Override
    public boolean isBidSucSecondPrice() {
        return false;
    }

    /**
     * The ad object itself carries the common parameters, so every commonParams() call above reads
     * this same instance.
     */
    @Override
    public AdInfo commonParams() {
        return this;
    }

    @Override
    public void updateTheme(int theme) {
        ThemeUtils.applyTheme(this, theme);
    }
}

/*
 * Waits for the system to report a first install of the ad's package, then notifies the listener,
 * reports install completion and stops listening. The constructor registers on the application
 * context and schedules a five-minute timeout on the main handler. Whichever comes first, a
 * matching broadcast or the timeout, calls unregister, whose body runs once and cancels the other
 * path.
 */
package com.bririvan.sdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.track.EventReporter;
import com.bririvan.sdk.util2.Logger;

import java.util.List;

/**
 * 监听APP安装
 */
public class InstallReceiver extends BroadcastReceiver {

    public Context context;
    public BidResponse.SeatBid.Ad seatBid;
    public List<String> installList;
    public AdTrackInfo listener;
    public Runnable timeoutTask;
    public volatile boolean registered = false;
    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    private static final long TIMEOUT_MS = 5 * 60 * 1000L;

    public InstallReceiver(Context context, BidResponse.SeatBid.Ad seatBid, List<String> installList, AdTrackInfo listener) {
        try {
            // With a missing argument nothing is registered and registered stays false, so a later
            // unregister does nothing.
            if (context == null || seatBid == null) {
                Logger.logError("Acme->APP安装监听广播注册失败,参数为空");
                return;
            }
            // The application context lives as long as the process, so the registration is not
            // tied to the caller's lifecycle.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.seatBid = seatBid;
            this.installList = installList;
            this.listener = listener;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            // Package-added broadcasts carry a package: URI, so the filter must name that scheme
            // to match them.
            filter.addDataScheme("package");
            this.context.registerReceiver(this, filter);
            // Set only after registerReceiver returns, so a failed registration leaves no timeout
            // and nothing to unregister.
            this.registered = true;
            //设置超时反注册
            timeoutTask = () ->
                    this.onTimeout();
            SdkExecutors.getMainHandler().postDelayed(timeoutTask, TIMEOUT_MS);
            Logger.logDebug("======Acme->APP安装监听广播注册完成======");
        } catch (Throwable e) {
            Logger.logError("Acme->APP安装监听广播注册异常 : " + e);
        }
    }

    /** 超时未命中,自己实现反注册 */
    private void onTimeout() {
        Logger.logError("Acme->APP安装监听广播超时未命中,自动反注册");
        unregister();
    }

    /**
     * 反注册广播
     */
    public final synchronized void unregister() {
        try {
            // The synchronized check-and-clear lets the timeout and onReceive both call this while
            // the receiver is unregistered only once.
            if (!registered) return;
            registered = false;
            if (timeoutTask != null) {
                SdkExecutors.getMainHandler().removeCallbacks(timeoutTask);
                timeoutTask = null;
            }
            if (context != null) {
                context.unregisterReceiver(this);
            }
            Logger.logError("Acme->APP安装监听广播已反注册");
        } catch (Throwable e) {
            Logger.logError("Acme->APP安装监听广播反注册异常 : " + e);
        }
    }

    /**
     * 接收广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null || seatBid == null) {
                return;
            }
            Logger.logDebug("Acme->APP安装监听收到广播 : " + intent);
            String action = intent.getAction();
            if (!Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                return;
            }
            // EXTRA_REPLACING is true when an installed app is updated; only first installs count.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (replacing) {
                return;
            }
            String downloadPkg = intent.getDataString();
            // getDataString yields e.g. "package:com.example.app", so the ad's package name gets
            // the same prefix for an exact match.
            String appPkg = "package:" + seatBid.getPackageName();
            if (!appPkg.equals(downloadPkg)) {
                return;
            }
            Logger.logDebug("Acme->APP安装广播监测到 " + seatBid.getAppName() + " ->已安装完成");
            if (listener != null) {
                listener.onInstallComplete();
            }
            // 上报安装完成
            EventReporter.reportInstallComplete(installList);
            unregister();
        } catch (Throwable e) {
            Logger.logError("广播接收处理异常 : " + e);
        }
    }
}

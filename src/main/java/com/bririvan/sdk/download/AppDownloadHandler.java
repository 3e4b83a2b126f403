/*
 * Downloads an APK into the SDK download directory, shows its progress in a notification, and on
 * completion renames the temp file and opens the installer. Each start method fills this handler's
 * fields, shows a preparing notification, then starts a DownloadTask whose callbacks arrive on
 * another thread; progress, finish and listener calls are posted back through this Handler.
 * postFinish routes both outcomes into updateFinishedNotification, which drops the URL from the
 * shared downloadingApps list, informs the listener and rewrites the notification. The fields hold
 * one download, so starting a second download on the same instance overwrites the first one's
 * state.
 */
package com.bririvan.sdk.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.track.EventReporter;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.FileUriHelper;
import com.bririvan.sdk.util2.Logger;
import com.bririvan.sdk.util2.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App下载任务处理
 */
public class AppDownloadHandler extends Handler {
    public Context context;
    public String title;
    public String downloadKey;
    /**
     * Points at the .apk.temp target until renameTempFile succeeds, then at the renamed .apk;
     * cancelDownload deletes whatever it points to at that moment.
     */
    public File file;
    /**
     * Used as the notification id, as the channel id in string form, and as the PendingIntent
     * request code.
     */
    public int notificationId;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManagerCompat notificationManager;
    /**
     * Highest percentage seen for the current download; onProgress ignores values not above it, so
     * the notification is rebuilt only when the percentage rises.
     */
    public int progress = 0;

    /**
     * Shared by all instances: DownloadTask adds the URL when its thread runs, and
     * updateFinishedNotification removes it for either outcome.
     */
    public static List<String> downloadingApps = new ArrayList<>();

    /**
     * Ad-driven download: reports event 4 at start and 5 on success, forwards download events to
     * callback, and after a successful rename posts reportInstall and onInstallStart.
     */
    public void startDownload(Context context, BidResponse.SeatBid.Ad appInfo, AdTrackInfo callback) {
        try {
            this.context = context;
            String appName = appInfo.getAppName();
            this.downloadKey = appInfo.getDownloadUrl();
            // An empty app name falls back to the current time in milliseconds, so the file and
            // notification still get a title.
            this.title = TextUtils.isEmpty(appName) ? "" + System.currentTimeMillis() : appName;

            progress = 0;
            // The .temp suffix marks an unfinished file; renameTempFile strips it only after the
            // whole body is written, so a partial file never carries the .apk name.
            String fileName = toFileName(this.title) + ".apk.temp";

            notificationId = CommonUtils.randomInt10000();
            // Must run after title and notificationId are set, since both feed the channel and the
            // notification.
            showPreparingNotification();
            Logger.logDebug(fileName + " 开始下载,notificationId = " + notificationId);
            CommonUtils.showToast(context, "开始下载");

            EventReporter.reportEventTrack(appInfo, 4);

            //下载文件
            this.file = new File(StorageUtils.getDownloadDir(context), fileName);
            // This listener is called on OkHttp's callback thread, so work that touches the
            // notification or the caller's listener is posted to this Handler.
            DownloadTask downloadTask = new DownloadTask(context, file, downloadKey, downloadingApps, new AdTrackInfo() {

                @Override
                public void onDownloadStart() {
                    if (callback != null) {
                        callback.onDownloadStart();
                    }
                }

                @Override
                public void onProgress(int progress) {
                    // 只有当进度真的发生变化时才更新
                    if (progress > AppDownloadHandler.this.progress) {
                        AppDownloadHandler.this.progress = progress;
                        // The posted lambda reads the field when it runs, not this call's value,
                        // so if several updates queue up each may show the latest, higher
                        // percentage.
                        AppDownloadHandler.this.post(() -> {
                            if (callback != null) {
                                callback.onProgress(AppDownloadHandler.this.progress);
                            }
                            updateNotificationProgress(AppDownloadHandler.this.progress);
                        });
                    }
                }

                @Override
                public void onDownloadSuccess() {
                    try {
                        Logger.logDebug("apk下载完成,filePath= " + file.getAbsolutePath());
                        EventReporter.reportEventTrack(appInfo, 5);
                        // If the rename fails the download counts as failed and the installer is
                        // not opened.
                        if (renameTempFile()) {
                            // Posted before postFinish, so on the handler thread the install
                            // report runs first, then the finish notification with listener
                            // success, and onInstallStart last.
                            AppDownloadHandler.this.post(() -> reportInstall(appInfo, callback));

                            //处理跳转
                            Uri uri = FileUriHelper.getUri(AppDownloadHandler.this.context, file);
                            Logger.logWarn("文件名称修改完成, uri= " + uri);
                            postFinish(true, uri, callback);
                            if (callback != null) {
                                AppDownloadHandler.this.post(callback::onInstallStart);
                            }
                            Intent intent = CommonUtils.buildInstallIntent(uri);
                            try {
                                // The installer is started directly on the download callback
                                // thread, not via the Handler; if it cannot open, the error is
                                // only logged and the success already posted stands.
                                AppDownloadHandler.this.context.startActivity(intent);
                            } catch (Throwable e) {
                                Logger.logError(title + "安装异常 : " + e);
                            }
                        } else {
                            Logger.logError(fileName + " 重命名失败,安装失败");
                            postFinish(false, null, callback);
                        }
                    } catch (Throwable e) {
                        Logger.logError(title + "安装异常 : " + e);
                        // Any exception in the success path, including from getUri, reports
                        // failure; the downloaded file is kept, since cancelDownload is not called
                        // here.
                        postFinish(false, null, callback);
                    }
                }

                @Override
                public void onDownloadFailed() {
                    // A task failure posts the failed state and deletes the partial temp file.
                    cancelDownload(callback);
                }

                // DownloadTask never calls the install events on this listener; install start is
                // signalled from onDownloadSuccess instead.
                @Override
                public void onInstallStart() {

                }

                @Override
                public void onInstallComplete() {

                }
            });
            downloadTask.start();
        } catch (Throwable e) {
            Logger.logError(this.title + ".apk 下载异常 : " + e);
            // A failure before the task starts also lands here; file may still be null, which
            // cancelDownload checks for.
            cancelDownload(callback);
        }
    }

    /**
     * 将名称转换为下载目录下的单层文件名
     */
    private static String toFileName(String name) {
        // Both slash styles and the platform separator become underscores, so the title stays one
        // path segment, e.g. "a/b\c" becomes "a_b_c".
        return name.replace(File.separatorChar, '_').replace('/', '_').replace('\\', '_');
    }

    private void reportInstall(BidResponse.SeatBid.Ad appInfo, AdTrackInfo callback) {
        EventReporter.reportInstallBudget(context, appInfo, callback);
    }

    /**
     * 下载指定地址的apk
     */
    public void startNamedDownload(Context context, String name, String url) {
        // Same flow as startDownload without a listener or tracking: no start or success events,
        // no install report, and postFinish gets null, so only the notification changes.
        try {
            this.context = context;
            this.downloadKey = url;
            this.title = TextUtils.isEmpty(name) ? "" + System.currentTimeMillis() : name;

            progress = 0;
            String fileName = toFileName(this.title) + ".apk.temp";

            notificationId = CommonUtils.randomInt10000();
            showPreparingNotification();
            Logger.logDebug(fileName + " 开始下载,notificationId = " + notificationId);
            CommonUtils.showToast(context, "开始下载");

            //下载文件
            this.file = new File(StorageUtils.getDownloadDir(context), fileName);
            DownloadTask downloadTask = new DownloadTask(context, file, downloadKey, downloadingApps, new AdTrackInfo() {

                @Override
                public void onDownloadStart() {
                }

                @Override
                public void onProgress(int progress) {
                    // 只有当进度真的发生变化时才更新
                    if (progress > AppDownloadHandler.this.progress) {
                        AppDownloadHandler.this.progress = progress;
                        // Same deferred read of the field as in startDownload.
                        AppDownloadHandler.this.post(() -> updateNotificationProgress(AppDownloadHandler.this.progress));
                    }
                }

                @Override
                public void onDownloadSuccess() {
                    try {
                        Logger.logDebug("apk下载完成,filePath= " + file.getAbsolutePath());
                        if (renameTempFile()) {

                            //处理跳转
                            Uri uri = FileUriHelper.getUri(AppDownloadHandler.this.context, file);
                            Logger.logWarn("文件名称修改完成, uri= " + uri);
                            // The finish notification is queued before the installer is opened on
                            // this thread.
                            postFinish(true, uri, null);

                            Intent intent = CommonUtils.buildInstallIntent(uri);
                            try {
                                AppDownloadHandler.this.context.startActivity(intent);
                            } catch (Throwable e) {
                                Logger.logError(title + "安装异常 : " + e);
                            }
                        } else {
                            Logger.logError(fileName + " 重命名失败,安装失败");
                            postFinish(false, null, null);
                        }
                    } catch (Throwable e) {
                        Logger.logError(title + "安装异常 : " + e);
                        postFinish(false, null, null);
                    }
                }

                @Override
                public void onDownloadFailed() {
                    cancelDownload(null);
                }

                @Override
                public void onInstallStart() {

                }

                @Override
                public void onInstallComplete() {

                }
            });
            downloadTask.start();
        } catch (Throwable e) {
            Logger.logError(this.title + ".apk 下载异常 : " + e);
            cancelDownload(null);
        }
    }

    /**
     * 取消下载
     */
    public final void cancelDownload(AdTrackInfo callback) {
        // The failed state is posted before the file is deleted, so the notification and listener
        // update whatever deletion does.
        postFinish(false, null, callback);
        // file is null when startup failed before the path was set.
        if (file != null && file.exists()) {
            file.delete();
            Logger.logError("app下载失败,文件已删除");

        }
    }

    /**
     * 展示准备下载通知
     */
    public void showPreparingNotification() {
        try {
            // 创建/获取渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a channel is required; each download creates its own low-importance
                // channel, named after the title, with the notification id as channel id.
                NotificationChannel channel = new NotificationChannel("" + notificationId, title, NotificationManager.IMPORTANCE_LOW);
                NotificationManager service = context.getSystemService(NotificationManager.class);
                if (service != null) {
                    service.createNotificationChannel(channel);
                }
            }

            // Starts with an empty determinate bar, max 100, that updateNotificationProgress
            // fills.
            notificationBuilder = new NotificationCompat.Builder(context, "" + notificationId)
                    .setSmallIcon(R.drawable.dm_ads_img_download_small_icon)
                    .setContentTitle(title)
                    .setContentText("准备下载")
                    .setProgress(100, 0, false)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Throwable e) {
            // If setup fails, builder or manager may stay null, and later progress and finish
            // updates are then skipped.
            Logger.logError("下载通知创建异常: " + e);
        }
    }

    /**
     * 更新下载进度 （进度条形式）
     */
    public final void updateNotificationProgress(int progress) {
        // Does nothing when showPreparingNotification did not set both fields; otherwise rebuilds
        // and re-posts under the same id, replacing the shown notification.
        if (notificationManager != null && notificationBuilder != null) {
            notificationBuilder.setContentText("已下载 " + progress + "%")
                    .setProgress(100, progress, false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * finish
     */
    public final void postFinish(boolean success, Uri uri,AdTrackInfo callback) {
        // Always deferred to the handler thread, so the finish update is queued behind any
        // progress posts already waiting and callers on the download thread never touch the
        // listener or notification directly.
        post(() -> updateFinishedNotification(callback, success, uri));
    }

    /**
     * update finish state
     */
    private void updateFinishedNotification(AdTrackInfo callback, boolean success, Uri uri) {
        if (downloadingApps != null) {
            // Frees the URL in the shared list for success and failure alike.
            downloadingApps.remove(downloadKey);
        }
        // 1. 通知回调
        if (callback != null) {
            if (success) {
                callback.onDownloadSuccess();
            } else {
                callback.onDownloadFailed();
            }
        }
        // 2. 更新通知栏状态
        if (notificationBuilder != null && notificationManager != null) {
            String status;
            if (success) {
                // A tap-to-install action is added only when a URI exists; a success without a URI
                // just shows the completed text.
                if (context != null && uri != null) {
                    Intent installIntent = CommonUtils.buildInstallIntent(uri);
                    int flags;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        // FLAG_IMMUTABLE exists from API 23 on; FLAG_CANCEL_CURRENT drops any
                        // earlier pending intent with the same request code, and FLAG_ONE_SHOT
                        // lets it fire once.
                        flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                    } else {
                        flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT;
                    }

                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            context,
                            notificationId,
                            installIntent,
                            flags
                    );
                    status = "下载完成，点击安装";
                    // 设置Intent和自动取消
                    notificationBuilder.setContentIntent(pendingIntent)
                            .setAutoCancel(true);
                } else {
                    status = "下载完成";
                }
            } else {
                status = "下载失败，请稍后重试";
            }
            // The bar is set full for failure too, so the failure text shows beside a full bar.
            notificationBuilder.setContentText(status)
                    .setProgress(100, 100, false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        } else {
            Logger.logError("通知为空,无法设置下载完成状态");
        }
    }

    /**
     * 移除后缀
     */
    public final boolean renameTempFile() {
        if (file != null) {
            String filePath = file.getAbsolutePath();
            // Strips the 5-character ".temp", e.g. /dl/Game.apk.temp becomes /dl/Game.apk. A path
            // without it counts as success untouched; a null file, failed rename or missing target
            // returns false and file keeps its old path.
            if (filePath.endsWith(".temp")) {
                filePath = filePath.substring(0, filePath.length() - 5);
                File newFile = new File(filePath);
                boolean renameResult = file.renameTo(newFile);
                Logger.logWarn(file.getName() + " 重命名结果: " + renameResult);
                if (renameResult) {
                    if (newFile.exists()) {
                        file = newFile;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

}

/*
 * Runs APK downloads as a started Android service. Requests arrive either as start intents, where
 * only the "add" state is acted on, or as ACTION_RECEIVER broadcasts carrying any state, and both
 * go to handleAction, which finds or creates a DownloadTask keyed by URL. Every task reports back
 * through the shared mTaskListener, which updates the task's notification, forwards progress to
 * the static listener, and drops the task on error, cancel or completion. A finished download is
 * opened with the system package installer. onCreate must run first, since it builds the task
 * list, registers the receiver, creates the notification channel and restores tasks saved under
 * PREF_KEY_DATA.
 */
package com.evveza.adreader.service.download.apk;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ma.my.m9.chapterlist.ToastHelper;
import app.core.base.module.download.apk.DownloadNotifier;
import app.core.base.module.download.apk.DownloadTask;
import app.config3.JsonUtils;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    /**
     * Storage key for the JSON list of ApkTaskData that restoreTasks reads; startServiceIfPending
     * treats a non-empty value as pending downloads.
     */
    private static final String PREF_KEY_DATA = "DownloadApkServiceData";
    /**
     * Action of the in-app broadcast that carries url, title and state extras; the same string is
     * handed to every DownloadNotifier.
     */
    private static final String ACTION_RECEIVER = "com.evveza.adreader.DownloadService.Receiver";
    private DownloadReceiver mReceiver;

    /**
     * Tasks known to the service, matched by URL; created in onCreate, added through addTask and
     * removed through removeTaskInternal, both synchronized on the service.
     */
    private List<DownloadTask> mTasks;
    private final String mChannelId = "com.evveza.adreader.downloadapk1";
    private final String mChannelName = "com.evveza.adreader.downloadapk";
    /**
     * Static, so one listener serves the whole process and stays set until setProgressListener is
     * called again.
     */
    private static DownloadService.ProgressListener sProgressListener;

    public static void setProgressListener(ProgressListener listener) {
        DownloadService.sProgressListener = listener;
    }


    public DownloadService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mTasks = new ArrayList<>();
        mReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RECEIVER);
        // From Android 13 the platform overload takes RECEIVER_NOT_EXPORTED directly; older
        // releases go through ContextCompat, so the receiver is registered as not exported on
        // every release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // Channels exist only from Android 8; the channel is built silent and without vibration,
        // so the repeated progress updates posted to it make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(mChannelId, mChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(false);//设置开不开启标志点
            notificationChannel.setBypassDnd(false);
            notificationChannel.setSound(Uri.EMPTY, null);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});//震动
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).getNotificationChannels();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).deleteNotificationChannel(mChannelId);//如果已存在这个渠道，先删除
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        }

        // Runs after the channel is set up because restored tasks get notifiers bound to
        // mChannelId.
        restoreTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes when the system restarts this START_STICKY service, and then only
        // the tasks restored in onCreate run. An intent without state "add", such as the one from
        // startServiceIfPending, likewise does nothing here.
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            String state = intent.getStringExtra("state");
            if ("add".equals(state))
                handleAction(url, title, state);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Appends without checking for a task with the same URL; handleAction does that lookup before
     * it calls createTask.
     */
    private synchronized void addTask(DownloadTask newTask) {
        mTasks.add(newTask);
        flushTasks();
    }

    /**
     * Shared by every task; each callback receives the task, so one listener can update the right
     * notification and list entry.
     */
    private DownloadTask.TaskListener mTaskListener = new DownloadTask.TaskListener() {
        @Override
        public void onNetworkError(DownloadTask task) {
            showToastMessage("下载失败，请检测网络！");
        }

        @Override
        public void onError(DownloadTask task) {
            showToastMessage("下载发生错误");
            removeTaskInternal(task);
        }

        @Override
        public void onProgress(DownloadTask task, int progress) {
            // Posts a running (not paused) notification at the new progress before the value
            // reaches sProgressListener.
            task.getNotifier().update(DownloadService.this,
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE),
                    task.getNotificationId(),
                    progress, false);
            flushTasks();
            reportProgress(task, progress);
        }

        @Override
        public void onCancelled(DownloadTask task) {
            removeTaskInternal(task);
            task.getNotifier().clear((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        }

        @Override
        public void onCompleted(DownloadTask task, String apkUrl) {
            // Launches the installer first, then clears the notification and removes the task from
            // mTasks.
            installApk(apkUrl);
            task.getNotifier().clear((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
            removeTaskInternal(task);
        }

        @Override
        public void onPaused(DownloadTask task, int progress) {
            task.getNotifier().update(DownloadService.this,
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE),
                    task.getNotificationId(),
                    progress, true);
            flushTasks();
        }
    };

    /**
     * The task keeps the given notificationId, which is 0 from both callers, while its notifier is
     * built with url.hashCode(), so different URLs get different notifier ids unless their hashes
     * collide. With paused true the task is created but held, which is how restoreTasks brings
     * back paused downloads.
     */
    private void createTask(String url, String title, int notificationId, boolean paused) {
        DownloadTask task = new DownloadTask(url, title, mTaskListener, notificationId);
        task.setNotifier(new DownloadNotifier(getApplicationContext(), url, url.hashCode(), mChannelId, mChannelName, ACTION_RECEIVER));
        addTask(task);
        if (!paused)
            task.start();
        else
            task.pause();
    }

    /**
     * url must be non-null, because the lookup calls url.equals; the first task with an equal URL
     * is the one used.
     */
    private synchronized void handleAction(String url, final String title, String state) {
        DownloadTask task = null;
        for (DownloadTask item : mTasks) {
            if (url.equals(item.getUrl())) {
                task = item;
                break;
            }
        }
        // An existing task for the URL is resumed rather than duplicated; adding the same URL
        // twice leaves one task in mTasks.
        if ("add".equals(state)) {
            if (task != null)
                task.resume();
            else {
                createTask(url, title, 0, false);
            }
            showToastMessage(title + "开始下载");
            flushTasks();
        } else if (task == null) {
            return;
        }
        if ("paused".equals(state)) {
            task.getNotifier().update(this,
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE),
                    task.getNotificationId(),
                    30, true);
            task.pause();
        } else if ("continue".equals(state)) {
            task.resume();
            task.getNotifier().update(this,
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE),
                    task.getNotificationId(),
                    30, false);
        } else if ("cancel".equals(state)) {
            // Only asks the task to stop; removal from mTasks and clearing the notification follow
            // in onCancelled.
            task.cancel();
        }
    }

    /**
     * Starts the service only when saved task data is non-empty. The intent has no extras, so the
     * work done is the restore in onCreate; a failed start is printed and swallowed.
     */
    public static void startServiceIfPending(Activity context) {
        String content = JsonUtils.getString(PREF_KEY_DATA, "");
        if (content == null || content.length() <= 0)
            return;
        Intent downloadService = new Intent(context, DownloadService.class);
        try {
            context.startService(downloadService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startDownload(Context context, String url, String title) {
        Intent startIntent = new Intent(context, DownloadService.class);
        startIntent.putExtra("url", url);
        startIntent.putExtra("title", title);
        startIntent.putExtra("state", "add");

        try {
            context.startService(startIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the static listener before starting, so it replaces any earlier listener for all
     * downloads, not just this URL.
     */
    public static void startDownloadWithListener(Context context, String url, String title, ProgressListener progressListener) {
        Intent startIntent = new Intent(context, DownloadService.class);
        startIntent.putExtra("url", url);
        startIntent.putExtra("title", title);
        startIntent.putExtra("state", "add");
        setProgressListener(progressListener);
        try {
            context.startService(startIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void installApk(String apkUrl) {
        makeExecutable(apkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from a Service context, not from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (android.os.Build.VERSION.SDK_INT >= 24) {
            File file = new File(apkUrl);
            Uri contentUri = FileProvider.getUriForFile(this, JsonUtils.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkUrl)), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Receives ACTION_RECEIVER broadcasts and passes any state to handleAction, whereas
     * onStartCommand forwards only "add".
     */
    public class DownloadReceiver extends BroadcastReceiver {
        private DownloadReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra("state");
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            if (ACTION_RECEIVER.equals(intent.getAction()))
                handleAction(url, title, state);
        }
    }

    private void makeExecutable(String fileName) {
        String command = "chmod 777 " + fileName;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shape of each saved entry that restoreTasks reads through Gson; the progress field is not
     * used when tasks are recreated.
     */
    public class ApkTaskData {
        private ApkTaskData() {
        }

        public String title;
        public String url;
        public boolean paused;
        public int progress;
    }

    /**
     * Recreates every saved entry as a task with notificationId 0, started or held according to
     * its paused flag. If fromJson yields null the restore stops.
     */
    private void restoreTasks() {
        String content = JsonUtils.getString(PREF_KEY_DATA, "");
        List<ApkTaskData> tasks = (List<ApkTaskData>) JsonUtils
                .fromJson(content, new TypeToken<List<ApkTaskData>>() {
                }.getType());
        if (tasks == null)
            return;
        for (ApkTaskData data : tasks) {
            createTask(data.url, data.title, 0, data.paused);
        }
    }

    private synchronized void flushTasks() {
    }

    /**
     * An exception during removal is printed and swallowed, so it does not propagate into the task
     * callback that called this.
     */
    private synchronized void removeTaskInternal(DownloadTask task) {
        try {
            mTasks.remove(task);
            flushTasks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToastMessage(String content) {
        try {
            // Any exception from ToastHelper is caught and printed, so a failed toast never
            // interrupts the caller.
            ToastHelper.show(this, content, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int progress from onProgress is widened to float here; nothing happens when no listener
     * is set.
     */
    private void reportProgress(final DownloadTask task, final float progress) {
        if (sProgressListener != null) {
            String url = task.getUrl();
            sProgressListener.onProgress(url, progress);
        }
    }

    /**
     * Called once per onProgress callback with the task's URL, so a single listener can tell
     * concurrent downloads apart.
     */
    public interface ProgressListener {
        void onProgress(String url, float progress);
    }
}

package app.core.base.module.download.apk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The notification of one apk download: progress bar, and a pause/continue and a cancel button.
 * The buttons broadcast the receiver action with the url and the new state ("paused", "continue",
 * "cancel"), which the download service's receiver acts on.
 */
public class DownloadNotifier {

    private final Context context;
    private final String url;
    /**
     * Distinguishes the buttons' pending intents of different downloads.
     */
    private final int requestCode;
    private final String channelId;
    private final String channelName;
    private final String receiverAction;
    /**
     * The id the notification was last posted under; -1 before the first update.
     */
    private int postedId = -1;

    public DownloadNotifier(Context context, String url, int requestCode, String channelId, String channelName, String receiverAction) {
        this.context = context;
        this.url = url;
        this.requestCode = requestCode;
        this.channelId = channelId;
        this.channelName = channelName;
        this.receiverAction = receiverAction;
    }

    /**
     * Posts (or replaces) the notification under notificationId, showing progress (0 to 100) and
     * the button that fits the paused state.
     */
    public synchronized void update(Context context, NotificationManager manager, int notificationId, int progress, boolean paused) {
        if (manager == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(paused ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                .setContentTitle(paused ? "下载已暂停" : "正在下载")
                .setContentText(progress + "%")
                .setSubText(channelName)
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(!paused)
                .setSound(null)
                .setVibrate(new long[]{0});
        if (paused) {
            builder.addAction(0, "继续", action("continue", 1));
        } else {
            builder.addAction(0, "暂停", action("paused", 2));
        }
        builder.addAction(0, "取消", action("cancel", 3));
        if (postedId != -1 && postedId != notificationId) {
            manager.cancel(postedId);
        }
        manager.notify(notificationId, builder.build());
        postedId = notificationId;
    }

    /**
     * Removes the notification, if one was posted.
     */
    public synchronized void clear(NotificationManager manager) {
        if (manager == null || postedId == -1) {
            return;
        }
        manager.cancel(postedId);
        postedId = -1;
    }

    private PendingIntent action(String state, int slot) {
        Intent intent = new Intent(receiverAction);
        // The service's receiver is not exported; the broadcast must name this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("url", url);
        intent.putExtra("state", state);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode * 4 + slot, intent, flags);
    }
}

package app.core.base.module.download.apk;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.HttpEngine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Resumable download of one apk into the app's "apk" files directory. The transfer runs on the
 * background executor; a pause or cancel takes effect at the next chunk. A file already partly on
 * disk is continued with a Range request.
 */
public class DownloadTask {

    public interface TaskListener {
        void onNetworkError(DownloadTask task);

        void onError(DownloadTask task);

        void onProgress(DownloadTask task, int progress);

        void onCancelled(DownloadTask task);

        void onCompleted(DownloadTask task, String apkUrl);

        void onPaused(DownloadTask task, int progress);
    }

    private final String url;
    private final String title;
    private final TaskListener listener;
    private final int notificationId;
    private DownloadNotifier notifier;

    private volatile boolean paused;
    private volatile boolean cancelled;
    /**
     * True while a transfer is on the executor.
     */
    private boolean running;
    private int progress;

    public DownloadTask(String url, String title, TaskListener listener, int notificationId) {
        this.url = url;
        this.title = title;
        this.listener = listener;
        this.notificationId = notificationId;
    }

    public String getUrl() {
        return url;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public DownloadNotifier getNotifier() {
        return notifier;
    }

    public void setNotifier(DownloadNotifier notifier) {
        this.notifier = notifier;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        paused = false;
        cancelled = false;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        download();
                    }
                });
    }

    public void pause() {
        paused = true;
    }

    /**
     * Continues a paused task; does nothing while the transfer is still running.
     */
    public void resume() {
        start();
    }

    /**
     * Stops the task and removes its partial file. A task that is not transferring reports the
     * cancel at once; a running one at its next chunk.
     */
    public void cancel() {
        boolean idle;
        synchronized (this) {
            cancelled = true;
            idle = !running;
        }
        if (idle) {
            file().delete();
            listener.onCancelled(this);
        }
    }

    /**
     * The apk's place on disk: the same url always maps to the same file, so a later task continues
     * it.
     */
    private File file() {
        Context context = EvveZaApplication.getContext();
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, Math.abs(url.hashCode()) + ".apk");
    }

    private void download() {
        File file = file();
        try {
            long offset = file.exists() ? file.length() : 0;
            Request request = new Request.Builder()
                    .url(url)
                    .header("RANGE", "bytes=" + offset + "-")
                    .build();
            try (Response response = HttpEngine.getInstance().getOkHttpClient().newCall(request).execute()) {
                // 416: nothing left past the bytes already on disk.
                if (response.code() == 416) {
                    finished(file);
                    return;
                }
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    failed(false);
                    return;
                }
                // A server that ignores the range sends the whole file (200): start over.
                if (response.code() != 206) {
                    offset = 0;
                }
                long length = body.contentLength();
                long total = length < 0 ? -1 : offset + length;
                try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(offset);
                    out.seek(offset);
                    long done = offset;
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        if (cancelled || paused) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            int percent = (int) (done * 100 / total);
                            if (percent > progress && percent < 100) {
                                progress = percent;
                                listener.onProgress(this, percent);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            failed(true);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            failed(false);
            return;
        }
        if (cancelled) {
            stopped();
            file.delete();
            listener.onCancelled(this);
        } else if (paused) {
            stopped();
            listener.onPaused(this, progress);
        } else {
            finished(file);
        }
    }

    private synchronized void stopped() {
        running = false;
    }

    private void finished(File file) {
        stopped();
        progress = 100;
        listener.onProgress(this, 100);
        listener.onCompleted(this, file.getAbsolutePath());
    }

    private void failed(boolean network) {
        stopped();
        if (network) {
            listener.onNetworkError(this);
        } else {
            listener.onError(this);
        }
    }
}

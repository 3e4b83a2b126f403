/*
 * Downloads one file over HTTP into the app's external files directory, resuming from whatever
 * part is already on disk. start checks storage, guards against a second concurrent run with the
 * running flag, and submits doDownload to a background executor. doDownload sends a Range request,
 * appends the body, and reports progress, pause, cancel, completion or retry to the listener.
 * pause and cancel only set volatile flags that the read loop checks after each chunk.
 */
package ma.my.download.task;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {

    public interface DownloadListener2 {
        // 重试
        public void onRetry(DownloadTask task);

        // 错误
        public void onError(DownloadTask task);

        // 进度
        public void onProgress(DownloadTask task, int progress);

        // 暂停
        public void onPause(DownloadTask task, int progress);

        // 取消
        public void onCancel(DownloadTask task);

        // 完成
        public void onComplete(DownloadTask task, String filePath);
    }

    /**
     * Resolved once when the class loads, so the application context must already exist by then.
     */
    private static final String DOWNLOAD_DIR = EvveZaApplication.getContext().getExternalFilesDir("downloadTTSPath").getAbsolutePath();

    private DownloadListener2 listener;
    private volatile boolean paused = false;
    private volatile boolean cancelled = false;
    /**
     * Last percentage stored by publishProgress. It is seeded from the constructor and is the
     * baseline for the next report.
     */
    private int progress = 0;
    private String url;
    private String fileName;
    private final int state = 0x01;
    /**
     * True means idle and startable. start and doDownload set it false, and doDownload's finally
     * block sets it back, so start and resume do nothing while an attempt is in flight.
     */
    private volatile boolean running;


    public DownloadTask(String url, DownloadListener2 listener, int progress) {
        this.url = url;
        // The name depends only on the URL's hash, so a new task for the same URL finds and
        // resumes the same partial file.
        this.fileName = url.hashCode() + ".tar.gz";
        this.listener = listener;
        this.running = true;
        this.progress = progress;
    }

    /**
     * The no-argument Handler constructor ties this handler to the Looper of the thread that
     * builds the task. Its only job is to call start when the delayed retry message arrives.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            start();
        }
    };

    public static void run2(DownloadTask task) {
        task.doDownload();
    }

    private void doDownload() {
        running = false;
        InputStream inputStream = null;
        RandomAccessFile saveFile = null;
        File file = null;
        try {

            File directory = new File(DOWNLOAD_DIR);
            if (!directory.exists()) {
                directory.mkdir();
            }

            file = new File(DOWNLOAD_DIR, fileName);

            long downloadedLength = 0;
            if (!file.exists()) {
                file.createNewFile();
            } else {
                downloadedLength = file.length();
            }

            Response response = new OkHttpClient().newCall(new Request.Builder()
                    .url(url)
                    // 断点续传，需要客户端设置网络请求的整段数据中需请求哪段数据
                    .addHeader("RANGE", "bytes=" + downloadedLength + "-")
                    .build())
                    .execute();

            if (response != null) {
                // 416：请求的范围已无剩余数据，视为下载完成
                if (response.code() == 416) {
                    response.close();
                    listener.onComplete(this, file.getAbsolutePath());
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code());
                }

                // 获取输入流
                inputStream = response.body().byteStream();
                // Only a 206 reply honours the range. Any other success carries the whole file, so
                // writing restarts at zero and setLength truncates the old data. Example: with
                // 4000 bytes on disk, a 206 with a 6000-byte body gives contentLength 10000. After
                // 1000 more bytes, percent is (1000 + 4000) * 100 / 10000 = 50.
                long contentPosition = response.code() == 206 ? downloadedLength : 0;
                long contentLength = contentPosition + response.body().contentLength();


                // In rwd mode each write reaches storage synchronously, so the file length stays a
                // usable resume offset.
                saveFile = new RandomAccessFile(file, "rwd");
                saveFile.setLength(contentPosition);
                // 指向指定位置，如果存在部分已下载的文件，则指向下载完后的位置继续写
                saveFile.seek(contentPosition);

                byte[] bytes = new byte[1024 * 16]; // 缓存区
                int total = 0;
                int len;

                while ((len = inputStream.read(bytes, 0, bytes.length - 2 * 1024)) > 0) {

                    // A chunk read just before a flag is seen is dropped unwritten. That is
                    // harmless, because the next attempt resumes from the file length.
                    if (cancelled) {
                        listener.onCancel(this);
                        return;
                    } else if (paused) {
                        // 回调暂停
                        listener.onPause(this, progress);
                        return;
                    } else {
                        total += len;
                        saveFile.write(bytes, 0, len); // 写入指定位置断点续传
                        // 计算已下载的百分比
                        if (contentLength > contentPosition) {
                            int percent = (int) ((total + contentPosition) * 100 / contentLength);
                            publishProgress(percent);
                        }
                    }
                }
                // 关闭流
                response.body().close();

                listener.onComplete(this, file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a non-success HTTP status, schedules start again after 30
            // seconds and tells the listener immediately.
            handler.sendEmptyMessageDelayed(1, 30000);
            listener.onRetry(this);

        } finally {
            // Reset first so that the delayed retry, start or resume can run again. A cancelled
            // task also has its partial file deleted below.
            running = true;
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (saveFile != null) {
                    saveFile.close();
                }
                if (cancelled && file != null) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void publishProgress(int progress) {
        if (this.listener == null) {
            return;
        }
        // Zero is ignored and 100 is always reported. Other values are reported and stored only
        // when more than one point above the stored value: after 10, a value of 11 is dropped and
        // 12 is sent. A value dropped while paused reports onPause instead.
        if (progress != 0) {
            if (progress == 100) {
                this.listener.onProgress(this, 100);
            } else if ((progress - this.progress) > 1) {
                this.progress = progress;
                this.listener.onProgress(this, progress);
            } else if (this.paused) {
                this.listener.onPause(this, progress);
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Has no effect while an attempt is running. Otherwise it clears the pause flag and starts a
     * new attempt from the saved file length.
     */
    public void resume() {
        if (!running) {
            return;
        }
        paused = false;
        start();
    }

    /**
     * Synchronized together with the running check, so two concurrent calls cannot both submit the
     * task. The saved progress is reported before the background attempt begins.
     */
    public synchronized void start() {

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            listener.onError(this);
            return;
        }

        if (!running) {
            return;
        }

        running = false;

        listener.onProgress(this, this.progress);

        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        DownloadTask.run2(DownloadTask.this);
                    }
                });
    }

    public String getUrl() {
        return url;
    }

}

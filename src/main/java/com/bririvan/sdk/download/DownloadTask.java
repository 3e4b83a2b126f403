/*
 * Runs one HTTP GET for an APK and streams the body into a file, reporting start, percentage
 * progress and the outcome through an AdTrackInfo. run() records the URL in the shared list,
 * builds an OkHttp client and enqueues the call, so this thread ends quickly and the transfer runs
 * on an OkHttp thread. When a callback is set, each failure path (request setup, network error,
 * non-2xx status, missing body, or an exception while writing) ends in onDownloadFailed, and
 * success is reported only after the whole body is written.
 */
package com.bririvan.sdk.download;

import android.content.Context;

import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.Logger;
import com.evveza.common.http.HostSetting;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

/**
 * 下载apk任务
 */
public class DownloadTask extends Thread{
    public Context context;
    public File file;
    public String url;
    public List<String> urlList;
    public AdTrackInfo callback;

    public DownloadTask(Context context, File file, String url,List<String> urlList, AdTrackInfo callback) {
        this.context = context;
        this.file = file;
        this.url = url;
        this.urlList = urlList;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (urlList != null) {
                // Added before the request is built; AppDownloadHandler removes it when the finish
                // is posted.
                urlList.add(url);
            }
            // A new client is built per download, with HostSetting's interceptor applied to this
            // request.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostSetting.interceptor()).build();
            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", CommonUtils.getUserAgent(context))
                    .build();
            Call call = client.newCall(request);
            // Asynchronous: run() returns right after enqueue, and the methods below run on an
            // OkHttp thread.
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.logError("下载app失败: " + e);
                    if (callback != null) {
                        callback.onDownloadFailed();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // 退出时关闭响应
                    try (Response autoClosed = response) {
                        // 如果响应不成功或为空，则直接返回
                        if (response == null || !response.isSuccessful()) {
                            if (callback != null) {
                                callback.onDownloadFailed();
                            }
                            return;
                        }

                        ResponseBody body = response.body();
                        if (body == null) {
                            if (callback != null) {
                                callback.onDownloadFailed();
                            }
                            return;
                        }
                        // Okio.sink(File) writes from the start of the file, so an existing file
                        // at this path is overwritten.
                        try (Sink sink = Okio.sink(file);
                             BufferedSource source = body.source()) {
                            // 2. 获取文件总大小
                            long contentLength = body.contentLength();
                            long downloadedBytes = 0;
                            long bytesRead;
                            Buffer buffer = new Buffer();

                            if (callback != null) {
                                callback.onDownloadStart();
                            }

                            // Moves at most 4096 bytes per step from the body into the buffer and
                            // on to the file; -1 marks the end of the body.
                            while ((bytesRead = source.read(buffer, 4096L)) != -1) {
                                sink.write(buffer, bytesRead);
                                downloadedBytes += bytesRead;
                                if (contentLength > 0 && callback != null) {
                                    // Multiplying before dividing keeps integer precision, e.g.
                                    // 1,500,000 of 2,000,000 bytes gives 75; equal values repeat
                                    // across chunks and the listener filters them.
                                    int progress = (int) ((downloadedBytes * 100) / contentLength);
                                    callback.onProgress(progress);
                                }
                            }

                            if (callback != null) {
                                callback.onDownloadSuccess();
                            }
                        }
                    } catch (Throwable e) {
                        Logger.logError("下载app时onResponse方法出现异常: " + e);
                        if (callback != null) {
                            callback.onDownloadFailed();
                        }
                    }
                }
            });
        } catch (Throwable e) {
            Logger.logError("下载app异常: " + e);
            if (callback != null) {
                callback.onDownloadFailed();
            }
        }
    }
}

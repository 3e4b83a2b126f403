package com.bririvan.sdk.download;

import android.content.Context;

import com.bririvan.sdk.util.c;
import com.bririvan.sdk.util.l;
import com.bririvan.sdk.util.s;
import com.bririvan.sdk.util.t;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.Logger;
import com.bririvan.sdk.v.a0;
import com.bririvan.sdk.v.e;
import com.bririvan.sdk.v.f;
import com.bririvan.sdk.v.u;
import com.bririvan.sdk.v.w;
import com.bririvan.sdk.v.x;
import com.bririvan.sdk.v.z;

import java.io.File;
import java.io.IOException;
import java.util.List;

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
                urlList.add(url);
            }
            u client = new u.b().a();
            x request = new x.a_2()
                    .b(url)
                    .a("User-Agent")
                    .a("User-Agent", CommonUtils.getUserAgent(context))
                    .a();
            e call = client.a(request);
            ((w) call).a(new f() {

                @Override
                public void a(e call, IOException e) {
                    Logger.logError("下载app失败: " + e);
                    if (callback != null) {
                        callback.onDownloadFailed();
                    }
                }

                @Override
                public void a(e call, z response) {
                    // 退出时关闭响应
                    try (z autoClosed = response) {
                        // 如果响应不成功或为空，则直接返回
                        if (response == null || !response.f()) {
                            if (callback != null) {
                                callback.onDownloadFailed();
                            }
                            return;
                        }

                        a0 body = response.a();
                        if (body == null) {
                            if (callback != null) {
                                callback.onDownloadFailed();
                            }
                            return;
                        }
                        try (s sink = l.a(l.a(file));
                             t source = body.c()) {
                            // 2. 获取文件总大小
                            long contentLength = body.b();
                            long downloadedBytes = 0;
                            long bytesRead;
                            c buffer = new c();

                            if (callback != null) {
                                callback.onDownloadStart();
                            }

                            while ((bytesRead = source.b(buffer, 4096L)) != -1) {
                                sink.a(buffer, bytesRead);
                                downloadedBytes += bytesRead;
                                if (contentLength > 0 && callback != null) {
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

package com.bririvan.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.bririvan.sdk.download.DownloadCallback;
import com.bririvan.sdk.util2.Md5Util;
import com.bririvan.sdk.util2.StorageUtils;
import com.evveza.common.http.HostSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Network state and file download of the SDK.
 */
public final class NetworkUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(HostSetting.interceptor())
            .build();

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    /** Downloads url into the SDK's video folder on OkHttp's thread. */
    public static void downloadFile(Context context, String url, DownloadCallback callback) {
        File dir = StorageUtils.getVideoDir(context);
        String fileName = Md5Util.md5(url) + ".mp4";
        Request request = new Request.Builder().url(url).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onDownloadFailure(String.valueOf(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onDownloadFailure("http " + response.code());
                        return;
                    }
                    File file = new File(dir, fileName);
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    callback.onDownloadSuccess(file);
                } catch (Throwable e) {
                    callback.onDownloadFailure(String.valueOf(e));
                }
            }
        });
    }
}

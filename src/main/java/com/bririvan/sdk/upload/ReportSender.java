package com.bririvan.sdk.upload;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bririvan.sdk.network.AdResponseCallback;
import com.bririvan.sdk.util2.Logger;
import com.evveza.common.http.HostSetting;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts SDK reports (protobuf bytes) to the SDK server, asynchronously; the answer body or the
 * failure goes to the callback on OkHttp's thread.
 */
public final class ReportSender {

    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final String REPORT_URL = "https://log.ads.example/report";

    private static final ReportSender INSTANCE = new ReportSender();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(HostSetting.interceptor())
            .build();

    private ReportSender() {
    }

    public static ReportSender getInstance() {
        return INSTANCE;
    }

    /** The client needs no context; kept for callers that set it up before a request. */
    public void init(Context context) {
    }

    public void post(String url, byte[] body, AdResponseCallback callback) {
        send(url, body, callback);
    }

    public void get(String url, AdResponseCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    public void download(String url, AdResponseCallback callback) {
        get(url, callback);
    }

    /** Posts an event report (JSON) to the report endpoint; the answer is only logged. */
    public void send(JSONObject json, final String tag) {
        Request request = new Request.Builder().url(REPORT_URL)
                .post(RequestBody.create(json.toString(), JSON)).build();
        enqueue(request, new AdResponseCallback() {
            @Override
            public void onError(String message) {
                Logger.logError(tag + "report failed: " + message);
            }
        });
    }

    public void send(String url, byte[] body, final AdResponseCallback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(body, PROTOBUF)).build();
        enqueue(request, callback);
    }

    private void enqueue(Request request, final AdResponseCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try (ResponseBody responseBody = response.body()) {
                    if (callback == null) {
                        return;
                    }
                    if (response.isSuccessful() && responseBody != null) {
                        callback.onSuccess(responseBody.bytes());
                    } else {
                        callback.onFailure("http " + response.code());
                    }
                }
            }
        });
    }
}

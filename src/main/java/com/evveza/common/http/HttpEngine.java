package com.evveza.common.http;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client (OkHttp). Every request goes through {@link HostSetting#interceptor()}.
 * Form posts answer on OkHttp's thread with the body text; requests with a tag can be cancelled.
 */
public final class HttpEngine {

    /** Network failure (no answer). */
    public static final int ERROR_NETWORK = -1;

    private static volatile HttpEngine instance;

    private final OkHttpClient client;

    /** Answer of an asynchronous request; requestBean is what the caller handed in with it. */
    public interface ASyncResponseListener {

        void onResponse(Object body, Object requestBean);

        void onFailure(int errorCode, String msg, Object requestBean);
    }

    private HttpEngine() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(HostSetting.interceptor())
                .build();
    }

    public static HttpEngine getInstance() {
        if (instance == null) {
            synchronized (HttpEngine.class) {
                if (instance == null) {
                    instance = new HttpEngine();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Form post with headers. */
    public void postFormASync(Context context, String url, Map<String, String> headers, Map<String, String> params,
                              ASyncResponseListener listener) {
        enqueue(null, url, headers, params, null, listener);
    }

    /** Form post; requestBean comes back in the callback. */
    public void postFormASync(Context context, String url, Map<String, String> params, Object requestBean,
                              ASyncResponseListener listener) {
        enqueue(null, url, null, params, requestBean, listener);
    }

    /** Form post that {@link #cancel(String)} can stop by its tag. */
    public void postFormASyncWithTag(Context context, String tag, String url, Map<String, String> params,
                                     Object requestBean, ASyncResponseListener listener) {
        enqueue(tag, url, null, params, requestBean, listener);
    }

    /** Cancels every queued or running call made with the tag. */
    public void cancel(String tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private void enqueue(String tag, String url, Map<String, String> headers, Map<String, String> params,
                         final Object requestBean, final ASyncResponseListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).post(form.build());
        } catch (IllegalArgumentException e) {
            if (listener != null) {
                listener.onFailure(ERROR_NETWORK, "bad url: " + url, requestBean);
            }
            return;
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(ERROR_NETWORK, e.getMessage(), requestBean);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (listener == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        listener.onResponse(text, requestBean);
                    } else {
                        listener.onFailure(response.code(), response.message(), requestBean);
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onFailure(ERROR_NETWORK, e.getMessage(), requestBean);
                    }
                }
            }
        });
    }
}

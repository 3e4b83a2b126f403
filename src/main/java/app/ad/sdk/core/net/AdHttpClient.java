package app.ad.sdk.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evveza.common.http.HostSetting;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP for the ad layer (OkHttp, through {@link HostSetting#interceptor()}): request bodies, plain
 * GET and POST with a {@link ResponseCallback}, and typed backend requests answered as
 * {@link NewApiResponse} to a {@link NewApiListener}.
 */
public final class AdHttpClient {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType OCTET = MediaType.parse("application/octet-stream");

    /** No answer from the server. */
    public static final int ERROR_NETWORK = -1;
    /** The answer could not be read. */
    public static final int ERROR_PARSE = -2;

    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HostSetting.interceptor())
            .build();

    private AdHttpClient() {
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /**
     * Answer of a GET or POST: the body on success (HTTP 2xx), else the HTTP code (or
     * {@link #ERROR_NETWORK}) and a message. Called on OkHttp's thread.
     */
    public abstract static class ResponseCallback<R, P> {

        public void onSuccess(ResponseBody responseBody) {
        }

        public void onFailure(int code, String msg) {
        }
    }

    // ---------------------------------------------------------------- bodies

    public static RequestBody createRequestBody(String content) {
        return RequestBody.create(content == null ? "" : content, JSON);
    }

    public static RequestBody createRequestBody(byte[] content) {
        return RequestBody.create(content == null ? new byte[0] : content, OCTET);
    }

    public static RequestBody toRequestBody(String json) {
        return createRequestBody(json);
    }

    public static RequestBody toRequestBody(byte[] bytes) {
        return createRequestBody(bytes);
    }

    public static RequestBody buildBody(String json) {
        return createRequestBody(json);
    }

    public static RequestBody createBody(String json) {
        return createRequestBody(json);
    }

    public static RequestBody encodeBody(String json) {
        return createRequestBody(json);
    }

    public static RequestBody wrapBody(String json) {
        return createRequestBody(json);
    }

    public static FormBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.add(e.getKey(), e.getValue());
                }
            }
        }
        return builder.build();
    }

    /** The gzip of the UTF-8 text. */
    public static byte[] gzip(String content) {
        return compressGzip(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] compressGzip(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data == null ? new byte[0] : data);
        } catch (IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- plain requests

    public static void get(Context context, String url, Map<String, String> headers, ResponseCallback callback) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).get();
        } catch (IllegalArgumentException e) {
            fail(callback, ERROR_NETWORK, "bad url: " + url);
            return;
        }
        enqueue(builder, headers, callback);
    }

    public static void post(Context context, String url, Map<String, String> headers, RequestBody body, ResponseCallback callback) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).post(body == null ? createRequestBody("") : body);
        } catch (IllegalArgumentException e) {
            fail(callback, ERROR_NETWORK, "bad url: " + url);
            return;
        }
        enqueue(builder, headers, callback);
    }

    private static void fail(ResponseCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    private static void enqueue(Request.Builder builder, Map<String, String> headers, final ResponseCallback callback) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, ERROR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (callback == null) {
                        return;
                    }
                    if (response.isSuccessful() && body != null) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailure(response.code(), response.message());
                    }
                }
            }
        });
    }

    // ---------------------------------------------------------------- typed backend requests

    /**
     * A backend request whose JSON answer is parsed as type (a NewApiResponse of the data class).
     * post true sends params as a form; false sends a GET with params added to the query. Code 0
     * gives onSuccess(data), anything else onFailure(code, msg). Called on OkHttp's thread.
     */
    public static <T> void request(Context context, String url, Map<String, String> params, boolean post,
                                   final Type type, final NewApiListener<T> listener) {
        Request request;
        try {
            if (post) {
                request = new Request.Builder().url(url).post(buildFormBody(params)).build();
            } else {
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null
                                && HttpUrl.get(url).queryParameter(e.getKey()) == null) {
                            httpUrl.addQueryParameter(e.getKey(), e.getValue());
                        }
                    }
                }
                request = new Request.Builder().url(httpUrl.build()).get().build();
            }
        } catch (IllegalArgumentException e) {
            if (listener != null) {
                listener.onFailure(ERROR_NETWORK, "bad url: " + url);
            }
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(ERROR_NETWORK, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (listener == null) {
                    response.close();
                    return;
                }
                NewApiResponse<T> parsed;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onFailure(response.code(), response.message());
                        return;
                    }
                    parsed = GSON.fromJson(body.string(), type);
                } catch (Exception e) {
                    listener.onFailure(ERROR_PARSE, e.getMessage());
                    return;
                }
                if (parsed == null) {
                    listener.onFailure(ERROR_PARSE, "empty response");
                } else if (parsed.code == 0) {
                    listener.onSuccess(parsed.data);
                } else {
                    listener.onFailure(parsed.code, parsed.msg);
                }
            }
        });
    }
}

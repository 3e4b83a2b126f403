package app.ad.sdk.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.evveza.common.http.HostSetting;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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

import ad.bridge.adapter.data.AdItemHolder;
import ad.bridge.adapter.data.ExpressAdItem;
import ads.sdk.callback.AdRequest;
import app.ad.sdk.core.util.HashUtil;
import app.api.model.BidParams;
import app.api.model.JsonResponse;
import app.api.model.ResponseData;
import app.api.model.ad.ApiBaseResponse;
import app.nativead.BaseNativeAd;
import ma.my.mh.m0.mj.ml.nativead.NativeAdRequest;
import ma.my.mh.m9.ad.AdRegistry;
import ma.my.mh.m9.ad.SiteLoadListener;
import ma.my.mh.m9.ad.slot.AdSlot2;

/**
 * HTTP for the ad layer (OkHttp, through {@link HostSetting#interceptor()}): request bodies, plain
 * GET and POST with a {@link ResponseCallback}, typed backend requests answered as
 * {@link NewApiResponse} to a {@link NewApiListener}, and ad requests whose answer is built into
 * ads (a {@link JsonResponse} parses it, each item becomes a {@link BaseNativeAd} wrapped in an
 * {@link ApiBaseResponse}).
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
     * Answer of a request.
     * <p>
     * Plain GET/POST: {@link #onSuccess(ResponseBody)} with the body on success (HTTP 2xx), else
     * {@link #onFailure(int, String)} with the HTTP code (or {@link #ERROR_NETWORK}); both on
     * OkHttp's thread, where the body may still be read.
     * <p>
     * Ad requests (R the ad class built, P the response class that parsed the answer):
     * {@link #onSuccess(List)} with the ads, else {@link #onFailure(Object, int, String)} with the
     * parsed response (null when none could be read), a code and a message; both on the main
     * thread. The failure is passed on to onError and then onFail, so a subclass overrides
     * whichever of the three it names.
     */
    public abstract static class ResponseCallback<R, P> {

        public void onSuccess(ResponseBody responseBody) {
        }

        public void onFailure(int code, String msg) {
        }

        public void onSuccess(List<R> ads) {
        }

        public void onFailure(P response, int code, String msg) {
            onError(response, code, msg);
        }

        public void onError(P response, int code, String msg) {
            onFail(response, code, msg);
        }

        public void onFail(P response, int code, String msg) {
        }
    }

    /**
     * Answer of an ad request; see {@link ResponseCallback}.
     */
    public abstract static class ResponseCallback2<R, P> extends ResponseCallback<R, P> {

        @Override
        public abstract void onSuccess(List<R> ads);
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

    public static RequestBody buildUrl(String json) {
        return createRequestBody(json);
    }

    /** The request text for partners that take it packed: its gzip, Base64 without line breaks. */
    public static String encrypt(String content) {
        return Base64.encodeToString(gzip(content), Base64.NO_WRAP);
    }

    /** Form fields for partners that take the request signed: the text as data and its MD5 as sign. */
    public static Map<String, String> sign(String content) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("data", content == null ? "" : content);
        params.put("sign", HashUtil.md5(content));
        return params;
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

    // ---------------------------------------------------------------- ad requests
    // Failure codes and messages as in ads.sdk.constants.AdErrorCode.

    /** The answer could not be read into the response class. */
    public static final int ERROR_JSON_NULL = -100812;
    /** The response holds no ad. */
    public static final int ERROR_DATA_NULL = -100813;
    /** A response, item or ad class could not be instantiated. */
    public static final int ERROR_NEW_INSTANCE = -100814;
    /** No ad of the response has an image or a video. */
    public static final int ERROR_NO_MATERIAL = -100816;

    private static final String MSG_JSON_NULL = "json to object is null";
    private static final String MSG_DATA_NULL = "data bean is null";
    private static final String MSG_NEW_INSTANCE = "newInstance exception";
    private static final String MSG_NO_MATERIAL = "no_material_ad";

    /**
     * Posts an ad request and builds the ads of its answer: the body is parsed by a new
     * processClass; each of its items is bound to a new itemClass with the data, slots, requestId
     * and headers, and wrapped in a new resultClass. Items without image or video are left out.
     * The callback hears on the main thread.
     */
    public static <B extends ResponseData, T, P extends JsonResponse<B, T>, A extends BaseNativeAd<B, T>, R extends ApiBaseResponse>
    void post(Context context, String url, Map<String, String> headers, RequestBody body,
              Class<P> processClass, Class<A> itemClass, Class<R> resultClass,
              String requestId, AdRequest apiSlot, BidParams bridgeSlot, ResponseCallback<R, P> callback) {
        requestAds(context, url, headers, body, processClass, itemClass, resultClass, requestId, apiSlot, bridgeSlot, callback);
    }

    /** As {@link #post(Context, String, Map, RequestBody, Class, Class, Class, String, AdRequest, BidParams, ResponseCallback)}, the params sent as a form. */
    public static <B extends ResponseData, T, P extends JsonResponse<B, T>, A extends BaseNativeAd<B, T>, R extends ApiBaseResponse>
    void post(Context context, String url, Map<String, String> headers, Map<String, String> params,
              Class<P> processClass, Class<A> itemClass, Class<R> resultClass,
              String requestId, AdRequest apiSlot, BidParams bridgeSlot, ResponseCallback<R, P> callback) {
        requestAds(context, url, headers, buildFormBody(params), processClass, itemClass, resultClass, requestId, apiSlot, bridgeSlot, callback);
    }

    public static <B extends ResponseData, T, P extends JsonResponse<B, T>, A extends BaseNativeAd<B, T>, R extends ApiBaseResponse>
    void postRequest(Context context, String url, Map<String, String> headers, RequestBody body,
                     Class<P> processClass, Class<A> itemClass, Class<R> resultClass,
                     String requestId, AdRequest apiSlot, BidParams bridgeSlot, ResponseCallback<R, P> callback) {
        requestAds(context, url, headers, body, processClass, itemClass, resultClass, requestId, apiSlot, bridgeSlot, callback);
    }

    public static <B extends ResponseData, T, P extends JsonResponse<B, T>, A extends BaseNativeAd<B, T>, R extends ApiBaseResponse>
    void sendRequest(Context context, String url, Map<String, String> headers, RequestBody body,
                     Class<P> processClass, Class<A> itemClass, Class<R> resultClass,
                     String requestId, AdRequest apiSlot, BidParams bridgeSlot, ResponseCallback<R, P> callback) {
        requestAds(context, url, headers, body, processClass, itemClass, resultClass, requestId, apiSlot, bridgeSlot, callback);
    }

    public static <B extends ResponseData, T, P extends JsonResponse<B, T>, A extends BaseNativeAd<B, T>, R extends ApiBaseResponse>
    void requestAd(Context context, String url, Map<String, String> headers, RequestBody body,
                   Class<P> processClass, Class<A> itemClass, Class<R> resultClass,
                   String requestId, AdRequest apiSlot, BidParams bridgeSlot, ResponseCallback<R, P> callback) {
        requestAds(context, url, headers, body, processClass, itemClass, resultClass, requestId, apiSlot, bridgeSlot, callback);
    }

    public static <B extends ResponseData, T, P extends JsonResponse<B, T>, A extends BaseNativeAd<B, T>, R extends ApiBaseResponse>
    void request(Context context, String url, Map<String, String> headers, RequestBody body,
                 Class<P> processClass, Class<A> itemClass, Class<R> resultClass,
                 String requestId, AdRequest apiSlot, BidParams bridgeSlot, ResponseCallback<R, P> callback) {
        requestAds(context, url, headers, body, processClass, itemClass, resultClass, requestId, apiSlot, bridgeSlot, callback);
    }

    public static <B extends ResponseData, T, P extends JsonResponse<B, T>, A extends BaseNativeAd<B, T>, R extends ApiBaseResponse>
    void execute(Context context, String url, Map<String, String> headers, RequestBody body,
                 Class<P> processClass, Class<A> itemClass, Class<R> resultClass,
                 String requestId, AdRequest apiSlot, BidParams bridgeSlot, ResponseCallback<R, P> callback) {
        requestAds(context, url, headers, body, processClass, itemClass, resultClass, requestId, apiSlot, bridgeSlot, callback);
    }

    public static <B extends ResponseData, T, P extends JsonResponse<B, T>, A extends BaseNativeAd<B, T>, R extends ApiBaseResponse>
    void send(Context context, String url, Map<String, String> headers, RequestBody body,
              Class<P> processClass, Class<A> itemClass, Class<R> resultClass,
              String requestId, AdRequest apiSlot, BidParams bridgeSlot, ResponseCallback<R, P> callback) {
        requestAds(context, url, headers, body, processClass, itemClass, resultClass, requestId, apiSlot, bridgeSlot, callback);
    }

    public static <B extends ResponseData, T, P extends JsonResponse<B, T>, A extends BaseNativeAd<B, T>, R extends ApiBaseResponse>
    void requestAds(Context context, String url, Map<String, String> headers, RequestBody body,
                    final Class<P> processClass, final Class<A> itemClass, final Class<R> resultClass,
                    final String requestId, final AdRequest apiSlot, final BidParams bridgeSlot,
                    final ResponseCallback<R, P> callback) {
        final Map<String, String> sent = headers == null ? new HashMap<>() : headers;
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).post(body == null ? createRequestBody("") : body);
        } catch (IllegalArgumentException | NullPointerException e) {
            failAds(callback, null, ERROR_NETWORK, "bad url: " + url);
            return;
        }
        for (Map.Entry<String, String> e : sent.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failAds(callback, null, ERROR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                P process;
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        failAds(callback, null, response.code(), response.message());
                        return;
                    }
                    try {
                        process = processClass.getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        failAds(callback, null, ERROR_NEW_INSTANCE, MSG_NEW_INSTANCE);
                        return;
                    }
                    try {
                        process.parseBody(responseBody);
                    } catch (RuntimeException e) {
                        failAds(callback, process, ERROR_JSON_NULL, MSG_JSON_NULL);
                        return;
                    }
                }
                buildAds(process, itemClass, resultClass, requestId, apiSlot, bridgeSlot, sent, callback);
            }
        });
    }

    /**
     * The local ads of the request's site (see {@link AdRegistry#load}), built as
     * {@link ExpressAdItem}s wrapped in resultClass. The callback hears on the main thread.
     */
    public static <R extends ApiBaseResponse> void sendRequest(Map<String, String> headers, NativeAdRequest request,
                                                               final Class<R> resultClass, final String requestId,
                                                               final AdRequest apiSlot, final BidParams bridgeSlot,
                                                               final ResponseCallback<R, AdItemHolder> callback) {
        final Map<String, String> sent = headers == null ? new HashMap<>() : headers;
        final AdItemHolder holder = new AdItemHolder();
        AdRegistry.load(request.request, new SiteLoadListener() {
            @Override
            public void onSuccess(AdSlot2 slot) {
                holder.setAdItem(slot);
                buildAds(holder, ExpressAdItem.class, resultClass, requestId, apiSlot, bridgeSlot, sent, callback);
            }

            @Override
            public void onLoadFail(int errorCode, String errorMsg) {
                failAds(callback, holder, errorCode, errorMsg);
            }
        });
    }

    private static <B extends ResponseData, T, P extends JsonResponse<B, T>, A extends BaseNativeAd<B, T>, R extends ApiBaseResponse>
    void buildAds(P process, Class<A> itemClass, Class<R> resultClass, String requestId, AdRequest apiSlot,
                  BidParams bridgeSlot, Map<String, String> headers, ResponseCallback<R, P> callback) {
        if (process.isDataEmpty()) {
            failAds(callback, process, ERROR_JSON_NULL, MSG_JSON_NULL);
            return;
        }
        if (!process.isSuccess()) {
            failAds(callback, process, process.getCode(), process.getMessage());
            return;
        }
        List<T> items = process.getItems();
        if (items == null || items.isEmpty()) {
            failAds(callback, process, ERROR_DATA_NULL, MSG_DATA_NULL);
            return;
        }
        final List<R> ads = new ArrayList<>();
        try {
            for (T item : items) {
                A nativeAd = itemClass.getDeclaredConstructor().newInstance();
                nativeAd.bindAdData(process.getData(), item, apiSlot, bridgeSlot, requestId, headers);
                if (nativeAd.isEmptyMedia()) {
                    continue;
                }
                R ad = resultClass.getDeclaredConstructor().newInstance();
                ad.setNativeAd(nativeAd);
                ads.add(ad);
            }
        } catch (Exception e) {
            failAds(callback, process, ERROR_NEW_INSTANCE, MSG_NEW_INSTANCE);
            return;
        }
        if (ads.isEmpty()) {
            failAds(callback, process, ERROR_NO_MATERIAL, MSG_NO_MATERIAL);
            return;
        }
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(ads));
        }
    }

    private static <R, P> void failAds(final ResponseCallback<R, P> callback, final P process, final int code, final String msg) {
        if (callback != null) {
            MAIN.post(() -> callback.onFailure(process, code, msg));
        }
    }
}

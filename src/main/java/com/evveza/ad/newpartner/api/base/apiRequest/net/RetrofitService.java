/*
 * Holds one shared Retrofit instance and one OkHttp client, both created lazily, and hands out
 * service proxies built from them. createApi calls getRetrofit, which builds the client through
 * getOkHttpClient, so every proxy shares the same timeouts and interceptor chain. Both lazy fields
 * use volatile double-checked locking on the class monitor, so concurrent first calls create only
 * one instance of each.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.net;

import com.evveza.common.http.HostSetting;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService {
    private static final String TAG = "REQUEST_LOG";
    /**
     * Eager singleton created when the class loads; with the private constructor, this is the only
     * instance.
     */
    private static final RetrofitService instance = new RetrofitService();
    /**
     * Volatile so a thread that sees a non-null value also sees a fully built object; the same
     * holds for mOkHttpClient.
     */
    private volatile Retrofit mRetrofit = null;
    private volatile OkHttpClient mOkHttpClient = null;

    private RetrofitService() {
    }

    public static RetrofitService getInstance() {
        return instance;
    }

    /**
     * Retrofit拦截器， 设置请求头
     */
    private final Interceptor mHeaderInterceptor = chain -> {
        Request original = chain.request();
        // addHeader appends rather than replaces, so a Content-Type already on the request stays
        // and a second value sits beside it.
        Request.Builder requestBuild = original.newBuilder().
                addHeader("Content-Type", "application/json;charset=UTF-8");
        Request request = requestBuild.build();

        // Only the header changes; the method, url and body of the original request pass through
        // unchanged.
        return chain.proceed(request);
    };

    /**
     * 日志拦截器
     */
    private final Interceptor mLoggingInterceptor = chain -> {
        StringBuilder requestLog = new StringBuilder();
        long start = System.nanoTime();
        Request request = chain.request();
        requestLog.append("Sending Request").append("\n")
                .append(request.method()).append("\n").append(request.url());
        if ("POST".equals(request.method())) {
            if (request.body() instanceof FormBody) {
                requestLog.append("?");
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    requestLog.append(body.name(i)).append("=").append(body.value(i));
                    if (i != body.size() - 1) {
                        requestLog.append("&");
                    }
                }
            }
        }
        Response response = chain.proceed(request);
        requestLog.append("\n").append(request.headers()).append("Received response in ")
                .append((System.nanoTime() - start) / 1e6).append("ms\n")
                .append("Response Code ").append(response.code());
        return response;
    };

    /**
     * 读取响应体内容
     */
    private String getResponseBody(ResponseBody responseBody) {
        try {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.getBuffer();
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(StandardCharsets.UTF_8);
                } catch (UnsupportedCharsetException e) {
                }
            }
            if (!isPlaintext(buffer)) {
                return "";
            }
            if (responseBody.contentLength() == 0) {
                return "";
            }
            return buffer.clone().readString(charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断内容是否为纯文本
     */
    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * 创建ApiService（模板）
     */
    public <T> T createApi(Class<T> clz) {
        // Each call asks Retrofit for a new proxy of the given interface, but all proxies share
        // the single Retrofit and OkHttp client built below.
        return getRetrofit().create(clz);
    }

    private Retrofit getRetrofit() {
        // The unlocked first check keeps every call after initialization free of locking.
        if (mRetrofit == null) {
            synchronized (RetrofitService.class) {
                // Re-checked inside the lock so a thread that waited on the monitor does not build
                // a second instance.
                if (mRetrofit == null) {
                    // Gson turns @Body beans into JSON and parses replies, and the RxJava2 adapter
                    // lets ApiService methods return Observable. The base URL applies only to
                    // relative @Url values.
                    mRetrofit = new Retrofit.Builder()
                            //拼多多
                            .baseUrl("https://dsp.pinduoduo.com/")
                            .client(getOkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return mRetrofit;
    }

    /**
     * okhttp 网络请求客户端
     */
    public OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (RetrofitService.class) {
                if (mOkHttpClient == null) {
                    // Connect, read and write are each limited to 5 seconds, so a slow bid server
                    // fails the Observable rather than blocking.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .addInterceptor(mHeaderInterceptor)
                            .addInterceptor(HostSetting.interceptor());
                    mOkHttpClient = builder.build();
                }
            }
        }
        return mOkHttpClient;
    }

}

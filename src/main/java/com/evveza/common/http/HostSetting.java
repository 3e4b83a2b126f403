package com.evveza.common.http;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one setting that points every host the app names at one server (the replacement backend on
 * this machine). It is read from the system property {@code evveza.server} (for example
 * {@code http://127.0.0.1:8080}) or set by {@link #set(String)}; unset, every URL stays as named.
 */
public final class HostSetting {

    public static final String PROPERTY = "evveza.server";

    private static volatile String server = System.getProperty(PROPERTY);

    private HostSetting() {
    }

    public static void set(String base) {
        server = base;
    }

    public static String get() {
        return server;
    }

    /** The URL with its scheme, host and port replaced by the server's; path and query stay. */
    public static String apply(String url) {
        String base = server;
        if (TextUtils.isEmpty(base) || url == null) {
            return url;
        }
        HttpUrl to = HttpUrl.parse(base);
        HttpUrl from = HttpUrl.parse(url);
        if (to == null || from == null) {
            return url;
        }
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /** For OkHttp clients: rewrites each request's URL by {@link #apply(String)}. */
    public static Interceptor interceptor() {
        return chain -> {
            Request request = chain.request();
            String url = apply(request.url().toString());
            if (!url.equals(request.url().toString())) {
                request = request.newBuilder().url(url).header("X-Original-Host", request.url().host()).build();
            }
            return chain.proceed(request);
        };
    }
}

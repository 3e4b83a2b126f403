package app.ad.core.http;

import android.content.Context;

import com.evveza.common.http.base.NewApiListener;

import java.lang.reflect.Type;
import java.util.Map;

import app.ad.sdk.core.net.AdHttpClient;

/**
 * Typed backend requests of the ad layer; see {@link AdHttpClient#request}.
 */
public final class HttpRequester {

    private HttpRequester() {
    }

    public static <T> void request(Context context, String url, Map<String, String> params, boolean post,
                                   Type type, NewApiListener<T> listener) {
        AdHttpClient.request(context, url, params, post, type, listener);
    }
}

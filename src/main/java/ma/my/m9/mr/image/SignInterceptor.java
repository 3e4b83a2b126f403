/*
 * An OkHttp interceptor that rewrites each outgoing request's url with UrlSigner.signUrl and sends
 * the rewritten request down the chain. The signer gets the original url, device, channel, user
 * session and app details, and any form fields. Everything is read again on every call, so a
 * change of session or user shows up on the next request. Only the url is replaced; the method,
 * body and headers stay the same.
 */
package ma.my.m9.mr.image;

import androidx.annotation.NonNull;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.util.Util;

import java.io.IOException;
import java.util.HashMap;

import app.config3.JsonUtils;
import ads.sdk.core.base.app.AppConfig;
import app.reader.core.data.common.UserSession;
import urlsign.UrlSigner;
import app.reader.mode.AppRunMode;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // form fields are handed to the signer together with the common parameters
        HashMap<String, String> params = new HashMap<>();
        // JSON, multipart and bodyless requests add no fields, so params stays empty and null is
        // passed to the signer.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                // A repeated field name keeps only its last value: a=1&a=2 is signed as a=2.
                params.put(body.name(i), body.value(i));
            }
        }
        // newBuilder keeps the headers; method and body are set back unchanged, so only the url
        // differs.
        request = request.newBuilder()
                .method(request.method(), request.body())
                .url(UrlSigner.signUrl(
                        Util.getApp(),
                        request.url().toString(),
                        JsonUtils.getOsVersion(),
                        AppConfig.getInstance().getChannelId(),
                        UserSession.getUserId(),
                        JsonUtils.getDeviceId(Util.getApp()),
                        UserSession.getUserToken(),
                        UserSession.getUserAccount(),
                        ((EvveZaApplication) Util.getApp().getApplicationContext()).getSessionToken(),
                        AppConfig.getInstance().getAppInfo().getPackageName(),
                        params.size() <= 0 ? null : params,
                        AppRunMode.ScreenModeUtils.getScreenMode(),
                        AppConfig.getInstance().getAppInfo().getVersionName(),
                        String.valueOf(AppConfig.getInstance().getAppInfo().getVersionCode()),
                        AppConfig.getInstance().getInstallSource()
                ))
                .build();
        // The signed request goes on down the chain and its response is returned unchanged.
        return chain.proceed(request);
    }
}

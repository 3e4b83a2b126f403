/*
 * Sends HTTP requests through the shared PassHttpClient and routes results to a ResponseCallback.
 * request posts onStart to the main looper, checks readiness and hands a CallbackResponseHandler
 * to client.m8. getFull and postFull call onStart directly, check readiness and pass a
 * RetryGetHandler or RetryPostHandler to m8 or md. Those handlers read and clear this sender's
 * retryEnabled flag through the static accessors and re-enter getFull or postFull. The flag
 * belongs to the sender, not to one request, and the shown code only ever sets it to false.
 */
package app.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.passbqt.http.HttpHashMap;
import com.baidu.passbqt.http.PassHttpClient;
import com.baidu.passbqt.http.PassHttpClientRequest;
import com.baidu.passbqt.http.PassHttpParamDTO;
import com.baidu.passbqt.http.ReqPriority;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.auth.callbacks.SdkManager;
import app.auth.common.NetworkUtils;

public class RequestSender {

    /**
     * Shared client from PassHttpClient.m0(); GET requests go through its m8 and POST requests
     * through its md.
     */
    private PassHttpClient client = PassHttpClient.m0();

    /**
     * Read once when the sender is built; if it is null, checkReady fails every request with -206.
     */
    private Context context = SdkManager.getAppInfo().getContext();

    // While set, a failed GET/POST is sent once more; cleared by the first retry
    private boolean retryEnabled = true;

    /**
     * Fills the DTO for getFull and postFull; it differs from buildHttpParams only in taking
     * RequestParams, and neither method sets the priority field m1.
     */
    private PassHttpParamDTO buildParams(String url, RequestParams requestParams, HashMap<String, String> headers, List<HttpCookie> cookies, String tag, int timeout) {
        PassHttpParamDTO params = new PassHttpParamDTO();
        params.m0 = url;
        params.mg = requestParams;
        params.m2 = headers;
        params.mc = cookies;
        params.me = tag;
        params.mo = timeout;
        return params;
    }

    private PassHttpParamDTO buildHttpParams(String url, HttpHashMap httpHashMap, HashMap<String, String> headers, List<HttpCookie> cookies, String tag, int timeout) {
        PassHttpParamDTO params = new PassHttpParamDTO();
        params.m0 = url;
        params.mg = httpHashMap;
        params.m2 = headers;
        params.mc = cookies;
        params.me = tag;
        params.mo = timeout;
        return params;
    }

    /**
     * Adds the priority on top of buildHttpParams; only request uses it.
     */
    private PassHttpParamDTO buildPrioritizedParams(String url, ReqPriority priority, HttpHashMap httpHashMap, HashMap<String, String> headers, List<HttpCookie> cookies, String tag, int timeout) {
        PassHttpParamDTO params = buildHttpParams(url, httpHashMap, headers, cookies, tag, timeout);
        params.m1 = priority;
        return params;
    }

    /**
     * Static bridge so the handlers in this package can reach the private reportFailure.
     */
    public static void notifyFailure(RequestSender sender, ResponseCallback callback, Throwable th, String message) {
        sender.reportFailure(callback, th, message);
    }

    // An unverified SSL peer is reported with -203, any other failure with -201
    private void reportFailure(ResponseCallback callback, Throwable th, String message) {
        // Matching is by simple class name, so any exception class with that simple name gets
        // -203, and a null throwable gets -201.
        callback.onError(th, (th == null || !SSLPeerUnverifiedException.class.getSimpleName().equals(th.getClass().getSimpleName())) ? -201 : -203, message);
    }

    public static boolean isRetryEnabled(RequestSender sender) {
        return sender.retryEnabled;
    }

    /**
     * Returns the value it stored, so a caller can use the call inside an expression.
     */
    public static boolean setRetryEnabled(RequestSender sender, boolean enabled) {
        sender.retryEnabled = enabled;
        return enabled;
    }

    /**
     * Reports a blocking condition with onError followed by onFinish and returns false, and
     * callers must then stop without sending. The context is checked before connectivity, so a
     * null context gives -206 even when offline.
     */
    private boolean checkReady(ResponseCallback callback) {
        if (this.context == null) {
            callback.onError(null, -206, "SDK未初始化");
            callback.onFinish();
            return false;
        }
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            return true;
        }
        // This is the same -203 code that reportFailure uses for an unverified SSL peer.
        callback.onError(null, -203, "网络异常");
        callback.onFinish();
        return false;
    }

    public PassHttpClientRequest request(String url, ReqPriority priority, HttpHashMap httpHashMap, HashMap<String, String> headers, List<HttpCookie> cookies, String tag, int timeout, ResponseCallback callback) {
        // onStart is posted rather than called, so it may run after the onError and onFinish that
        // a failed checkReady delivers right away on the calling thread.
        new Handler(Looper.getMainLooper()).post(new MainThreadStarter(this, callback));
        if (!checkReady(callback)) {
            return null;
        }
        // Returns the client's request object, or null when checkReady failed. The handler takes
        // the callback's cancelled state as it is at send time.
        return this.client.m8(this.context, buildPrioritizedParams(url, priority, httpHashMap, headers, cookies, tag, timeout), new CallbackResponseHandler(this, Looper.getMainLooper(), callback.isCancelled(), callback));
    }

    public PassHttpClientRequest requestSimple(String url, ReqPriority priority, HttpHashMap httpHashMap, List<HttpCookie> cookies, String tag, int timeout, ResponseCallback callback) {
        // Same as request, with no extra headers.
        return request(url, priority, httpHashMap, null, cookies, tag, timeout, callback);
    }

    public void get(String url, ResponseCallback callback) {
        getWithCookies(url, null, null, null, callback);
    }

    public void getWithParams(String url, RequestParams requestParams, ResponseCallback callback) {
        getWithCookies(url, requestParams, null, null, callback);
    }

    public void getFull(String url, RequestParams requestParams, HashMap<String, String> headers, List<HttpCookie> cookies, String tag, int timeout, ResponseCallback callback) {
        // Unlike request, onStart runs synchronously on the caller's thread. A retry from
        // RetryGetHandler re-enters here, so onStart is called a second time for the same
        // callback.
        callback.onStart();
        if (!checkReady(callback)) {
            return;
        }
        // The handler keeps every argument so that a failed attempt can resend the identical GET.
        this.client.m8(this.context, buildParams(url, requestParams, headers, cookies, tag, timeout), new RetryGetHandler(this, Looper.getMainLooper(), callback.isCancelled(), callback, url, requestParams, headers, cookies, tag, timeout));
    }

    public void getWithCookies(String url, RequestParams requestParams, List<HttpCookie> cookies, String tag, ResponseCallback callback) {
        // Every GET shortcut ends here with null headers and a timeout of 0, which is passed
        // through to the DTO unchanged.
        getFull(url, requestParams, null, cookies, tag, 0, callback);
    }

    public void postWithParams(String url, RequestParams requestParams, ResponseCallback callback) {
        postWithCookies(url, requestParams, null, null, callback);
    }

    public void postFull(String url, RequestParams requestParams, HashMap<String, String> headers, List<HttpCookie> cookies, String tag, int timeout, ResponseCallback callback) {
        callback.onStart();
        if (!checkReady(callback)) {
            return;
        }
        // Same flow as getFull, but the request is sent with md and a RetryPostHandler.
        this.client.md(this.context, buildParams(url, requestParams, headers, cookies, tag, timeout), new RetryPostHandler(this, Looper.getMainLooper(), callback.isCancelled(), callback, url, requestParams, headers, cookies, tag, timeout));
    }

    public void postWithCookies(String url, RequestParams requestParams, List<HttpCookie> cookies, String tag, ResponseCallback callback) {
        postFull(url, requestParams, null, cookies, tag, 0, callback);
    }
}

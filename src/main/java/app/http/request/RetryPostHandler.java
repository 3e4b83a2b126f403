/*
 * Response handler for POST requests from RequestSender.postFull, working like RetryGetHandler:
 * responses and finish go straight to the callback, and a failure triggers one resend through
 * postFull while the sender's retryEnabled flag is set. Unlike the GET handler, it excludes no
 * status, so a 304 error is retried too.
 */
package app.http.request;

import android.os.Looper;

import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;
import java.util.List;

public class RetryPostHandler extends HttpResponseHandler {

    public final ResponseCallback callback;

    public final HashMap headers;

    public final String tag;

    public final int timeout;

    public final List cookies;

    public final RequestSender requestSender;

    public final String url;

    public final RequestParams params;

    public RetryPostHandler(RequestSender sender, Looper looper, boolean cancelled, ResponseCallback callback, String url, RequestParams requestParams, HashMap headers, List cookies, String tag, int timeout) {
        super(looper, cancelled);
        this.requestSender = sender;
        this.callback = callback;
        this.url = url;
        this.params = requestParams;
        this.headers = headers;
        this.cookies = cookies;
        this.tag = tag;
        this.timeout = timeout;
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void mc() {
        this.callback.onFinish();
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void m8(int status, String body, HashMap<String, String> responseHeaders) {
        this.callback.onResponse(status, body, responseHeaders);
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void mb(Throwable th, String body) {
        // Any throwable counts, including HTTP status errors; the flag is the only limit on
        // resending.
        if (RequestSender.isRetryEnabled(this.requestSender)) {
            // The flag is cleared before postFull so that the retried request's own handler
            // reports its failure instead of resending. The callback gets onStart a second time
            // from postFull.
            RequestSender.setRetryEnabled(this.requestSender, false);
            this.requestSender.postFull(this.url, this.params, this.headers, this.cookies, this.tag, this.timeout, this.callback);
        } else {
            RequestSender.notifyFailure(this.requestSender, this.callback, th, body);
        }
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void m0() {
    }
}

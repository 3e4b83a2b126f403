package app.http.request;

import android.os.Looper;

import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps every original argument so that a failure can resend the identical POST once. The server
 * may therefore receive it twice.
 */
public class RetryPostHandler extends HttpResponseHandler {

    public final ResponseCallback callback;

    public final HashMap headers;

    public final String tag;

    public final int timeout;

    public final List cookies;

    public final RequestSender requestSender;

    public final String url;

    public final RequestParams params;

    public RetryPostHandler(RequestSender sender, Looper looper, boolean z, ResponseCallback callback, String str, RequestParams requestParams, HashMap hashMap, List list, String str2, int i) {
        super(looper, z);
        this.requestSender = sender;
        this.callback = callback;
        this.url = str;
        this.params = requestParams;
        this.headers = hashMap;
        this.cookies = list;
        this.tag = str2;
        this.timeout = i;
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void mc() {
        this.callback.onFinish();
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void m8(int i, String str, HashMap<String, String> hashMap) {
        this.callback.onResponse(i, str, hashMap);
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void mb(Throwable th, String str) {
        if (RequestSender.isRetryEnabled(this.requestSender)) {
            RequestSender.setRetryEnabled(this.requestSender, false);
            // The flag is already false, so the second failure goes to notifyFailure. There is no
            // status-code exception as in RetryGetHandler.
            this.requestSender.postFull(this.url, this.params, this.headers, this.cookies, this.tag, this.timeout, this.callback);
        } else {
            RequestSender.notifyFailure(this.requestSender, this.callback, th, str);
        }
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void m0() {
    }
}

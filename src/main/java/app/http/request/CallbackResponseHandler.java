/*
 * Adapts HttpResponseHandler hooks to a ResponseCallback for requests sent by
 * RequestSender.request. m8 forwards a response, mb reports a failure through the sender's
 * error-code mapping, and mc signals finish. Unlike the GET and POST handlers, it never resends a
 * request.
 */
package app.http.request;

import android.os.Looper;

import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;

public class CallbackResponseHandler extends HttpResponseHandler {

    public final ResponseCallback callback;

    public final RequestSender requestSender;

    public CallbackResponseHandler(RequestSender sender, Looper looper, boolean cancelled, ResponseCallback callback) {
        super(looper, cancelled);
        this.requestSender = sender;
        this.callback = callback;
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void mc() {
        this.callback.onFinish();
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void mb(Throwable th, String body) {
        RequestSender.notifyFailure(this.requestSender, this.callback, th, body);
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void m8(int status, String body, HashMap<String, String> headers) {
        // An exception thrown by the callback while it handles the response becomes a failure
        // report, so onError receives it along with the same body.
        try {
            this.callback.onResponse(status, body, headers);
        } catch (Throwable th) {
            mb(th, body);
        }
    }

    @Override // com.baidu.passbqt.http.HttpResponseHandler
    public void m0() {
    }
}

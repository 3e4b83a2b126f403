/*
 * Base callback whose hooks do nothing until overridden. The default onResponse drops the headers
 * and forwards status and body to onSuccess, so a subclass can override either method.
 */
package app.http.request;

import android.os.Looper;

import java.util.HashMap;

public class ResponseCallback {

    public boolean cancelled;

    public ResponseCallback() {
    }

    /**
     * The Looper and String constructors accept their argument and ignore it, leaving cancelled
     * false.
     */
    public ResponseCallback(Looper looper) {
    }

    public ResponseCallback(String str) {
    }

    public ResponseCallback(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void onStart() {
    }

    public void onResponse(int status, String body, HashMap<String, String> headers) {
        onSuccess(status, body);
    }

    public void onSuccess(int status, String body) {
    }

    public void onError(Throwable th, int code, String message) {
    }

    public void onFinish() {
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}

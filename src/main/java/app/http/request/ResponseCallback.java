package app.http.request;

import android.os.Looper;

import java.util.HashMap;

public class ResponseCallback {

    public boolean cancelled;

    public ResponseCallback() {
    }

    /**
     * The Looper and String arguments are ignored, so cancelled stays false.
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

    /**
     * Headers are dropped here. A subclass that overrides this no longer reaches onSuccess.
     */
    public void onResponse(int i, String str, HashMap<String, String> hashMap) {
        onSuccess(i, str);
    }

    public void onSuccess(int i, String str) {
    }

    public void onError(Throwable th, int i, String str) {
    }

    public void onFinish() {
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}

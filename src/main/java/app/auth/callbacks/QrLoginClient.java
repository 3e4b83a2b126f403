package app.auth.callbacks;

import com.baidu.oauth.sdkbqt.callback.QrCodeCallback;
import com.baidu.oauth.sdkbqt.callback.QrLoginStatusCheckCallback;

/**
 * QR-code sign-in against the Baidu account service. The sign-in service is not rebuilt here:
 * every request answers its callback with a failure.
 */
public class QrLoginClient {

    private static final int ERROR_UNAVAILABLE = -1;
    private static final String MESSAGE_UNAVAILABLE = "QR sign-in is not available";

    private volatile boolean stopped;

    public void fetchQrCode(String systemDeviceId, QrCodeCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_UNAVAILABLE, MESSAGE_UNAVAILABLE);
        }
    }

    public void pollStatus(String qrUrl, boolean repeat, QrLoginStatusCheckCallback callback) {
        if (callback != null && !stopped) {
            callback.onFailure(ERROR_UNAVAILABLE, MESSAGE_UNAVAILABLE);
        }
    }

    public void stop() {
        stopped = true;
    }
}

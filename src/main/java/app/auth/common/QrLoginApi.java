package app.auth.common;

import com.baidu.oauth.sdkbqt.callback.QrCodeCallback;
import com.baidu.oauth.sdkbqt.callback.QrLoginStatusCheckCallback;

/**
 * Sign-in by QR code: fetch a code for this device, check a scanned code's address, wait for the
 * sign-in it starts, and stop waiting.
 */
public interface QrLoginApi {
    void requestQrCode(String systemDeviceId, QrCodeCallback callback);

    boolean isValidQrCode(String url);

    void checkQrLoginStatus(String qrUrl, QrLoginStatusCheckCallback callback);

    void stopQrLogin();
}

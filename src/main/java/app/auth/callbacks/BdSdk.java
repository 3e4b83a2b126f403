/*
 * Holds one eagerly created singleton that stores app credentials and serves the QR login API.
 * Callers must run init first, because getInstance, getAppInfo and setAppInfo throw a
 * RuntimeException until then. Each QR method hands its work to a new QrLoginClient, and the URL
 * validity check defers to NetworkUtils.
 */
package app.auth.callbacks;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.oauth.sdkbqt.callback.QrCodeCallback;
import com.baidu.oauth.sdkbqt.callback.QrLoginStatusCheckCallback;

import app.auth.common.NetworkUtils;
import app.auth.common.QrLoginApi;

public class BdSdk implements QrLoginApi {
    /**
     * Created when the class loads, so every static method works on this one object, with
     * initialized as the gate.
     */
    private static BdSdk instance = new BdSdk();

    private AppInfo appInfo;
    private boolean initialized = false;

    private BdSdk() {
    }

    private static void checkInitialized() {
        if (!instance.initialized)
            throw new RuntimeException(
                    "bd sdk was not initall! please use: BdSdk.init() in your app Application or your main Activity. when you want to use bd sdk function, make sure call BdSdk.init() before this function");
    }

    public static void setAppInfo(AppInfo appInfo) {
        // Unlike init, this replaces the stored info after setup, and it refuses to run before
        // init.
        if (!instance.initialized)
            throw new RuntimeException(
                    "bd sdk was not initall! please use: BdSdk.init() in your app Application or your main Activity. when you want to use bd sdk function, make sure call BdSdk.init() before this function");
        // Both appKey and redirect URI must be non-empty, and TextUtils.isEmpty treats null and
        // empty alike.
        if (appInfo == null || TextUtils.isEmpty(appInfo.getAppKey()) || TextUtils.isEmpty(appInfo.getRedirectUri()))
            throw new RuntimeException("please set right app info (appKey,redirect");
        instance.appInfo = appInfo;
    }

    public static AppInfo getAppInfo() {
        checkInitialized();
        return instance.appInfo;
    }

    public static BdSdk getInstance() {
        checkInitialized();
        return instance;
    }

    /**
     * Initializes the SDK once; later calls are ignored.
     */
    public static void init(AppInfo appInfo) {
        // Once initialized, the argument is not checked at all, so a later call with null returns
        // quietly instead of throwing.
        if (!instance.initialized) {
            if (appInfo == null || TextUtils.isEmpty(appInfo.getAppKey()) || TextUtils.isEmpty(appInfo.getRedirectUri()))
                throw new RuntimeException("please set right app info (appKey,redirect");
            instance.appInfo = appInfo;
            instance.initialized = true;
        }
    }

    /**
     * Does not check initialized, and each module gets its own new SdkInitializer.
     */
    public static void initModules(Context context){
        new SdkInitializer().initAccount(context, "");
        new SdkInitializer().initStatistics(context,"");
        new SdkInitializer().initPush(context,"");
    }

    @Override
    public void requestQrCode(String systemDeviceId, QrCodeCallback callback) {
        // A fresh client is built per call, and the instance keeps no client between requests.
        QrLoginClient client = new QrLoginClient();
        client.fetchQrCode(systemDeviceId, callback);
    }

    @Override
    public boolean isValidQrCode(String url) {
        return NetworkUtils.isValid(url);
    }

    @Override
    public void checkQrLoginStatus(String qrUrl, QrLoginStatusCheckCallback callback) {
        QrLoginClient client = new QrLoginClient();
        client.pollStatus(qrUrl, true, callback);
    }

    @Override
    public void stopQrLogin() {
        QrLoginClient client = new QrLoginClient();
        client.stop();
    }
}

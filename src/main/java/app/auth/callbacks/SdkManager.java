package app.auth.callbacks;

/**
 * The sign-in SDK's set-up as its HTTP sender reads it: the AppInfo BdSdk was started with, or an
 * empty one (no context) before BdSdk.init.
 */
public final class SdkManager {

    private SdkManager() {
    }

    public static AppInfo getAppInfo() {
        try {
            AppInfo info = BdSdk.getAppInfo();
            if (info != null) {
                return info;
            }
        } catch (RuntimeException notInitialized) {
            // BdSdk.init has not run yet
        }
        return new AppInfo(null, null, null);
    }
}

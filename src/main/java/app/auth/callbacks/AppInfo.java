package app.auth.callbacks;

import android.content.Context;

/**
 * What the sign-in SDK is started with: the app's context, its key and the address the sign-in
 * returns to.
 */
public class AppInfo {

    private final Context context;
    private final String appKey;
    private final String redirectUri;

    public AppInfo(Context context, String appKey, String redirectUri) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appKey = appKey;
        this.redirectUri = redirectUri;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}

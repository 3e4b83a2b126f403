package reader.ads.sdk.base.response.splash;

import android.app.Activity;
import android.content.Intent;

import app.ad.model.view.ViewAd;

/**
 * A loaded splash ad. Besides the splash slot, the read pool may show it as a screen template.
 */
public interface SplashNativeAd extends ViewAd {

    /** Puts the splash into the container; the listener hears its exposure, clicks and close. */
    void showSplash(android.view.ViewGroup container, app.ad.sdk.base.ads.splash.SplashShowListener listener);

    /**
     * Leaves the splash for the target page: the target is started first, then the splash
     * activity is finished. SDKs that jump by themselves override this.
     */
    default void finishAndJump(Intent intent, Activity activity) {
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * Splash ad that can show itself inside a container, report whether it is invalid, and finish.
 */
package ma.my.mh.m0.ml.splash;

import android.view.ViewGroup;

import app.api.model.ad.AdObject;

public interface SplashAd2 extends AdObject {

    void showSplash(ViewGroup container, SplashAdListener l);

    boolean isInvalid();

    void finish();
}

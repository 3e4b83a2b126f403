/*
 * Receives the loaded splash ads, or an error code and message.
 */
package ma.my.mh.m0.ml.splash;

import java.util.List;

public interface SplashLoadListener {
    void onAdLoad(List<SplashAd2> ad);

    void onError(int code, String msg);
}

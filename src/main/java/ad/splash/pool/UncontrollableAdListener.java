package ad.splash.pool;

import com.evveza.ad.partner.Galtedor.splash.SplashNativeAd;

public interface UncontrollableAdListener {

    /**
     * Receives one loaded splash ad per call.
     */
    void onUncontrollableAdLoad(SplashNativeAd adInformation);

}

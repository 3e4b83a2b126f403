package app.ad.sdk.platform.ptg.splash;

import android.content.Context;

import ad.core.slot.AdRequest;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import app.ad.sdk.core.view.factory.AdFactory;
import app.ad.sdk.platform.ptg.PtgAdLoader;

/**
 * PTG splash loader: the factory would build the splash view of a loaded ad; PTG serves none.
 */
public class SplashAdLoader extends PtgAdLoader {

    public void load(Context context, AdRequest request, AdFactory factory, SplashAdListener listener) {
        answerNotServed(request, listener);
    }
}

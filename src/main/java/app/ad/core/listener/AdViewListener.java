/*
 * View ad callbacks combining both AdListener2 interfaces, plus close, a seconds tick and the
 * container.
 */
package app.ad.core.listener;

import android.view.ViewGroup;

/**
 * The second parent has to be written with its full name because both parent interfaces are called
 * AdListener2.
 */
public interface AdViewListener extends AdListener2, ad.core.listener.AdListener2 {

    void onAdClose();
    void onTimeUpdate(int seconds);

    ViewGroup getAdContainer();
}

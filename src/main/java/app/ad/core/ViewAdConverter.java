package app.ad.core;

import ad.core.AdData;
import ad.sdk.ViewAdFactory;
import ad.sdk.touch.NativeAdWrapper;
import app.ad.model.view.ViewAd;

/**
 * Turns a loaded full-screen, insert or reward ad into a {@link ViewAd} that a page pool can hold:
 * a {@link NativeAdWrapper}, which shows the held ad as a popup once its view appears. Its factory
 * is a {@link ViewAdFactory}, which draws nothing itself.
 */
public final class ViewAdConverter {

    public ViewAd convert(AdData ad) {
        NativeAdWrapper wrapper = new NativeAdWrapper(ad);
        wrapper.setFactory(new ViewAdFactory());
        return wrapper;
    }
}

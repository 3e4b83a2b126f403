package app.ad.sdk.base.ads.splash;

import ad.core.listener.AdListener2;

/**
 * Callbacks of a splash ad while it is shown; they are the plain ad lifecycle callbacks.
 */
public interface SplashShowListener extends AdListener2 {
}

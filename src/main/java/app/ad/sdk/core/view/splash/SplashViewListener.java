package app.ad.sdk.core.view.splash;

public interface SplashViewListener {
}

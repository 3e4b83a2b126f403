package app.ad.sdk.core.view.factory;

public abstract class AdFactory {
}

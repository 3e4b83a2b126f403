package app.ads.core.base.model.listener;

import ad.core.AdData;
import ad.core.listener.AdListener2;

/**
 * Interaction callbacks of a shown insert or full-screen ad; the full-screen listener adds its
 * video events on top.
 */
public interface AdInteractionListener extends AdListener2 {

    /** A shown ad is already loaded: the load callbacks carry nothing here. */
    @Override
    default void onAdLoaded(AdData adData) {
    }

    @Override
    default void onAdRequestFailed() {
    }

    /** The reward button of a full-screen ad was clicked. */
    default void onAdRewardClick(AdData adData) {
    }
}

package app.ads.core.base.model.listener;

import ad.core.listener.AdListener2;

/**
 * Interaction callbacks of a shown insert or full-screen ad; the full-screen listener adds its
 * video events on top.
 */
public interface AdInteractionListener extends AdListener2 {
}

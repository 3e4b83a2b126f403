/*
 * Interaction events plus video-skip and playback-completion events for full-screen ads.
 */
package ma.my.m0.ma.mh.fullscreen;

import app.ads.core.base.model.listener.AdInteractionListener;

public interface FullScreenListener extends AdInteractionListener {

    void onSkippedVideo();

    void playCompletion();
}

/*
 * Full-screen ad callbacks, adding a video skip event and play completion to the common
 * interaction events.
 */
package com.evveza.ad.base.v2.response.fullscreen;

import com.evveza.ad.base.v2.response.base.YYInteractionListener;

public interface YYFullScreenInteractionListener extends YYInteractionListener {

    void onSkippedVideo();

    void playCompletion();
}

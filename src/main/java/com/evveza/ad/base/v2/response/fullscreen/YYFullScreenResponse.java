/*
 * Full-screen ad handle: the caller registers an activity and a listener that receives the ad's
 * events.
 */
package com.evveza.ad.base.v2.response.fullscreen;

import android.app.Activity;

import com.evveza.ad.base.v2.response.YYResponseBase;

public interface YYFullScreenResponse extends YYResponseBase {
    void registerFullScreenInteraction(Activity activity, YYFullScreenInteractionListener interactionListener);
}

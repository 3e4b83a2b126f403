/*
 * Rewarded video callbacks, adding play completion and video errors to the common events.
 */
package com.evveza.ad.base.v2.response.reward;

import com.evveza.ad.base.v2.response.base.YYInteractionListener;

public interface YYRewardInteractionListener extends YYInteractionListener {

    void playCompletion();

    void onVideoError(int code, String message);
}

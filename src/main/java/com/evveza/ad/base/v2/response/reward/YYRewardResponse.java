/*
 * Rewarded ad handle; showReward takes the activity and the listener that receives its events.
 */
package com.evveza.ad.base.v2.response.reward;

import android.app.Activity;

import com.evveza.ad.base.v2.response.YYResponseBase;

public interface YYRewardResponse extends YYResponseBase {

    void showReward(Activity activity, YYRewardInteractionListener interactionListener);

}

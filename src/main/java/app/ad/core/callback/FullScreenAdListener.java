/*
 * Full-screen ad callbacks that add a reward event and a close event with two boolean flags.
 */
package app.ad.core.callback;

import android.content.Context;

import app.ad.core.listener.AdListener2;
import ad.core.slot.AdRequest;

public interface FullScreenAdListener extends AdListener2 {

    /**
     * The request type here is ad.core.slot.AdRequest, not app.ad.core.AdRequest.
     */
    void onReward(Context context, AdRequest adSlot);

    void onAdClose(boolean isReward, boolean des);
}

/*
 * A single shared callback passed to the reward preload. Its start hook calls an empty method, and
 * its end hook hands this instance to AdCallbacks.invokeAction.
 */
package app.reward.fullscreen;

import app.ad.core.callback.ActionCallback;
import app.ad.core.callback.AdCallbacks;

final public class FullScreenPreloadCallback implements ActionCallback {
    final public static FullScreenPreloadCallback INSTANCE = new FullScreenPreloadCallback();

    @Override
    final public void onActionStart() {
        RewardTipFullScreen.noOp();
    }

    @Override
    public void onActionEnd() {
        AdCallbacks.invokeAction(this);
    }
}

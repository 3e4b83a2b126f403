package app.ad.core.base.response.reward;

import android.app.Activity;

import ad.core.AdData;
import ad.view.util.WindowViewManager;
import app.ad.core.reward.RewardAdListener;

/**
 * Loaded reward-video ad; getDialogAdTracker exposes its window-view manager, as for the insert
 * and full-screen ads.
 */
public interface RewardAdResponse extends AdData {

    void showReward(Activity activity, RewardAdListener listener);

    WindowViewManager getDialogAdTracker();
}

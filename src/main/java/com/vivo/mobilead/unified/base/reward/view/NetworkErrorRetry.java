/*
 * Handles a playback error after the toast step by deciding whether the viewer still gets the
 * reward. Render errors grant at once. Other errors show a short network toast first. Code 801
 * then always grants, and any other code grants only if RewardVideoAdView.shouldRewardOnError
 * allows it. Granting goes through PlayStateListener.grantRewardFor, which has no effect after the
 * first grant.
 */
package com.vivo.mobilead.unified.base.reward.view;

import android.widget.Toast;

import com.vivo.google.android.exoplayer3.exception.BaseException;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class NetworkErrorRetry extends SafeRunnable {
    public final PlayStateListener listener;
    public final int errorCode;

    public NetworkErrorRetry(PlayStateListener listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public void safelyRun() {
        // Render errors skip the toast and grant the reward right away
        if (!BaseException.isRenderException(errorCode)) {
            Toast.makeText(listener.adView.activityContext, "网络异常，请检查网络状态！", Toast.LENGTH_SHORT).show();
            if (errorCode == 801) {
                PlayStateListener.grantRewardFor(listener);
                return;
            }
            if (!RewardVideoAdView.shouldRewardOnError(listener.adView)) {
                return;
            }
        }
        PlayStateListener.grantRewardFor(listener);
    }
}

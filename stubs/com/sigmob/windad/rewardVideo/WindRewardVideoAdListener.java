// Stand-in for the Sigmob ad SDK's WindRewardVideoAdListener.
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;

public interface WindRewardVideoAdListener {
    void onRewardAdPreLoadSuccess(String text);

    void onRewardAdLoadSuccess(String text);

    void onRewardAdLoadError(WindAdError windAdError, String text);

    void onRewardAdPlayStart(String text);

    void onRewardAdPreLoadFail(String text);

    void onRewardAdPlayEnd(String text);

    void onRewardAdPlayError(WindAdError windAdError, String text);

    void onRewardAdRewarded(WindRewardInfo windRewardInfo, String text);

    void onRewardAdClicked(String text);

    void onRewardAdClosed(String text);
}

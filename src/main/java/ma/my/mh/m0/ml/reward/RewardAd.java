package ma.my.mh.m0.ml.reward;

import app.api.model.ad.AdObject;

/**
 * Reward ad shown in its own activity; set the listener before showAd.
 */
public interface RewardAd extends AdObject {

    void setListener(RewardAdListener listener);

    void showAd();
}

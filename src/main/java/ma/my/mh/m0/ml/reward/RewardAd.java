package ma.my.mh.m0.ml.reward;

import app.api.model.ad.AdObject;

/**
 * Reward ad shown in its own activity; set the listener before showAd.
 */
public interface RewardAd extends AdObject {

    void setListener(RewardAdListener listener);

    void showAd();

    /** Price weight in percent; an ad that carries none weighs 100. */
    default int getPriceWeight() {
        return 100;
    }

    /** Click sensitivity in percent; an ad that carries none uses 100. */
    default int getSensitivity() {
        return 100;
    }
}

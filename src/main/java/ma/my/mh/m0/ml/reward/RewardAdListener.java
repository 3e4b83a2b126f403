/*
 * Callbacks for reward ad show, close, video caching and video completion.
 */
package ma.my.mh.m0.ml.reward;

import ad.render.api.AdListener2;

public interface RewardAdListener extends AdListener2 {
    void onAdShow();

    void onAdClose();

    void onVideoCached();

    void onVideoComplete();
}

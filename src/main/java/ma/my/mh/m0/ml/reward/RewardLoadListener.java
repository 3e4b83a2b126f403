/*
 * Receives loaded reward ads, a filtered list, or an error code and message.
 */
package ma.my.mh.m0.ml.reward;

import java.util.List;

public interface RewardLoadListener {
    void onAdLoad(List<RewardAd> ad);

    void onFilteredLoad(List<RewardAd> ads);

    void onError(int code, String msg);
}

/*
 * Adapts the SDK rewarded video to BaseRewardAd. Showing, validity and teardown defer to the
 * wrapped ad, and bidding results become win or loss notifications built as string maps. Size is
 * reported as 0 by 0 and the ad as not vertical, while pause and resume do nothing.
 */
package ad.reward;

import android.app.Activity;

import com.beizi.fusion.RewardedVideoAd;

import java.util.HashMap;
import java.util.Map;

import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import app.ad.core.reward.RewardAdListener;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;

public class RewardAdWrapper extends BaseRewardAd<RewardedVideoAd> {

    public RewardAdWrapper(RewardedVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showReward(Activity activity, RewardAdListener rewardAdListener) {
        // The base showReward runs before the null check, so it is reached even when no ad is
        // held.
        super.showReward(activity, rewardAdListener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.showAd(activity);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isValid() {
        // Validity is the SDK ad's own answer; without an ad the wrapper is invalid.
        if (nativeAd != null) {
            return nativeAd.isValid();
        }
        return false;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed before the base teardown.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void biddingSuccess(int cpm) {
        if (nativeAd != null) {
            Map<String, String> infoMap = new HashMap<>();
            // winPrice is the ad's own eCPM; the cpm argument is not used.
            infoMap.put("winPrice", String.valueOf(nativeAd.getECPM()));
            nativeAd.sendWinNotificationWithInfo(infoMap);
        }
    }

    @Override
    public void biddingFail(int ecpm, int lossReason, String winnerAdn, BiddingReport biddingReportBean) {
        if (nativeAd != null) {
            Map<String, String> infoMap = new HashMap<>();
            // On a loss, winPrice carries the ecpm passed in.
            infoMap.put("winPrice", String.valueOf(ecpm));
            // The winner name maps to an adnId; any name other than the four listed, null
            // included, gets 9999.
            if ("toutiao".equals(winnerAdn)) {
                infoMap.put("adnId", "1013");
            } else if ("guangdiantong".equals(winnerAdn)) {
                infoMap.put("adnId", "1012");
            } else if ("kuaishou".equals(winnerAdn)) {
                infoMap.put("adnId", "1019");
            } else if ("baidu".equals(winnerAdn)) {
                infoMap.put("adnId", "1018");
            } else {
                infoMap.put("adnId", "9999");
            }
            // lossReason 0 is sent as 1, 2 stays 2, and any other value becomes 999; for example,
            // lossReason 5 gives 999.
            if (lossReason == 0) {
                infoMap.put("lossReason", "1");
            } else if (lossReason == 2) {
                infoMap.put("lossReason", "2");
            } else {
                infoMap.put("lossReason", "999");
            }
            nativeAd.sendLossNotificationWithInfo(infoMap);
        }
    }
}

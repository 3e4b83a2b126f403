/*
 * Adapts a loaded SDK rewarded video to BaseRewardAd and passes show, destroy and bidding results
 * to the SDK ad held in nativeAd. Win and loss notices are sent as option maps with prices in CNY.
 * View lifecycle events go to AdViewHelper.
 */
package app.ad.sigmob.reward;

import android.app.Activity;
import android.view.View;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

import adsdk.bidding.BiddingReport;
import app.ad.sigmob.AdCodeMapper;
import ad.core.AdViewHelper;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import app.ad.core.reward.RewardAdListener;
import ad.core.slot.AdRequest;

public class RewardVideoAdWrapper extends BaseRewardAd<WindRewardVideoAd> {

    public RewardVideoAdWrapper(WindRewardVideoAd ad, AdRequest adParams) {
        super(ad, adParams);
    }

    @Override
    public void showReward(Activity activity, RewardAdListener listener) {
        // The base class runs first. The SDK ad then gets getRealEcpm() as its bid eCPM and is
        // shown with an empty options map.
        super.showReward(activity, listener);
        if(nativeAd != null) {
            nativeAd.setBidEcpm(getRealEcpm());
            HashMap<String, String> options = new HashMap<>();
            nativeAd.show(options);
        }
    }

    @Override
    public void destroy() {
        // The SDK ad is released before the base class cleans up.
        if(nativeAd != null) {
            nativeAd.destroy();
        }

        super.destroy();
    }

    @Override
    public boolean isValid() {
        // Valid for 6,600,000 ms after loading: an ad loaded 110 minutes ago is still valid, and
        // one loaded a millisecond earlier than that is not.
        long elapsed = System.currentTimeMillis() - commonParams().loadTime();
        return elapsed <= 6600000L;
    }

    @Override
    public void biddingSuccess(int price) {
        if(nativeAd != null) {
            Map<String, Object> option = new HashMap<>();
            // price is the auction price. This ad's own eCPM goes as HIGHEST_LOSS_PRICE, and all
            // prices are in CNY.
            option.put("AUCTION_PRICE", price);
            option.put("HIGHEST_LOSS_PRICE", getRealEcpm());
            option.put("CURRENCY", "CNY");

            nativeAd.sendWinNotificationWithInfo(option);
        }
    }

    @Override
    public void biddingFail(int price, int lossReason, String adnId, BiddingReport bid) {
        if(nativeAd != null) {
            Map<String, Object> option = new HashMap<>();
            option.put("AUCTION_PRICE", price);
            option.put("CURRENCY", "CNY");
            // Caller loss reasons 2 and 4 map to fixed codes, and any other value is sent as the
            // SDK's low-price reason.
            if(lossReason == 2) {
                option.put("LOSS_REASON", "2000");
            } else if(lossReason == 4) {
                option.put("LOSS_REASON", "2001");
            } else {
                option.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            }
            // The winning network id is translated by AdCodeMapper before it is sent.
            option.put("ADN_ID", AdCodeMapper.toPlatformId(adnId));

            nativeAd.sendLossNotificationWithInfo(option);
        }
    }

    @Override
    public void viewWillAppear(View view) {
        AdViewHelper.recordExposure(this, view);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    /**
     * Reports a vertical ad with no fixed size, and pause and resume below do nothing.
     */
    @Override
    public boolean isVerticalAd() {
        return true;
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
    public void pause() {

    }

    @Override
    public void resume() {

    }
}

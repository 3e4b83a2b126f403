/*
 * Adapts the SDK rewarded video to the app's BaseRewardAd contract. It shows the ad, forwards view
 * lifecycle events to AdViewHelper, reports validity and sends bidding win or loss notices. Every
 * SDK call is guarded by a null check on the inherited nativeAd field.
 */
package ad.gdt.reward;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.HashMap;
import java.util.Map;

import app.ad.common.AdConfig;
import adsdk.bidding.BiddingReport;
import ad.core.AdViewHelper;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import app.ad.core.reward.RewardAdListener;
import ad.core.slot.AdRequest;
import ad.gdt.provider.GdtAdUtils;

public class RewardAdWrapper extends BaseRewardAd<RewardVideoAD> {


    public RewardAdWrapper(RewardVideoAD rewardVideoAD, AdRequest adSlot) {
        super(rewardVideoAD, adSlot);
    }

    @Override
    public void showReward(Activity activity, RewardAdListener rewardAdListener) {
        // The base class receives the activity and listener first. showAD itself takes no activity
        // argument.
        super.showReward(activity, rewardAdListener);

        if (nativeAd == null) return;
        nativeAd.showAD();
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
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
    public void viewWillAppear(View view) {
        AdViewHelper.recordExposure(this, view);
    }

    @Override
    public void destroy() {
        super.destroy();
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
        // Rewarded videos are always reported as vertical, unlike the interstitial wrapper.
        return true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) return false;
        // A debug-mode build rejects ads not counted as today's before asking the SDK.
        if (AdConfig.isDebugMode() && !isTodayAd()) return false;
        return nativeAd.isValid();
    }

    @Override
    public void biddingSuccess(int winPrice) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(int highPrice, int reason, String adn, BiddingReport report) {
        if (nativeAd == null) {
            return;
        }

        // Reason 2 becomes lossReason 10001, and any other reason becomes 1. The winning price and
        // the channel code from getChannelCode are sent with it.
        Map<String, Object> map = new HashMap<>();
        map.put("winPrice", highPrice);
        if (reason == 2) {
            map.put("lossReason", 10001);
        } else {
            map.put("lossReason", 1);
        }
        map.put("adnId", GdtAdUtils.getChannelCode(adn, report.bidding));
        nativeAd.sendLossNotification(map);
    }
}

package app.ads.core.sdk.baidu.reward;

import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import ad.core.slot.AdRequest;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import app.ads.core.sdk.baidu.BaiduPrices;
import com.evveza.ad.base.v2.macro.YYAdStyle;

/**
 * Baidu reward video: the SDK loads the video for the slot's place id; the loaded ad goes to the
 * listener as a BaiduRewardAd, and the SDK's reward verification grants the reward.
 */
public class RewardAdLoader {

    public void loadAd(Context context, AdRequest slot, RewardAdListener2 listener) {
        final BaiduRewardAd[] holder = new BaiduRewardAd[1];
        RewardVideoAd video = new RewardVideoAd(context, slot.adContentItem.config.placeId,
                new RewardVideoAd.RewardVideoAdListener() {
                    @Override
                    public void onAdLoaded() {
                        BaiduRewardAd ad = holder[0];
                        ad.setEcpm(BaiduPrices.parse(ad.nativeAd.getECPMLevel()));
                        listener.onAdLoaded(ad);
                        listener.onAdLoad(ad);
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                    }

                    @Override
                    public void onAdShow() {
                        holder[0].onAdExposed();
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                    }

                    @Override
                    public void onAdFailed(String text) {
                        listener.onLoadFailure(0, text, slot);
                        listener.onError(0, text, slot);
                    }

                    @Override
                    public void playCompletion() {
                    }

                    @Override
                    public void onAdClick() {
                        holder[0].onAdClick();
                    }

                    @Override
                    public void onAdSkip(float progress) {
                    }

                    @Override
                    public void onAdClose(float progress) {
                        holder[0].onAdClose();
                    }

                    @Override
                    public void onRewardVerify(boolean verified) {
                        if (verified) {
                            holder[0].onReward();
                        }
                    }
                }, false);
        BaiduRewardAd ad = new BaiduRewardAd(video, slot);
        ad.setStyle(YYAdStyle.REWARD);
        ad.setCp("baidu");
        holder[0] = ad;
        video.load();
    }
}

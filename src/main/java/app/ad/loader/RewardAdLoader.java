/*
 * Overrides loadRewardAd only to forward the context, request and RewardAdListener2 unchanged to
 * SafeAdLoader, adding no behaviour of its own.
 */
package app.ad.loader;

import android.content.Context;

import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 激励视频广告加载器
 */
public class RewardAdLoader extends SafeAdLoader {
    @Override
    public void loadRewardAd(Context context, AdRequest slot, RewardAdListener2 listener) {
        super.loadRewardAd(context, slot, listener);
    }
}

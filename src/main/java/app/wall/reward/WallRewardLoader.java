/*
 * Loads the pool wall as a reward ad. It reads the pool id, countdown and reward duration from the
 * request's content item and runs PoolAdLoader with a fixed source id. On success it wraps the
 * result in a WallRewardAd, tags it with fixed style, material, behaviour and cp values, and sets
 * the configured price as its eCPM. Each outcome is reported to the listener through two
 * callbacks.
 */
package app.wall.reward;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.slot.AdRequest;
import app.wall.pool.ad.PoolRewardAd;
import app.wall.pool.loader.PoolAdListener;
import app.wall.pool.loader.PoolAdLoader;
import app.ad.manager.AdManager;

/**
 * 信息流墙奖励广告加载
 */
public class WallRewardLoader {

    public final String TAG = "YYWallReward";


    public void loadReward(Context context, AdRequest adRequest, RewardAdListener2 adListener) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String log = "加载信息流墙 " +
                    "广告Key: " + adRequest.adContentItem.adConfig.appKey +
                    " 代码位: " + adRequest.adContentItem.adConfig.placeId +
                    " 广告配置价格: " + adRequest.adContentItem.getPrice() +
                    " 广告池Id: " + adRequest.adContentItem.getPoolId() +
                    " 信息流墙倒计时: " + adRequest.adContentItem.getCountDown() +
                    " 信息流墙奖励时长: " + adRequest.adContentItem.getRewardDuration();
        }
        // 667 为来源Id
        PoolAdLoader.loadPoolAd(context, adRequest.adContentItem.getPoolId(), 667,
                adRequest.adContentItem.getCountDown(), adRequest.adContentItem.getRewardDuration(), new PoolAdListener() {
                    @Override
                    public void onSuccess(@NonNull PoolRewardAd rewardAd) {
                        WallRewardAd wallRewardAd = new WallRewardAd(rewardAd, adRequest);
                        wallRewardAd.setStyle(11);
                        wallRewardAd.setMaterial(4);
                        wallRewardAd.setBehavior(0);
                        wallRewardAd.setCp("yyxxq");
                        wallRewardAd.setAdRequestId("");
                        // The eCPM is the configured price from the content item, not a bid
                        // result.
                        wallRewardAd.setEcpm(adRequest.adContentItem.getPrice());

                        // onLoadSuccess is called before onAdLoad; failures follow the same order
                        // and also pass the request.
                        adListener.onLoadSuccess(wallRewardAd);
                        adListener.onAdLoad(wallRewardAd);
                    }

                    @Override
                    public void onError(int code, String message) {
                        adListener.onLoadFailed(code, message, adRequest);
                        adListener.onError(code, message, adRequest);
                    }
                });
    }

}

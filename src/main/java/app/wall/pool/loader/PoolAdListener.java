/*
 * Reports a pool load result: a ready PoolRewardAd, or a WallErrorCodes code and message.
 */
package app.wall.pool.loader;

import androidx.annotation.NonNull;

import app.wall.pool.ad.PoolRewardAd;

/**
 * 信息流墙广告监听
 */
public interface PoolAdListener {

    void onSuccess(@NonNull PoolRewardAd rewardAd);

    void onError(int code, String message);
}

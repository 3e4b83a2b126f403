/*
 * Wraps one ad pool manager as a reward ad shown on a wall activity. show registers a WallListener
 * on the wall activity and then starts it with the countdown and reward duration as extras. The
 * activity calls back to pull ordered ads from the manager and to request more loads, and it
 * reports exposure, reward and close, which are forwarded to the given RewardEventListener. The
 * loading flag blocks overlapping loads, and destroyed stops new loads after release, which
 * closing the wall triggers.
 */
package app.wall.pool.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.ui.activity.wall.YYAdNativeWallActivity;

import java.util.ArrayList;
import java.util.List;

import app.ad.model.view.ViewAd;
import ad.pool.fill.ReadAdPoolManager;
import app.wall.pool.loader.PoolAdListener;
import app.wall.pool.loader.PoolAdLoader;

/**
 * 广告池奖励广告加载
 */
public class PoolRewardAd {

    public int poolId;
    public int originId;
    public int countDown;
    public int rewardDuration;

    public ReadAdPoolManager manager;
    public boolean destroyed = false;
    public boolean loading = false;

    /**
     * countDown and rewardDuration are only passed on, to the wall activity as extras and to
     * further pool loads.
     */
    public PoolRewardAd(ReadAdPoolManager manager, int poolId, int originId, int countDown, int rewardDuration) {
        this.manager = manager;
        this.poolId = poolId;
        this.originId = originId;
        this.countDown = countDown;
        this.rewardDuration = rewardDuration;
    }

    private void loadAd(Activity activity) {
        if (destroyed) {
            return;
        }
        if (loading) {
            return;
        }
        // The flag is set before the request, so a second call during a load returns at once. Both
        // callbacks only clear it, and the PoolRewardAd given to onSuccess is ignored.
        loading = true;

        PoolAdLoader.loadPoolAd(activity, poolId, originId, countDown, rewardDuration, new PoolAdListener() {
            @Override
            public void onSuccess(@NonNull PoolRewardAd rewardAd) {
                loading = false;
            }

            @Override
            public void onError(int code, String message) {
                loading = false;
            }
        });
    }


    public boolean isAvailable() {
        if (manager == null) {
            return false;
        }
        // Available only when the manager reports needsFill() and holds at least one cached ad.
        // These are the same two checks deliverPoolAd makes before creating this object.
        if (manager.needsFill()) {
            if (manager.getCachedAdCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * After release, isAvailable returns false, loadAd does nothing, and the wall gets an empty ad
     * list and a cached count of 0.
     */
    public void release() {
        manager = null;
        destroyed = true;
    }


    public void show(Activity activity, RewardEventListener rewardListener) {
        // The listener is registered before startActivity so it is in place when the wall activity
        // runs.
        YYAdNativeWallActivity.setWallListener(new YYAdNativeWallActivity.WallListener() {
            @Override
            public void requestAd(Activity activity) {
                PoolRewardAd.this.loadAd(activity);
            }

            @Override
            public void onViewExposed(View view) {
                if (rewardListener != null) {
                    rewardListener.onAdExposed();
                }
            }

            @Override
            public void onReward() {
                if (rewardListener != null) {
                    rewardListener.onReward();
                }
            }

            @Override
            public int getCachedAdCount() {
                if (manager == null) {
                    return 0;
                }
                return manager.getCachedAdCount();
            }

            @NonNull
            @Override
            public List<ViewAd> getAds(List<String> cps, boolean loadAds, Activity activity) {
                // While a load is running, or after release, the wall gets an empty list. When
                // loadAds is true, a new load starts before the current ordered ads are returned.
                if (manager == null || loading) {
                    return new ArrayList<ViewAd>();
                }
                if (loadAds) {
                    loadAd(activity);
                }
                return manager.getOrderedAds(cps);
            }

            @Override
            public void onAdClose() {
                // Releasing before forwarding the close means no further loads start from this
                // object.
                PoolRewardAd.this.release();
                if (rewardListener != null) {
                    rewardListener.onAdClose();
                }
            }
        });
        Intent intent = new Intent(activity, YYAdNativeWallActivity.class);
        intent.putExtra("countDown", countDown);
        intent.putExtra("rewardDuration", rewardDuration);
        activity.startActivity(intent);
    }


    public interface RewardEventListener {

        void onReward();

        void onAdClick();

        void onAdClose();

        void onAdExposed();
    }

}

/*
 * Turns a pool id into a PoolRewardAd or an error. loadPoolAd checks the id, gets the pool manager
 * for that id from the source registry, and asks it to load ads. Whether the load finishes or
 * fails, deliverPoolAd then checks the pool's state and reports either success or an error code to
 * the listener. A close callback reports CONFIG_REDIRECT instead.
 */
package app.wall.pool.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import app.ad.model.view.ViewAd;
import app.ad.core.AdRequest;
import ad.waterfall.AdListenerUtils;
import ad.waterfall.AdLoadListener;
import ad.waterfall.AdSourceRegistry;
import ad.pool.fill.ReadAdPoolManager;
import app.wall.pool.WallErrorCodes;
import app.wall.pool.ad.PoolRewardAd;
import app.ad.manager.AdManager;

/**
 * 信息流墙加载
 */
public final class PoolAdLoader {

    /**
     * Checks run in order: needsFill() must be true, then at least one ad must be cached. Failing
     * the first gives LOW_CAP, failing the second gives POOL_EMPTY. Only after both pass is a
     * PoolRewardAd wrapping this same manager created, with siteId as its poolId.
     */
    public static void deliverPoolAd(ReadAdPoolManager manager, int siteId, int originId,
                                     int countDown, int rewardDuration, @NonNull PoolAdListener loadListener) {
        if (!manager.needsFill()) {
            AdManager.getInstance().getSettings().isDebug();
            loadListener.onError(WallErrorCodes.LOW_CAP_CODE, WallErrorCodes.LOW_CAP_MESSAGE);
            return;
        }
        if (manager.getCachedAdCount() <= 0) {
            AdManager.getInstance().getSettings().isDebug();
            loadListener.onError(WallErrorCodes.POOL_EMPTY_CODE, WallErrorCodes.POOL_EMPTY_MESSAGE);
            return;
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            String log = "达到下限，广告池数量: " + manager.getCachedAdCount();
        }

        PoolRewardAd ad = new PoolRewardAd(manager, siteId, originId, countDown, rewardDuration);
        loadListener.onSuccess(ad);
    }


    public static void loadPoolAd(Context context, int poolId, int originId, int countDown, int rewardDuration,
                                  @NonNull PoolAdListener loadListener) {
        // A zero or negative id fails at once with INVALID_POOL, before the registry or manager is
        // touched.
        if (poolId <= 0) {
            AdManager.getInstance().getSettings().isDebug();
            loadListener.onError(WallErrorCodes.INVALID_POOL_CODE, WallErrorCodes.INVALID_POOL_MESSAGE);
            return;
        }

        // 获取广告池管理器
        ReadAdPoolManager manager = (ReadAdPoolManager) AdSourceRegistry.getInstance().getOrCreateSource(poolId, ReadAdPoolManager.class);

        // The pool id goes into the request as its site id, together with the origin id.
        AdRequest adRequest = new AdRequest.Builder()
                .setSiteId(poolId)
                .setOriginId(originId)
                .build();

        manager.loadAds(context, adRequest, false, new AdLoadListener<ViewAd>() {
            @Override
            public void onPreload(Context context) {
                AdManager.getInstance().getSettings().isDebug();
            }

            @Override
            public void onAdStart() {
                AdListenerUtils.notifyStart(this);
            }

            @Override
            public void onAdExpose() {
                AdListenerUtils.notifyEnd(this);
            }

            @Override
            public boolean isReady() {
                return false;
            }

            @Override
            public void onAdError2(int errorCode, String message) {
                AdManager.getInstance().getSettings().isDebug();
                // A failed load still goes through deliverPoolAd, so ads already cached in the
                // pool can be delivered; the listener gets an error only if the pool checks fail.
                deliverPoolAd(manager, poolId, originId, countDown, rewardDuration, loadListener);
            }

            @Override
            public void onAdClick2(Context context) {
                AdManager.getInstance().getSettings().isDebug();
            }

            @Override
            public void onAdClose2(Context context, boolean success, boolean isCloseConfigRedirect) {
                AdManager.getInstance().getSettings().isDebug();
                // Reported as CONFIG_REDIRECT whatever the success and redirect flags are.
                loadListener.onError(WallErrorCodes.CONFIG_REDIRECT_CODE, WallErrorCodes.CONFIG_REDIRECT_MESSAGE);
            }

            @Override
            public void onAdFinish() {
                AdManager.getInstance().getSettings().isDebug();
            }

            @Override
            public void onAdLoad(List<ViewAd> responses) {
                AdManager.getInstance().getSettings().isDebug();
                // The outcome comes from the pool's state after loading, not from the responses
                // list.
                deliverPoolAd(manager, poolId, originId, countDown, rewardDuration, loadListener);
            }
        });
    }
}

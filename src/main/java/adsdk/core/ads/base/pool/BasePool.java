package adsdk.core.ads.base.pool;

import java.util.List;

/**
 * A pool of loaded ads of type T.
 */
public interface BasePool<T> {

    /**
     * Takes the given ads out of the pool, so they are not handed out again.
     */
    void clearAds(List<T> ads);
}

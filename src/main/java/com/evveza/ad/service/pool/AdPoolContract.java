/*
 * Ad pool contracts: a presenter that clears pooled responses, and a load listener that also takes
 * native response batches, exposure counts and cache loading.
 */
package com.evveza.ad.service.pool;

import com.evveza.ad.base.response.YYNativeAdResponse;
import ad.waterfall.AdLoadListener;

import java.util.List;

public interface AdPoolContract {

    interface Presenter {
        void cleanResponse();
    }

    interface PoolAdListener extends AdLoadListener {
        void onAdLoad(List<YYNativeAdResponse> beans, int current);

        int adExposureCount();

        void loadCacheAd();
    }

}

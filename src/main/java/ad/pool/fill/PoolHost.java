package ad.pool.fill;

import java.util.List;

import ad.adapter.AdAdapterBase;
import app.ad.model.view.ViewAd;
import reader.ads.mix.pool.helper.result.PoolResult;

/**
 * What the read pool reports about its picks, and how it keeps its lists. PoolReporter,
 * PoolListHelper and PoolSelectionHelper hold the shared implementations.
 */
public interface PoolHost {

    void onBiddingEvent(PoolResult poolResult, String action);

    /**
     * The pool (site id) that serves slotId with configBean.
     */
    int choosePoolIndex(int currentIndex, AdAdapterBase configBean, int slotId);

    void onListUpdate(List newList, boolean mixApplied, boolean insured);

    void reportAdProvider(ViewAd resp, String action, String extra);

    void reportError(int errorCode, String errorMessage);

    void reportResults(List list, PoolResult poolResult);

    void reportListEvent(List resps, String description, String tag);

    void adjustOrder(List nativeAds);
}

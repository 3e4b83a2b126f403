package reader.ads.mix.pool.helper;

import com.evveza.common.YYLog;

import java.util.Collections;
import java.util.List;

import ad.core.AdInfo;
import ad.pool.fill.PoolHost;
import app.ad.manager.AdManager;
import app.ad.model.view.ViewAd;
import reader.ads.mix.pool.helper.result.PoolResult;

/**
 * Reporting side of the read pool (PoolHost): debug logs of what the pool picked, and the order
 * the pool keeps its candidates in.
 */
public final class PoolReporter {

    private static final String TAG = "YYReadPoolManager";

    public static void reportBidding(PoolHost host, PoolResult poolResult, String action) {
        if (!isDebug() || poolResult == null || poolResult.best == null) {
            return;
        }
        YYLog.logD(TAG, action + " 竞价胜出: " + describe(poolResult.best) + " 候选数量: " + poolResult.ads.size());
    }

    public static void reportAdProvider(PoolHost host, ViewAd resp, String action, String extra) {
        if (!isDebug() || resp == null) {
            return;
        }
        YYLog.logD(TAG, extra + " " + action + ": " + describe(resp));
    }

    public static void reportError(PoolHost host, int errorCode, String errorMessage) {
        YYLog.logE(TAG, "广告池错误 code: " + errorCode + " msg: " + errorMessage);
    }

    public static void reportResults(PoolHost host, List list, PoolResult poolResult) {
        if (!isDebug()) {
            return;
        }
        int size = list == null ? 0 : list.size();
        YYLog.logD(TAG, "广告池结果 数量: " + size + " 选中: " + (poolResult == null || poolResult.best == null ? "空" : describe(poolResult.best)));
    }

    public static void reportListEvent(PoolHost host, List resps, String description, String tag) {
        if (!isDebug() || resps == null) {
            return;
        }
        for (Object resp : resps) {
            YYLog.logD(tag, description + ": " + describe((ViewAd) resp));
        }
    }

    /**
     * Orders the list by meddle priority, then sort eCPM (both high first), then load time (early
     * first).
     */
    public static void adjustOrder(PoolHost host, List nativeAds) {
        if (nativeAds == null || nativeAds.size() < 2) {
            return;
        }
        Collections.sort((List<ViewAd>) nativeAds, (ad1, ad2) -> {
            AdInfo info1 = ad1.commonParams();
            AdInfo info2 = ad2.commonParams();
            if (info1.getMeddlePriority() != info2.getMeddlePriority()) {
                return info2.getMeddlePriority() - info1.getMeddlePriority();
            }
            if (info1.getSortEcpm() != info2.getSortEcpm()) {
                return info2.getSortEcpm() - info1.getSortEcpm();
            }
            return Long.compare(info1.loadTime(), info2.loadTime());
        });
    }

    private static boolean isDebug() {
        return AdManager.getInstance().getSettings().isDebug();
    }

    private static String describe(ViewAd ad) {
        AdInfo info = ad.commonParams();
        return "cp: " + info.getCp() + " 代码位: " + info.getRequestPlaceId() + " 排序价格: " + info.getSortEcpm();
    }
}

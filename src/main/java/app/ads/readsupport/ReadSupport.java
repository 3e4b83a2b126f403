/*
 * Declares the contract for loading and prefetching per-book config. ReadSupportLoader logs with
 * the same literal as TAG rather than this constant.
 */
package app.ads.readsupport;

import com.evveza.common.http.base.NewApiListener;

import app.ads.config.ReadInitConfig;

public interface ReadSupport {

    String TAG = "YYReadSupport";

    void loadAds(int bookId, NewApiListener<ReadInitConfig> callback);

    void prefetch(int bookId);
}

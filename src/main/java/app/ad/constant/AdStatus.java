/*
 * Ad lifecycle status codes 0–4: initial, loading, ready, showing, and 4 for a failed load. These
 * are separate from AdState's values, which use different numbers.
 */
package app.ad.constant;

public interface AdStatus {
    /**
     * 广告无状态，初始状态
     */
    int STATUS_NONE = 0;
    /**
     * 广告加载中
     */
    int STATUS_LOADING = 1;
    /**
     * 广告加载就绪状态
     */
    int STATUS_READY = 2;
    /**
     * 广告正在显示
     */
    int STATUS_SHOWING = 3;
    /**
     * 广告加载失败
     */
    int STATUS_FAILED = 4;
}

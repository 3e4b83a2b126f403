/*
 * Callback a single ad view uses to report that its ad should close.
 */
package com.evveza.ad.base.response.render.single;

/**
 * 广告view执行广告关闭的方法
 *
 */
@Deprecated
public interface YYSingleAdListener {
    void onAdClose();
}

/*
 * Inflation callback that receives the single ad view once its async layout is ready.
 */
package com.evveza.ad.base.v2.view.single;

import com.evveza.ad.base.v2.view.base.YYAdViewInflate;

public interface YYAdViewSingleInflate extends YYAdViewInflate {

    /**
     * 加载完成的广告view
     * @param adView
     */
    void onFinish(YYNativeViewSingle adView);
}

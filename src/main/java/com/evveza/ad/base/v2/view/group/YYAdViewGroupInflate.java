/*
 * Inflation callback that receives the group view once its async layout is ready.
 */
package com.evveza.ad.base.v2.view.group;

import com.evveza.ad.base.v2.view.YYNativeView;
import com.evveza.ad.base.v2.view.base.YYAdViewInflate;

public interface YYAdViewGroupInflate extends YYAdViewInflate {


    void onFinish(YYNativeView adView);
}

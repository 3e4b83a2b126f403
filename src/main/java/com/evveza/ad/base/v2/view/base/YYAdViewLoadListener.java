/*
 * Callback reporting either a loaded native ad view or that none loaded.
 */
package com.evveza.ad.base.v2.view.base;

import com.evveza.ad.base.v2.view.YYNativeView;

public interface YYAdViewLoadListener {

    void onAdLoad(YYNativeView nativeView);

    void noAdLoad();

}

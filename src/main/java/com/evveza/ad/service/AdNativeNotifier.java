package com.evveza.ad.service;

import android.view.View;

/**
 * Callbacks from the placement back to a partner's native ad: exposure, click binding, video
 * start and the lifecycle of the shown ad.
 */
public interface AdNativeNotifier {
    void AdShowed(View view);

    void AdShowedAgain(View view);

    void bindViewsToNative(View[] views);

    void bindViewsToNative(AdShowPreRes res);

    void startVideo();

    void resume();

    void release();
}

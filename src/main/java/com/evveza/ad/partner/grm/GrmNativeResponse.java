package com.evveza.ad.partner.grm;

import android.view.View;

import com.evveza.common.lambda.Function1;

import ad.core.nativead.NativeAd2;

/**
 * A GroMore native ad as the template views use it: besides the native ad itself it renders its
 * own view (express or self-rendered) and hands it over once ready.
 */
public interface GrmNativeResponse extends NativeAd2 {

    /**
     * Renders the ad's view; onRender gets it once rendering succeeded, and is not called when
     * rendering fails.
     */
    void startRender(Function1<View> onRender);
}

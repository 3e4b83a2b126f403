// Stand-in for the JD ad SDK's JADSplashListener.
package com.jd.ad.sdk.splash;

import android.view.View;

public interface JADSplashListener {
    void onLoadSuccess();

    void onRenderSuccess(View view);

    void onClick();

    void onRenderFailure(int value, String text);

    void onExposure();

    void onLoadFailure(int value, String text);

    void onClose();
}

// Stand-in for the OPPO (Heytap) ad SDK's INativeAdvanceMediaListener.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();

    void onVideoPlayError(int value, String text);

    void onVideoPlayComplete();
}

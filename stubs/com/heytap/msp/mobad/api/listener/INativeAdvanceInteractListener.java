// Stand-in for the OPPO (Heytap) ad SDK's INativeAdvanceInteractListener.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onShow();

    void onClick();

    void onError(int value, String text);
}

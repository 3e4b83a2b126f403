package com.bririvan.sdk.listener;


/**
 * Result of opening an ad's target (0 = opened, other values = not opened).
 */
public interface InteractionListener {
    void onOpenResult(int code);
}

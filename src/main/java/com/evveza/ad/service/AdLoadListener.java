package com.evveza.ad.service;

/**
 * Told by the v1 dispatcher when a placement found no ad to show after its last tier.
 */
public interface AdLoadListener {
    void noAdLoaded();
}

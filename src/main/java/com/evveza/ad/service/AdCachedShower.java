package com.evveza.ad.service;

/**
 * Shows a reward video that was loaded ahead and kept until the user asks for it.
 */
public interface AdCachedShower {
    void show();
}

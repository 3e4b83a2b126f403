/*
 * A named receiver of error, event and message strings.
 */
package com.zk.adengine.lk_sdk.interfaces;

public interface Plugin {
    String getName();

    void onError(String message);

    void onEvent(String message);

    void onMessage(String message);
}

/*
 * Receives notices when something is shown or hidden.
 */
package com.zk.adengine.lk_sdk.interfaces;

public interface Lifecycle2 {
    void onHide();

    void onShow();
}

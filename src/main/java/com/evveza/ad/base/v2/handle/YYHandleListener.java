/*
 * Callbacks a handle sends to its owner on show, exposure, click, close and error, plus a request
 * for a parent ViewGroup.
 */
package com.evveza.ad.base.v2.handle;

import android.view.ViewGroup;

public interface YYHandleListener {
    void onAdWillShow(String ad, int showType);
    void onAdClose(String reason);
    void onError(int errorCode, String msg);
    void onAdClick();
    void onAdExposed(int showType);
    ViewGroup findParent();
}

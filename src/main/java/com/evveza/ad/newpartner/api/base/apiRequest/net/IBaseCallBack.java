/*
 * Callback for a typed result, a video click, or an error code and message.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.net;

public interface IBaseCallBack<T> {
    void requestSuccess(T body);

    void videoClick();

    void requestError(int code, String msg);
}

/*
 * Core ad callbacks shared by the listener interfaces in this package tree: will-show, exposure,
 * click and error.
 */
package app.ad.core.listener;

import ad.core.AdData;

/**
 * 广告核心监听抽象接口
 */
public interface AdListener2 {


    void onAdWillShow();

    void onAdExposed();

    void onAdClick(AdData adData);

    void onError(int code, String msg);
}

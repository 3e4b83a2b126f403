/*
 * Listener for showing express ads; it restates inherited callbacks without changing their
 * signatures.
 */
package app.ad.core.callback;

import androidx.annotation.CallSuper;

import ad.core.AdData;

/**
 * 快接口，用于展示广告时回调监听接口
 */
public interface ExpressAdListener extends FullScreenAdListener {

    @Override
    void onAdWillShow();

    @Override
    void onAdExposed();

    @Override
    void onAdClick(AdData adData);
    /**
     * Marked CallSuper, so tools flag overrides that do not call the super method.
     */
    @Override
    @CallSuper
    void onAdClose(boolean reward, boolean dis);
}

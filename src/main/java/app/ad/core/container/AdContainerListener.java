/*
 * Ad callbacks for ads placed in a container view supplied by the implementer, plus a close event.
 */
package app.ad.core.container;

import android.view.ViewGroup;

import app.ad.core.listener.AdListener2;

/**
 * 可容纳的监听接口
 */
public interface AdContainerListener extends AdListener2 {
    void onAdClose();

    ViewGroup getAdContainer();
}

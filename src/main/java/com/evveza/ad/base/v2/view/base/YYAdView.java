/*
 * Base for ad views that hold an inflated root view; findViewById and getContext both read
 * rootView, which subclasses set once inflation finishes.
 */
package com.evveza.ad.base.v2.view.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;

public abstract class YYAdView {

    public float screenSplashHeight = 0.88f;
    protected View rootView;
    public int viewWidth;
    public int viewHeight;

    public abstract int layoutId();

    public abstract void onViewCreated();

    public abstract void onCreateView();

    public <V extends View> V findViewById(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    public Context getContext() {
        // Returns null rather than failing while the root view has not been inflated yet.
        if (rootView == null) return null;
        return rootView.getContext();
    }
}

package com.evveza.common.ui.mvp;

import android.content.Context;

/**
 * Presenter made by its YLBaseFragment (through its no-argument constructor) and tied to it with
 * init. The fragment calls initData once its views exist and passes on resume, pause and destroy.
 */
public class YLPresenter<V extends YLBaseUI> {
    public V view;

    public void init(V view) {
        this.view = view;
    }

    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    /** Reads what the page was opened with, before its views are bound. */
    public void initIntentData() {
    }

    public void initData() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}

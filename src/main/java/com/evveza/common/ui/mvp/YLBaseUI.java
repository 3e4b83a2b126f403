package com.evveza.common.ui.mvp;

import android.content.Context;

/**
 * The view side a YLPresenter works with: its context and whether it is showing.
 */
public interface YLBaseUI {
    Context getContext();

    boolean isShow();

    /** The page's content, built once. */
    android.view.View onCreateContentView(android.view.LayoutInflater inflater);

    /** Binds the content built by onCreateContentView. */
    void initView(android.view.View contentView);
}

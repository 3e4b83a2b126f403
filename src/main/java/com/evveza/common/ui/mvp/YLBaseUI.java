package com.evveza.common.ui.mvp;

import android.content.Context;

/**
 * The view side a YLPresenter works with: its context and whether it is showing.
 */
public interface YLBaseUI {
    Context getContext();

    boolean isShow();
}

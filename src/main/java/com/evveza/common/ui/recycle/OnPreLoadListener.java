package com.evveza.common.ui.recycle;

/**
 * Paging callback of YLRecycleAdapter: asked when a row near the end is bound.
 */
public interface OnPreLoadListener {
    boolean hasMore();

    void onLoadMore();
}

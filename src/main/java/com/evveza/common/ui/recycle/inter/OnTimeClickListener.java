package com.evveza.common.ui.recycle.inter;

import android.view.View;

/**
 * Click listener that drops a click following the previous accepted one within 500 ms, and
 * passes the others on to onTimeClick.
 */
public abstract class OnTimeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500L;
    private long lastClickTime = 0;

    public abstract void onTimeClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL && now >= lastClickTime) {
            return;
        }
        lastClickTime = now;
        onTimeClick(v);
    }
}

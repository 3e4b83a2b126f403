package com.evveza.common;

import android.util.SparseArray;
import android.view.View;

/**
 * Guards against repeated taps: a click within the interval after the last one counts as a double click.
 */
public final class ClickUtil {

    private static final long DEFAULT_INTERVAL = 500L;
    private static final int NO_ID = Integer.MIN_VALUE;

    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    private ClickUtil() {
    }

    private static synchronized boolean isFast(int id, long interval) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(id);
        if (last != null && now - last >= 0 && now - last < interval) {
            return true;
        }
        lastClickTimes.put(id, now);
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFast(NO_ID, DEFAULT_INTERVAL);
    }

    /** Per-id check, so taps on different views do not block each other. */
    public static boolean isFastDoubleClick(int id) {
        return isFast(id, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick50() {
        return isFast(NO_ID + 1, 50L);
    }

    public static boolean isFastDoubleClickOneSecond() {
        return isFast(NO_ID + 2, 1000L);
    }

    /** Passes a click on only when it is not a fast repeat of the previous one. */
    public static class CheckDoubleClickListener implements View.OnClickListener {

        private final View.OnClickListener listener;
        private long lastClick;

        public CheckDoubleClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            long now = System.currentTimeMillis();
            if (now - lastClick < DEFAULT_INTERVAL && now >= lastClick) {
                return;
            }
            lastClick = now;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}

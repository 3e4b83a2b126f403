/*
 * Rejects a repeat call for the same view id within a time window, using one static last-call
 * record shared by every caller.
 */
package com.bririvan.sdk.util2;

/**
 * 防止短时间内重复点击或重复执行
 */
public class ClickThrottle {
    public static volatile long lastClickTime = 0;
    public static volatile int lastViewId = -1;

    /**
     * 判断在默认时间间隔内是否出现重复点击
     * @param viewId 控件ID
     * @return true-是；false-不是
     */
    public static boolean isDuplicateClick(int viewId) {
        return isDuplicateWithin(viewId, 500L);
    }

    /**
     * 判断在指定时间间隔内是否出现重复点击
     * @param viewId 控件ID
     * @param timeInterval 时间间隔
     * @return true-是；false-不是
     */
    public static boolean isDuplicateWithin(int viewId, long timeInterval) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        // A rejected call leaves the record unchanged. With the 500 ms default, id 7 passes at
        // t=1000, is rejected at t=1300, and passes again at t=1600. A different id passes at once
        // and replaces the record.
        if (lastViewId == viewId && lastClickTime > 0 && interval < timeInterval) {
            Logger.logDebug("短时间内按钮或接口多次执行无效");
            return true;
        }
        lastClickTime = currentTime;
        lastViewId = viewId;
        return false;
    }
}

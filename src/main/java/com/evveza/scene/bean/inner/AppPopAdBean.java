package com.evveza.scene.bean.inner;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped config of one app pop ad (enter app, exit app, exit reader).
 */
public class AppPopAdBean {
    /**
     * Pops allowed per day; -1 means no limit.
     */
    @SerializedName("popCount")
    public int popCount;
    /**
     * 1: only on the first install day; other values: any day.
     */
    @SerializedName("popTime")
    public int popTime;
    /**
     * Chapters read before the exit-reader pop may show; 0 for both means no chapter rule.
     */
    @SerializedName("popStartChapter")
    public int popStartChapter;
    @SerializedName("popEndChapter")
    public int popEndChapter;
    /**
     * Pops of the related-task ad; 0 blocks it and -1 means no limit.
     */
    @SerializedName("relatedTaskTimes")
    public int relatedTaskTimes;
    /**
     * 1: only on the first launch day; 2: any day.
     */
    @SerializedName("relatedTaskPopTime")
    public int relatedTaskPopTime;
    /**
     * Reading time today (same unit as the app read time) before the pop may show; negative means no
     * reading rule.
     */
    @SerializedName("readTime")
    private int readTime;
    /**
     * Milliseconds the ad request may take; 0 or less means the caller's default.
     */
    @SerializedName("reqTimeLimit")
    private int reqTimeLimit;

    public int getReadTime() {
        return readTime;
    }

    public int getReqTimeLimit() {
        return reqTimeLimit;
    }
}

package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

/**
 * Server configuration of the normal unlock template: chapters after freeChapterCount are locked
 * behind a reward video that opens unLockCount chapters.
 */
public class UnlockChapterBean {
    @SerializedName("freeChapterCount")
    public int freeChapterCount;
    @SerializedName("unLockCount")
    public int unLockCount;
    @SerializedName("showAd")
    public boolean showAd;
}

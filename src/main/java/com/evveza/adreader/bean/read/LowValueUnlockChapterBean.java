package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

/**
 * Server configuration of the low-value unlock template: after noAdCount failed ad requests in a
 * row the next chapter is locked behind a reward video that opens unLockCount chapters.
 */
public class LowValueUnlockChapterBean {
    @SerializedName("noAdCount")
    public int noAdCount;
    @SerializedName("unLockCount")
    public int unLockCount;
    @SerializedName("showAd")
    public boolean showAd;
}

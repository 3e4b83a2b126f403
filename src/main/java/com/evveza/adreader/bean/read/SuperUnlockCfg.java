package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

/**
 * Server configuration of unlocking several chapters at once by one reward video.
 */
public class SuperUnlockCfg {
    @SerializedName("unlockCount")
    public int unlockCount;
    @SerializedName("startChapter")
    public int startChapter;
    @SerializedName("enable")
    public int enable;
}

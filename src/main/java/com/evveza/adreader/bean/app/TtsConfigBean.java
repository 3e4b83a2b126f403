package com.evveza.adreader.bean.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Listening settings of a book handed to the listen page: the minutes one reward video unlocks
 * and the VIP page offered when listening time runs out.
 */
public class TtsConfigBean implements Serializable {

    @SerializedName("unlockMinute")
    private int unlockMinute;

    @SerializedName("vipJumpUrl")
    private String vipJumpUrl;

    public TtsConfigBean() {
    }

    public TtsConfigBean(int unlockMinute, String vipJumpUrl) {
        this.unlockMinute = unlockMinute;
        this.vipJumpUrl = vipJumpUrl;
    }

    public int getUnlockMinute() {
        return unlockMinute;
    }

    public String getVipJumpUrl() {
        return vipJumpUrl;
    }
}

package com.evveza.adreader.bean.app;

import com.google.gson.annotations.SerializedName;

/**
 * Listen (TTS) button switches from the server: 1 is on.
 */
public class TtsBtnConfigBean {
    @SerializedName("ttsBtn")
    public int ttsBtn;
    @SerializedName("ttsVipBtn")
    public int ttsVipBtn;

    public boolean ttsBtnOpen() {
        return ttsBtn == 1;
    }

    public boolean ttsVipBtnOpen() {
        return ttsVipBtn == 1;
    }
}

// Stand-in for the Beizi ad SDK's NativeUnifiedAdResponse.
package com.beizi.fusion;

public class NativeUnifiedAdResponse {
    public boolean getMaterialType() {
        return false;
    }

    public boolean isVideo() {
        return false;
    }

    public boolean getImageUrl() {
        return false;
    }

    public boolean getImgList() {
        return false;
    }

    public String getActionText() {
        return null;
    }

    public int getECPM() {
        return 0;
    }
}

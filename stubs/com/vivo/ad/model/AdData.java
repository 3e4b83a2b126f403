// Stand-in for the vivo ad SDK's AdData.
package com.vivo.ad.model;

public class AdData {
    public String getRequestId() {
        return null;
    }

    public Object markClicked() {
        return null;
    }

    public boolean getAdConfig() {
        return false;
    }

    public AppLinkInfo getAppLinkInfo() {
        return null;
    }

    public JumpInfo getJumpInfo() {
        return null;
    }

    public boolean getInteractInfo() {
        return false;
    }

    public String getH5Url() {
        return null;
    }
}

// Stand-in for the PTG ad SDK's PtgCustomController.
package com.ptg.adsdk.lib.interf;

public class PtgCustomController {
    public boolean isAllowSDKObtainWriteExternal() {
        return false;
    }

    public boolean isAllowSDKObtainAndroidId() {
        return false;
    }

    public boolean isAllowSDKObtainLocation() {
        return false;
    }

    public String getMediaDeviceOaId() {
        return null;
    }

    public boolean isAllowSDKObtainOaId() {
        return false;
    }

    public boolean isAllowSDKObtainStoragePermission() {
        return false;
    }

    public boolean isAllowSDKInstallList() {
        return false;
    }
}

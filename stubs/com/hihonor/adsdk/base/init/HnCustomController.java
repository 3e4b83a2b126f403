// Stand-in for the Honor ad SDK's HnCustomController: the privacy switches an app hands the SDK.
package com.hihonor.adsdk.base.init;

import android.location.Location;

public abstract class HnCustomController {
    public boolean isCanUseLocation() {
        return false;
    }

    public Location getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanGetAllPackages() {
        return false;
    }

    public boolean alist() {
        return false;
    }

    public boolean isCanUseWriteLogToDisk() {
        return false;
    }

    public boolean isRecordTrackReq() {
        return false;
    }
}

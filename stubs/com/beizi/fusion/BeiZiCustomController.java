// Stand-in for the BeiZi ad SDK's BeiZiCustomController: privacy switches the app may override; the
// defaults allow nothing and give no ids.
package com.beizi.fusion;

public abstract class BeiZiCustomController {
    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseGaid() {
        return false;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public String getOaidVersion() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseLocation() {
        return false;
    }
}

// Stand-in for the Kuaishou ad SDK's KsCustomController.
package com.kwad.sdk.api;

import java.util.List;

public class KsCustomController {
    public boolean canReadInstalledPackages() {
        return false;
    }

    public boolean canUseOaid() {
        return false;
    }

    public boolean canUsePhoneState() {
        return false;
    }

    public List<String> getInstalledPackages() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}

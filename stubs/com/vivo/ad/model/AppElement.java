// Stand-in for the vivo ad SDK's AppElement.
package com.vivo.ad.model;

import java.util.List;

public class AppElement {
    public String getName() {
        return null;
    }

    public String getDeveloper() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    public List<Permission> getPermissionList() {
        return null;
    }

    public String getPrivacyPolicyUrl() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public int getSize() {
        return 0;
    }
}

// Stand-in for the Huawei ads SDK's AppInfo.
package com.huawei.openalliance.ad.inter.data;

public class AppInfo {
    public String getIconUrl() {
        return null;
    }

    public String getAppName() {
        return null;
    }
}

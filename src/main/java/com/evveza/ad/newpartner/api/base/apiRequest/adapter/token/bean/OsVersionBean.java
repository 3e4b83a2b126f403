/*
 * Android version name as three integers, missing parts set to 0.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

import com.blankj.utilcode.util.DeviceUtils;

public class OsVersionBean {

    private int major = getVersionCode(0);
    private int minor = getVersionCode(1);
    private int micro = getVersionCode(2);

    /**
     * For example "8.1.0" gives 8, 1, 0 and "13" gives 13, 0, 0; a non-numeric part makes parseInt
     * throw.
     */
    private int getVersionCode(int index){
        String sdkVersionName = DeviceUtils.getSDKVersionName();
        String[] s = sdkVersionName.split("\\.");
        if (s.length>index){
            return Integer.parseInt(s[index]);
        }
        return 0;

    }
}

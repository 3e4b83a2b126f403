// Stand-in for the Tencent GDT ad SDK's GlobalSetting.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static void setAgreeReadPrivacyInfo(Map<String,Boolean> map) {}

    public static void setEnableCollectAppInstallStatus(boolean flag) {}

    public static void setExtraUserData(Map<String,String> map) {}
}

// Stand-in for the Baidu Mobads SDK's MobadsPermissionSettings.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean flag) {}

    public static void setPermissionAppList(boolean flag) {}
}

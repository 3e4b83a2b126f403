package com.bririvan.sdk.ads;

// 设备信息相关类
public class DeviceInfoTag {
}

/*
 * Adds device, network, app and screen attributes to a JSON event object supplied by the caller
 * and returns that same object, so reports from EventReporter and LogReporter carry the same
 * device fields. Fixed values come from DeviceInfo, the connection type from the tracker in
 * SdkExecutors and the SDK version from the DMAdSdk config. Screen size, orientation, user agent
 * and package name need a Context and are skipped with a logged error when it is null.
 */
package com.bririvan.sdk.payload;

import android.content.Context;
import android.os.Build;

import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.log.AdErrorLog;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.DeviceInfo;

import org.json.JSONObject;

/**
 * 设备信息填充工具
 * 完成无动态参数信息填充
 */
public class DeviceInfoFiller {
    /**
     * 设备信息填充
     * @param context 上下文
     * @param json 日志信息
     * @param currentTime 当前时间
     * @return 原始日志信息 + 填充设备信息
     */
    public static JSONObject fillDeviceInfo(Context context, JSONObject json, long currentTime) {
        // Any throw, from a put or from a getter, is caught below, so the fields written before it
        // stay in the object, later ones are missing, and the caller still gets its own object
        // back.
        try {
            json.put("", DeviceInfo.deviceId);// 设备号
            json.put("", DeviceInfo.oaid);// 设备号
            json.put("", DeviceInfo.dpi);// 分辨率（dpi）
            json.put("", String.valueOf(DeviceInfo.networkType));// 网络环境
            json.put("", DeviceInfo.brand);// 品牌
            json.put("", DeviceInfo.model);// 设备型号
            json.put("", DeviceInfo.manufacturer);// 设备商
            json.put("", "android");// 系统类型
            json.put("", Build.VERSION.RELEASE);// 操作系统版本
            json.put("", String.valueOf(SdkExecutors.getTracker().getNetworkType(context)));// 联网方式
            json.put("", String.valueOf(DeviceInfo.operatorType));// 运营商
            json.put("", DeviceInfo.appName);
            json.put("", DeviceInfo.appVersion);
            json.put("", DMAdSdk.config().getSdkVersion());
            json.put("", currentTime);// App上报数据的时间
            if (context != null) {
                json.put("", String.valueOf(OpenUtils.getScreenWidth(context)));
                json.put("", String.valueOf(OpenUtils.getScreenHeight(context)));
                // Orientation is written as "1" when OpenUtils reports vertical and "2" otherwise.
                json.put("", OpenUtils.isVertical(context) ? "1" : "2");
                json.put("", CommonUtils.getUserAgent(context));
                json.put("", context.getPackageName());
            } else {
                AdErrorLog.logError("Context为空,部分设备信息无法获取");
            }
        } catch (Throwable e) {
            // The logger call is guarded as well, so a failing logger cannot make this method
            // throw.
            try {
                AdErrorLog.logError(e + "");
            } catch (Throwable ignored) {
            }
        }
        return json;
    }
}

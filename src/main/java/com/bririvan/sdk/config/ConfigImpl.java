/*
 * Holds SDK-wide settings in static volatile fields behind a singleton accessor, so every instance
 * reads and writes the same values. init copies the host's permission switches from a
 * PermissionConfig. For each identifier the SDK is barred from reading itself, it takes the
 * host-supplied value instead, filling DeviceInfo only where that is still empty. The other
 * methods are plain accessors over the same statics, and both setLogEnabled and isLogDisabled go
 * through the debug flag.
 */
package com.bririvan.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.cache.CacheStore;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.interfaces.ConfigInterface;
import com.bririvan.sdk.environment.EnvironmentType;
import com.bririvan.sdk.util2.DeviceInfo;
import com.bririvan.sdk.util2.Logger;
import com.bririvan.sdk.util2.Md5Util;

import java.util.List;

public class ConfigImpl implements ConfigInterface {

    /**
     * The holder creates one shared ConfigImpl when the holder class is first used. The public
     * constructor still allows other instances, but they share the same static state.
     */
    public static class InstanceHolder {
        public static ConfigImpl instance = new ConfigImpl();

        public static ConfigImpl getInstance() {
            return instance;
        }
    }

    public ConfigImpl() {
    }

    public static ConfigImpl getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Stays null until init or setContext stores a context.
     */
    public static volatile Context context;

    public static volatile boolean adLimited;
    public static volatile boolean debugEnabled;
    /**
     * The permission flags default to allowed until init overwrites them from the host's
     * PermissionConfig.
     */
    public static volatile boolean personalRecommend = true;
    public static volatile boolean canGetOaid = true;
    public static volatile boolean canGetAndroidId = true;
    public static volatile boolean canGetAppList = true;
    public static volatile boolean canGetOperator = true;
    public static volatile boolean canUseMotion = true;
    public static volatile int modeCode = EnvironmentType.RELEASE.getCode();

    public void init(Context context, PermissionConfig permissionConfig) {
        try {
            ConfigImpl.context = context;
            personalRecommend = permissionConfig.isUsePersonalRecommend();
            canGetOaid = permissionConfig.isCanGetOAID();
            canGetAndroidId = permissionConfig.isCanGetAndroidId();
            canGetAppList = permissionConfig.isCanGetAppList();
            canGetOperator = permissionConfig.isCanGetOperator();
            canUseMotion = permissionConfig.isCanUseMotion();
            // The host's OAID is used only when the SDK may not read it itself. An OAID already in
            // DeviceInfo is kept, together with its MD5 hash, but the host value is still passed
            // to CacheStore.
            if (!canGetOaid) {
                String oaid = permissionConfig.getOAID();
                if (!TextUtils.isEmpty(oaid)) {
                    Logger.logTrace("媒体传入的OAID : " + oaid);
                    if (TextUtils.isEmpty(DeviceInfo.oaid)) {
                        DeviceInfo.oaid = oaid;
                        DeviceInfo.oaidHash = Md5Util.md5(oaid);
                    }
                    CacheStore.store(context, oaid);
                }
            }
            if (!canGetAndroidId) {
                String androidId = permissionConfig.getAndroidId();
                if (!TextUtils.isEmpty(androidId)) {
                    Logger.logTrace("媒体传入的androidId : " + androidId);
                    // As with the OAID, the host's Android ID fills DeviceInfo only while deviceId
                    // is empty, and the hash is computed from that same value.
                    if (TextUtils.isEmpty(DeviceInfo.deviceId)) {
                        DeviceInfo.deviceId = androidId;
                        DeviceInfo.deviceIdHash = Md5Util.md5(androidId);
                    }
                }
            }
            if (!canGetAppList) {
                List<String> appList = permissionConfig.getAppList();
                if (null != appList && !appList.isEmpty()) {
                    Logger.logTrace("媒体传入的安装列表: " + appList);
                    DeviceInfo.addInstalledApps(appList);
                }
            }
            // The host's operator is taken only while personal recommendation is on. Values of
            // zero or below are ignored, which leaves DeviceInfo.operatorType unchanged.
            if (personalRecommend && !canGetOperator) {
                int operator = permissionConfig.getOperator();
                if (operator > 0) {
                    DeviceInfo.operatorType = operator;
                    Logger.logTrace("媒体传入的手机运营商: " + operator);
                }
            }
        } catch (Throwable throwable) {
            // A null permissionConfig throws and lands here, after the context has already been
            // stored. Any fields assigned before the failure keep their new values.
            Logger.logError("ConfigImpl初始化配置异常 : " + throwable);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        ConfigImpl.context = context;
    }

    public boolean isAdLimited() {
        return adLimited;
    }

    public void setAdLimited(boolean adLimited) {
        ConfigImpl.adLimited = adLimited;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        ConfigImpl.debugEnabled = debugEnabled;
    }

    /**
     * SDK logs are written only in debug mode.
     */
    public void setLogEnabled(boolean logEnabled) {
        // setLogEnabled(false) also turns debug off, so logging and debug cannot be set apart.
        setDebugEnabled(logEnabled);
    }

    /** Shake interactions need motion sensors, which the host may forbid. */
    public boolean isShakeEnabled() {
        return canUseMotion;
    }

    public boolean isLogDisabled() {
        return !debugEnabled;
    }

    public boolean isPersonalRecommend() {
        return personalRecommend;
    }

    public boolean isCanGetOaid() {
        return canGetOaid;
    }

    public boolean isCanGetAndroidId() {
        return canGetAndroidId;
    }

    public boolean isCanGetAppList() {
        return canGetAppList;
    }

    public boolean isCanGetOperator() {
        return canGetOperator;
    }

    public boolean isCanUseMotion() {
        return canUseMotion;
    }

    @Override
    public int getModeCode() {
        return modeCode;
    }

    public void setModeCode(int modeCode) {
        ConfigImpl.modeCode = modeCode;
    }

    @Override
    public String getSdkVersion() {
        // The version string is a constant and does not depend on any stored state.
        return "3.9.2";
    }

}

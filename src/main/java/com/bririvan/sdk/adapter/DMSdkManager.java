/*
 * Keeps the privacy-permission settings given to DMAdSdk and runs its initialization from adapter
 * extras. The two-map initSdk merges server extras and then local extras, so a local value
 * replaces a server value under the same key. It passes the merged map to the one-map overload,
 * which overwrites fields for recognised keys and hands DMAdSdk a PermissionConfig whose getters
 * read those fields when called. Both overloads do nothing once DMAdSdk reports init success, and
 * both catch every Throwable, so failures are only logged. Because a single shared instance holds
 * the fields, settings persist across calls.
 */
package com.bririvan.sdk.adapter;

import android.content.Context;

import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.util2.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class DMSdkManager {
    //是否允许个性化推荐
    public boolean usePersonalRecommend = true;
    // 是否允许获取应用列表
    public boolean canGetAppList = true;
    /**
     * initSdk only appends to this list and never clears it, so entries from repeated calls made
     * before init succeeds accumulate.
     */
    public List<String> appList = new ArrayList<>();
    // 是否允许获取运营商, 设置运营商
    public boolean canGetOperator = true;
    /**
     * Stays 0 unless SET_OPERATOR parses through parseInt.
     */
    public int operator = 0;
    // 是否允许使用重力感应
    public boolean canUseMotion = true;
    //是否允许获取androidId
    public boolean canGetAndroidId = true;
    /**
     * Replaced only when SET_ANDROID_ID is present. A present key mapped to null sets this to
     * null.
     */
    public String androidId = "";
    // 是否允许获取oaid
    public boolean canGetOAID = true;
    // 设置oaid
    public String oaid = "";

    /**
     * The instance is created when this nested class is initialised, which the JVM does once even
     * under concurrent first access.
     */
    public static class SingleHolder{
        public static final DMSdkManager instance = new DMSdkManager();
        public static DMSdkManager get(){
            return instance;
        }
    }
    public static DMSdkManager getInstance() {
        return DMSdkManager.SingleHolder.get();
    }


    public void initSdk(Context context, Map<String, Object> serverExtra,Map<String, Object> localExtra) {
        try {
            if (!DMAdSdk.getInstance().isInitSuccess()) {
                Logger.logTrace("多盟广告初始化,serverExtra = " + (serverExtra == null ? "" : serverExtra.toString())
                        + " ,\nlocalExtra = " + (localExtra == null ? "" : localExtra.toString()));
                // A fresh map is built, so neither caller map is modified.
                Map<String, Object> mergedExtras = new HashMap<>();
                if (serverExtra != null && !serverExtra.isEmpty()) {
                    mergedExtras.putAll(serverExtra);
                }
                if (localExtra != null && !localExtra.isEmpty()) {
                    // Local extras go in second and win on shared keys. For example, server
                    // {dm_set_operator: 1} and local {dm_set_operator: 2} give operator 2.
                    mergedExtras.putAll(localExtra);
                }

                initSdk(context, mergedExtras);
            }
        } catch (Throwable e) {
            Logger.logError("多盟广告自定义初始化异常 : " + e);
        }
    }

    public void initSdk(Context context, Map<String, Object> param) {
        try {
            if (!DMAdSdk.getInstance().isInitSuccess()) {
                DMConfig config = new DMConfig();
                if (param != null) {
                    try {
                        // An empty map leaves every field at its current value.
                        if (param.size() > 0) {
                            // Each parser falls back to the field's current value, so an absent or
                            // unparsable key keeps any earlier setting.
                            usePersonalRecommend = parseBoolean(param.get(AdapterInfo.USE_PERSONAL_RECOMMEND), usePersonalRecommend);
                            canGetAppList = parseBoolean(param.get(AdapterInfo.CAN_GET_APP_LIST), canGetAppList);
                            canGetOperator = parseBoolean(param.get(AdapterInfo.CAN_GET_OPERATOR), canGetOperator);
                            canUseMotion = parseBoolean(param.get(AdapterInfo.CAN_USE_MOTION), canUseMotion);
                            canGetAndroidId = parseBoolean(param.get(AdapterInfo.CAN_GET_ANDROID_ID), canGetAndroidId);
                            canGetOAID = parseBoolean(param.get(AdapterInfo.CAN_GET_OAID), canGetOAID);
                            operator = parseInt(param.get(AdapterInfo.SET_OPERATOR), operator);
                            List<String> configApps = parseAppList(param.get(AdapterInfo.SET_APP_LIST));
                            if (!configApps.isEmpty()) {
                                appList.addAll(configApps);
                            }
                            // A non-String value throws ClassCastException, which the catch below
                            // handles. Fields assigned before that point keep their new values and
                            // the later ones are skipped.
                            if (param.containsKey(AdapterInfo.SET_ANDROID_ID)) {
                                androidId = (String) param.get(AdapterInfo.SET_ANDROID_ID);
                            }
                            if (param.containsKey(AdapterInfo.SET_OAID)) {
                                oaid = (String) param.get(AdapterInfo.SET_OAID);
                            }
                        }
                    } catch (Throwable e) {
                        // Config errors are only logged, and initialization below still runs with
                        // whatever was set so far.
                        Logger.logSilent("多盟初始化获取自定义配置参数异常: " + e);
                    }
                }
                // The getters read the manager's fields each time they are called. getAppList
                // returns the live list itself.
                config.setPermission(new PermissionConfig() {
                    @Override
                    public boolean isUsePersonalRecommend() {
                        return usePersonalRecommend;
                    }
                    @Override
                    public boolean isCanGetAppList() {
                        return canGetAppList;
                    }
                    @Override
                    public List<String> getAppList() {
                        return appList;
                    }
                    @Override
                    public boolean isCanGetOperator() {
                        return canGetOperator;
                    }
                    @Override
                    public int getOperator() {
                        return operator;
                    }
                    @Override
                    public boolean isCanUseMotion() {
                        return canUseMotion;
                    }
                    @Override
                    public boolean isCanGetAndroidId() {
                        return canGetAndroidId;
                    }
                    @Override
                    public String getAndroidId() {
                        return androidId;
                    }
                    @Override
                    public boolean isCanGetOAID() {
                        return canGetOAID;
                    }
                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
                DMAdSdk.getInstance().init(context, config);
            }
        } catch (Throwable e) {
            Logger.logSilent("多盟广告自定义初始化异常 : " + e);
        }
    }

    /**
     * A Boolean is returned as is. A String is trimmed and matched ignoring case, so " TRUE "
     * gives true. "yes", null or any other type gives defaultValue.
     */
    public final boolean parseBoolean(Object value, boolean defaultValue) {
        try {
            if (value instanceof Boolean) {
                return (boolean) value;
            }
            if (value instanceof String) {
                String text = ((String) value).trim();
                if ("true".equalsIgnoreCase(text)) {
                    return true;
                }
                if ("false".equalsIgnoreCase(text)) {
                    return false;
                }
            }
        } catch (Throwable e) {
            Logger.logError("解析布尔配置异常: " + e);
        }
        return defaultValue;
    }

    /**
     * A Number is truncated by intValue, so 2.9 gives 2. A string like " 3 " gives 3. "abc" throws
     * NumberFormatException, which is logged, and defaultValue is returned, as it also is for null
     * or a blank string.
     */
    public final int parseInt(Object value, int defaultValue) {
        try {
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            if (value instanceof String) {
                String text = ((String) value).trim();
                if (!text.isEmpty()) {
                    return Integer.parseInt(text);
                }
            }
        } catch (Throwable e) {
            Logger.logError("解析整型配置异常: " + e);
        }
        return defaultValue;
    }

    /**
     * List items become strings through String.valueOf, and null items are dropped. JSONArray
     * entries are kept when optString yields non-null. Any other type gives an empty list, so the
     * result is never null.
     */
    public final List<String> parseAppList(Object value) {
        List<String> apps = new ArrayList<>();
        try {
            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    if (item != null) {
                        apps.add(String.valueOf(item));
                    }
                }
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    String packageName = array.optString(i, null);
                    if (packageName != null) {
                        apps.add(packageName);
                    }
                }
            }
        } catch (Throwable e) {
            Logger.logError("解析安装列表配置异常: " + e);
        }
        return apps;
    }
}

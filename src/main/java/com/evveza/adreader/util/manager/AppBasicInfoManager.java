package com.evveza.adreader.util.manager;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.common.database.DefaultKV;
import com.google.gson.Gson;

/**
 * Holds the app's basic info. The last answer is kept, so the next start can use it before the
 * server answers again.
 */
public class AppBasicInfoManager {

    private static final String KEY_BASIC_INFO = "key_app_basic_info";

    private static final AppBasicInfoManager INSTANCE = new AppBasicInfoManager();

    private AppBasicInfo basicInfo;

    public static AppBasicInfoManager getInstance() {
        return INSTANCE;
    }

    private AppBasicInfoManager() {
    }

    public synchronized AppBasicInfo getBasicInfo() {
        if (basicInfo == null) {
            String json = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue(KEY_BASIC_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    basicInfo = new Gson().fromJson(json, AppBasicInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return basicInfo;
    }

    /**
     * When this install first started and its install id (utid), kept from the first start.
     */
    public static class InstallInfo {
        public long installTime;
        public String utid;
    }

    public synchronized InstallInfo getInstallInfo() {
        DefaultKV kv = DefaultKV.getInstance(EvveZaApplication.getContext());
        InstallInfo info = new InstallInfo();
        info.installTime = kv.getValue("install_time", 0L);
        info.utid = kv.getValue("install_utid", "");
        if (info.installTime == 0L || TextUtils.isEmpty(info.utid)) {
            info.installTime = System.currentTimeMillis();
            info.utid = java.util.UUID.randomUUID().toString().replace("-", "");
            kv.putValue("install_time", info.installTime);
            kv.putValue("install_utid", info.utid);
        }
        return info;
    }

    /** The channel this install came from. */
    public String getSourceChannel() {
        return app.config3.JsonUtils.getChannel();
    }

    /** This device's id. */
    public String getUdid() {
        return app.config3.JsonUtils.getDeviceId(EvveZaApplication.getContext());
    }

    public String getUserAgent() {
        return app.config3.JsonUtils.getUa();
    }

    /** The account info the server handed back last (see saveUserSaveInfo); null when none. */
    public synchronized com.evveza.adreader.bean.user.UserSaveInfo getUserSaveInfo() {
        String json = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("user_save_info", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, com.evveza.adreader.bean.user.UserSaveInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void saveUserSaveInfo(com.evveza.adreader.bean.user.UserSaveInfo info) {
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("user_save_info", info == null ? "" : new Gson().toJson(info));
    }

    /** As getBasicInfo. */
    public AppBasicInfo getAppBasicInfo() {
        return getBasicInfo();
    }

    public synchronized void setBasicInfo(AppBasicInfo info) {
        basicInfo = info;
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue(KEY_BASIC_INFO, new Gson().toJson(info));
    }
}

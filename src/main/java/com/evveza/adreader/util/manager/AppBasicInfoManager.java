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

    public synchronized void setBasicInfo(AppBasicInfo info) {
        basicInfo = info;
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue(KEY_BASIC_INFO, new Gson().toJson(info));
    }
}

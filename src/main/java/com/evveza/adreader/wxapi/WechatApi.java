package com.evveza.adreader.wxapi;

import android.content.pm.PackageManager;

import com.evveza.common.util.Util;

/**
 * WeChat on this device: whether the WeChat app is installed.
 */
public final class WechatApi {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final WechatApi INSTANCE = new WechatApi();

    private WechatApi() {
    }

    public static WechatApi getInstance() {
        return INSTANCE;
    }

    public boolean isInstalled() {
        try {
            Util.getApp().getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Describes the device in the bid request. Every private field is filled by its initializer when
 * the bean is constructed, from SDK values, device utilities and caches. The public oaid,
 * vercodeofhms and ppi fields start empty or unset and are assigned by the adapter after
 * construction.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.bean;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.cache.AppInfoCache;
import com.evveza.common.cache.DeviceCache;

/**
 * Initializers run once per bean in declaration order, so devicetype, connectiontype and
 * operatortype reflect the moment of construction and are not refreshed.
 */
public class DeviceBean {
    /**
     * 设备User-Agent
     */
    private String ua = YYAdSdk.getUserAgent();
    /**
     * 设备IP
     */
    private String ip = YYAdSdk.getUserIp();
    /**
     * 设备类型。0表示未确定，1表示手机，2表示平板
     */
    private int devicetype = getDeviceType();
    /**
     * 设备操作系统
     */
    private String os = "Android";
    /**
     * 操作系统版本
     */
    private String osv = DeviceUtils.getSDKVersionName();
    /**
     * 屏幕宽度
     */
    private int w = YYScreenUtil.getWidth(YYAdSdk.getContext());
    /**
     * 屏幕高度
     */
    private int h = YYScreenUtil.getHeight(YYAdSdk.getContext());
    /**
     * 设备制造商
     */
    private String make = DeviceUtils.getManufacturer();
    /**
     * 设备型号
     */
    private String model = DeviceUtils.getModel();
    /**
     * 联网方式。0表示未知，1表示 Ethernet，2表示WIFI，3表示蜂窝网络未知，4表示2G，5表示3G，6表示4G，7表示5G，999表示其他
     */
    private int connectiontype = getConnectionType();
    /**
     * 运营商类型。0表示未知，1表示移动，2表示电信，3表示联通，4表示广电，99表示其他
     */
    private int operatortype = getOperatorType();
    /**
     * 设备使用设置的语言
     */
    private String language = LanguageUtils.getAppContextLanguage().getLanguage();
    /**
     * 硬件设备识别码
     */
    private String did = DeviceCache.getIMEI(YYAdSdk.getContext());
    /**
     * 安卓设备识别号
     */
    private String dpid = DeviceUtils.getAndroidID();
    /**
     * oaid(开放匿名设备标识符)
     */
    public String oaid = "";
    /**
     * mac地址
     */
    private String mac = DeviceCache.getMacAddress();
    /**
     * App版本号
     */
    private String vercodeofag = AppInfoCache.getAppVersionName();
    /**
     * HMS Core
     */
    public String vercodeofhms;
    /**
     * ppi
     */
    public int ppi;

    /**
     * 获取设备类型
     */
    private int getDeviceType() {
        // The phone check runs first, so a device that reports telephony returns 1 even if it is
        // also a tablet; a device that is neither gives 0.
        if (PhoneUtils.isPhone()) {
            return 1;
        }else if (DeviceUtils.isTablet()) {
            return 2;
        }
        return 0;
    }

    /**
     * 获取运营商类型
     * 1表示移动，2表示电信，3表示联通，4表示广电，99表示其他
     */
    private int getOperatorType() {
        // The carrier name is matched by substring in this order; an empty name, or one without
        // any of these words, gives 99 rather than 0.
        String operatorName = DeviceCache.getNetworkOperatorName();
        if (operatorName.contains("移动")) {
            return 1;
        } else if (operatorName.contains("电信")) {
            return 2;
        } else if (operatorName.contains("联通")) {
            return 3;
        } else if (operatorName.contains("广电")) {
            return 4;
        } else {
            return 99;
        }
    }

    public int getConnectionType() {
        // No active connection gives 0 before any type lookup.
        if (!NetworkUtils.isConnected()) {
            return 0;
        }

        // Checked before the switch because the switch would map NETWORK_UNKNOWN to 999; an
        // unknown type on mobile data gives 3, while on any other link it falls to 999.
        if (NetworkUtils.isMobileData()
                && NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_UNKNOWN) {
            return 3;
        }

        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        switch (type) {
            case NETWORK_ETHERNET:
                return 1;
            case NETWORK_WIFI:
                return 2;
            case NETWORK_5G:
                return 7;
            case NETWORK_4G:
                return 6;
            case NETWORK_3G:
                return 5;
            case NETWORK_2G:
                return 4;
            default:
                return 999;
        }
    }
}

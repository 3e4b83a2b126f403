/*
 * Snapshot of device, network, screen and locale data, gathered once when a DeviceBean is
 * constructed from YYAdSdk, DeviceCache, AppInfoCache, YYScreenUtil and utilcode helpers. Field
 * initializers, the device type among them, run before the constructor body. The public ids ssid,
 * oaid, androidID and hmsVer are not filled in here and are left for callers to set.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.cache.AppInfoCache;
import com.evveza.common.cache.DeviceCache;

import java.util.Locale;

public class DeviceBean {

    public String ssid;
    /**
     * Computed in the field initializer, before the constructor body runs.
     */
    private int type = getDeviceType();

    private String ua;
    private String ip;
    private String make;
    private String model;
    /**
     * Fixed at 2; no value is read from the device.
     */
    private int os = 2;
    private String osv;
    private int w;
    private int h;
    private String carrier;
    private String connection;
    public String oaid = "";
    private String imei;
    public String androidID = "";
    private String imsi;
    /**
     * Stays empty, since nothing in the class assigns it.
     */
    private String idfa = "";
    private String mac;
    private String bssid;
    private int dpi;
    private String country;
    private String language;
    private String bootTimeSec;
    private String osUpdateTimeSec;
    private String sysVer;
    private String hwagVer;
    public String hmsVer = "";
    private String hwModel;
    private String hwName;
    private String hwMachine;
    private String sysMemory;
    private String sysDisksize;

    public DeviceBean() {
        ua = YYAdSdk.getUserAgent();
        ip = YYAdSdk.getUserIp();
        make = DeviceUtils.getManufacturer();
        model = DeviceUtils.getModel();
        osv = DeviceUtils.getSDKVersionName();
        w = YYScreenUtil.getWidth(YYAdSdk.getContext());
        h = YYScreenUtil.getHeight(YYAdSdk.getContext());
        carrier = DeviceCache.getNetworkOperatorName();
        connection = DeviceCache.getNetworkType();
        imei = DeviceCache.getIMEI(YYAdSdk.getContext());
        imsi = DeviceCache.getIMSI(YYAdSdk.getContext());
        mac = DeviceCache.getMacAddress();
        // Takes the same MAC value as mac, not a separate reading.
        bssid = DeviceCache.getMacAddress();
        dpi = YYScreenUtil.getDisplayMetrics(YYAdSdk.getContext()).densityDpi;
        country = Locale.getDefault().getCountry();
        language = LanguageUtils.getAppContextLanguage().getLanguage();
        bootTimeSec = String.valueOf(DeviceCache.getBootTime());
        // Holds the construction time in milliseconds from System.currentTimeMillis.
        osUpdateTimeSec = String.valueOf(System.currentTimeMillis());
        sysVer = DeviceCache.getRomVersion();
        // Holds the app's own version name.
        hwagVer = AppInfoCache.getAppVersionName();
        hwModel = DeviceCache.getCpuName();
        hwName = DeviceCache.getDeviceName();
        hwMachine = DeviceCache.getSysModel();
        sysMemory = DeviceCache.getTotalRamMemory();
        sysDisksize = DeviceCache.getTotalRomMemory();
    }

    /**
     * The phone check runs first, so a device that passes both checks reports 1.
     */
    private int getDeviceType() {
        if (PhoneUtils.isPhone()) {
            return 1;   //Phone
        } else if (DeviceUtils.isTablet()) {
            return 2;   //Tablet
        } else {
            return 3;   //Other
        }
    }
}

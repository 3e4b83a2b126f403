package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.cache.DeviceCache;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device description sent with each request. Every field is read once, when the bean is built, so
 * a bean reused later keeps stale values such as orientation or locale.
 */
public class DeviceBean {
    /**
     * 设备类型	integer	是
     * 手机(1); 平板(2); 其他(0)
     */
    private int device_type = getDeviceType();
    /**
     * 操作系统类型	integer	是
     * Android(1); iOS(2); 其他(3)
     */
    private int os_type = 1;

    /**
     * 操作系统版本号	array	是
     */

    private OsVersionBean os_version = new OsVersionBean();
    /**
     * 设备制造商	string	是
     * xiaomi,huawei,vivo,oppo
     */
    private String vendor = DeviceUtils.getManufacturer();
    /**
     * 设备品牌	string	否
     */
    private String brand = DeviceUtils.getManufacturer();
    /**
     * 设备型号	string	是
     */
    private String model = DeviceUtils.getModel();
    /**
     * 屏幕尺寸	array	是
     */

    private ScreenSizeBean screen_size = new ScreenSizeBean();
    /**
     * user_agent	string	是
     */
    private String user_agent = YYAdSdk.getUserAgent();
    /**
     * orientation	integer	是
     * 手机横竖屏(0=landscape; 1=portrait; 横屏不支持);
     */
    private int orientation = 1;

    /**
     * Public so that a caller can fill oaid after construction.
     */
    public UdidBean udid = new UdidBean();

    /**
     * ppi	integer	否
     * 屏幕像素密度	number	否
     */
    public int ppi = 0;
    /**
     * density	number	否
     */
    private double density = YYScreenUtil.getDisplayMetrics(YYAdSdk.getContext()).densityDpi;
    /**
     * 手机硬件基带版本	string	否
     */
    private String rom_version = DeviceCache.getRomVersion();
    /**
     * 系统build时间戳	integer	是
     */


    private long sys_compiling_time = new Date(Build.TIME).getTime();

    /**
     * 国家代号:CN
     */
    private String country = Locale.getDefault().getCountry();
    /**
     * 语言代号：zh
     */
    private String language = LanguageUtils.getAppContextLanguage().getLanguage();
    /**
     * 时区代号
     */
    private String timezone = TimeZone.getDefault().getID();
    /**
     * 手机上次启动的时间	string	否
     */
    private String startup_time = String.valueOf(DeviceCache.getBootTime());
    /**
     * 手机名称	string	否
     */
    private String phone_name = DeviceUtils.getModel();
    /**
     * 手机上市型号	string	否
     */
    private String mode_code = DeviceUtils.getModel();
    /**
     * 当前的电池电量
     */
    public int battery_power;
    /**
     * 手机cpu数量	integer	否
     */
    private int cpu_num = DeviceCache.getCpuCores();
    /**
     * api_level	string	否
     */
    private int api_level = DeviceUtils.getSDKVersionCode();

    /**
     * Phone is checked before tablet, so a device that passes both checks is reported as 1; a
     * device that passes neither is reported as 0.
     */
    private int getDeviceType() {
        if (PhoneUtils.isPhone()) {
            return 1;
        }else if (DeviceUtils.isTablet()){
            return 2;
        }
        return 0;
    }
}

package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;

/**
 * Device identifiers sent in the request, each read once when the bean is built.
 */
public class UdidBean {

    /**
     * imei	string	是
     */
    private String imei = DeviceCache.getIMEI(YYAdSdk.getContext());
    /**
     * oaid	string	否
     * 如果该字段不是空，则客户端一定要以oaid形式上传imei	
     */
    public String oaid ="";
    /**
     * imsi	string	是
     */
    private  String imsi = DeviceCache.getIMSI(YYAdSdk.getContext());
    /**
     * android_id	string	是
     */
    private String android_id = DeviceUtils.getAndroidID();

    /**
     * mac	string	否
     */

    private String mac = DeviceCache.getMacAddress();

    /**
     * 设备序列号	string	否
     */
    private String serial_number = Build.SERIAL;

    /**
     * The hashes use fresh lookups, not the imei and android_id fields, so they do not depend on
     * field initialisation order.
     */
    private String imei_md5 = YYUtils.md5(DeviceCache.getIMEI(YYAdSdk.getContext()));
    private String androidid_md5 = YYUtils.md5(DeviceUtils.getAndroidID());
    
}

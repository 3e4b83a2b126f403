/*
 * Collects device details for a bid request from SDK and device utilities when an instance is
 * created. The request bean creates one per request, so values are read at construction. IMEI,
 * Android ID and OAID are sent only as MD5 hashes. oaid_md5 starts empty and is filled in by the
 * adapter.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean;

import com.blankj.utilcode.util.DeviceUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;

/**
 * devicetype, os and connectiontype are fixed constants whatever the actual device or network.
 */
public class PddDeviceBean {
    /**
     * 用户代理
     */
    private String ua = YYAdSdk.getUserAgent();

    /**
     * 设备类型
     */
    private int devicetype = 1;

    /**
     * ip
     */
    private String ip = YYAdSdk.getUserIp();

    /**
     * 生产厂商
     */
    private String make = DeviceUtils.getManufacturer();

    /**
     * 设备型号
     */
    private String model = DeviceUtils.getModel();

    /**
     * 操作系统
     */
    private String os = "Android";

    /**
     * 操作系统版本
     */
    private String osv = DeviceUtils.getSDKVersionName();

    /**
     * 屏幕高度
     */
    private int h = YYScreenUtil.getHeight(YYAdSdk.getContext());


    /**
     * 屏幕宽度
     */
    private int w = YYScreenUtil.getWidth(YYAdSdk.getContext());

    /**
     * 网络类型
     */
    private int connectiontype = 2;

    /**
     * 移动运营商
     */
    private String carrier = DeviceCache.getNetworkOperatorName();

    /**
     * 经过MD5后的imei
     */
    private String imei_md5 = YYUtils.md5(DeviceCache.getIMEI(YYAdSdk.getContext()));

    /**
     * 经过MD5后的android_id
     */
    private String androidid_md5 = YYUtils.md5(DeviceUtils.getAndroidID());

    /**
     * 经过MD5后的OAID
     */
    public String oaid_md5 = "";
}

/*
 * Snapshots device, network and carrier data for the device_info section of the ad request. Every
 * value is read once in the constructor, so the bean reflects the state at the moment
 * ZhiHuBiRequestBean was built. oaid is left empty for the adapter to fill in.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu.bean;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.common.cache.DeviceCache;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoBean {
    private int type;
    private int network;
    private int os;
    private String os_version;
    private String brand;
    private String model;
    private String ip;
    private String ua;
    private int operator;
    private String mac;
    private String imei;
    public String oaid;


    private List<String> app_package_name;

    public DeviceInfoBean() {
        type = getDeviceType();
        network = getConnectionType();
        // Fixed value, independent of the device.
        os = 2;
        os_version = DeviceUtils.getSDKVersionName();
        brand = DeviceUtils.getManufacturer();
        model = DeviceUtils.getModel();
        ip = YYAdSdk.getUserIp();
        ua = YYAdSdk.getUserAgent();
        operator = getOperatorType();
        mac = DeviceCache.getMacAddress();
        imei = DeviceCache.getIMEI(YYAdSdk.getContext());
        // Empty here; the adapter assigns the SDK's oaid after construction.
        oaid = "";
        app_package_name = new ArrayList<>();
    }

    /**
     * @return 返回终端设备类型。
     */
    private int getDeviceType() {
        // The phone check runs first, so a device that reports as a phone returns 2 even if it is
        // also a tablet. A device that passes neither check gets 0.
        if (PhoneUtils.isPhone()) {
            return 2;
        }
        if (DeviceUtils.isTablet()) {
            return 3;
        }
        return 0;
    }

    private int getOperatorType() {
        // Substrings are tested in order and the first match wins, giving 1, 2 or 3. Any other
        // operator name, including an empty one, gives 0.
        String operatorName = DeviceCache.getNetworkOperatorName();
        if (operatorName.contains("移动")) {
            return 1;
        }
        if (operatorName.contains("电信")) {
            return 2;
        }
        if (operatorName.contains("联通")) {
            return 3;
        }
        return 0;
    }

    /**
     * @return 网络类型：0 未知，1 WIFI，2~5 对应 2G~5G。
     */
    public int getConnectionType() {
        // Any network type without its own case falls through the default branch to 0, the same as
        // unknown.
        NetworkUtils.NetworkType nettype = NetworkUtils.getNetworkType();
        switch (nettype) {
            case NETWORK_UNKNOWN:
            default:
                return 0;
            case NETWORK_WIFI:
                return 1;
            case NETWORK_2G:
                return 2;
            case NETWORK_3G:
                return 3;
            case NETWORK_4G:
                return 4;
            case NETWORK_5G:
                return 5;
        }
    }
}

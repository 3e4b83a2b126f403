/*
 * Network block of the ad request, filled once at construction: the client IPv4 from the SDK, a
 * numeric connection type, and an operator code matched from the cached operator name. Both codes
 * come from the methods below, run as field initializers, so a bean reflects the network at the
 * moment it is built and does not update later.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.common.cache.DeviceCache;

public class NetworkBean {

    private String ipv4 = YYAdSdk.getUserIp();

    private int connection_type = getConnectionType();

    private int operator_type = getOperatorType();

    /**
     * Checks the cached operator name for three substrings in order, giving 1, 2 or 3 for the
     * first match, and 99 when none match; a name containing more than one of them gets the
     * earlier code.
     */
    private int getOperatorType() {
        String networkOperatorName = DeviceCache.getNetworkOperatorName();
        if (networkOperatorName.contains("移动")) {
            return 1;
        } else if (networkOperatorName.contains("电信")) {
            return 2;
        } else if (networkOperatorName.contains("联通")) {
            return 3;
        } else {//未查询到或者非三大运营商
            return 99;
        }
    }

    /**
     * No connection gives 0; otherwise ethernet gives 101, Wi-Fi 100, 5G down to 2G give 5 down to
     * 2, and any type not listed gives 999.
     */
    public int getConnectionType(){
        int connectionType;
        //获取网络连接状态
        boolean hasNet = NetworkUtils.isConnected();
        if(hasNet) {
            // Mobile data of an unknown generation yields 1; a known generation gets its code from
            // the cases below.
            boolean isMobile = NetworkUtils.isMobileData();
            if(isMobile && NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_UNKNOWN) {
                //当前使用的是数据流量
                connectionType = 1;
            }else{
                //按网络类型取值
                switch (NetworkUtils.getNetworkType()){
                    case NETWORK_ETHERNET:
                        connectionType = 101;
                        break;

                    case NETWORK_WIFI:
                        connectionType = 100;
                        break;

                    // Reached only when not on mobile data, so an unknown non-mobile network gives
                    // 999, while an unknown mobile one gets 1 above.
                    case NETWORK_UNKNOWN:
                        connectionType = 999;
                        break;
                    case NETWORK_5G:
                        connectionType = 5;
                        break;
                    case NETWORK_4G:
                        connectionType = 4;
                        break;
                    case NETWORK_3G:
                        connectionType = 3;
                        break;
                    case NETWORK_2G:
                        connectionType = 2;
                        break;
                    default:
                        connectionType = 999;
                        break;
                }

            }

        }else {
            //无网络
            connectionType = 0;
        }
        return connectionType;
    }

}

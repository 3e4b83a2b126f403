/*
 * Wi-Fi block of the request, filled at construction; ap_name has no initializer, so it stays null
 * unless a caller sets it.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.common.cache.DeviceCache;

public class WifiBean {

    public String ap_name;

    private String ap_mac = DeviceCache.getMacAddress();

    private boolean is_connected = NetworkUtils.isWifiConnected();
}

/*
 * Builds the JSON bid request body for one ad slot. Each new instance fills a single impression
 * from the AdRequest. Through field initializers, it also reads app, user and device data from the
 * platform and shared helpers at construction time. The constructor picks open auction or private
 * deal from ad.bidding, then fills the impression and, for a private deal, its one deal. Device
 * fields use static helpers that map network, carrier and device class to integer codes and gather
 * global IPv6 addresses per interface into a JSON string. Gson annotations give the wire names.
 */
package com.evveza.thirdparty.api.partener.kdxf.request;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.thirdparty.api.partener.kdxf.appList.KdxfAppList;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ad.view.util.DeviceInfoHelper;
import app.ad.manager.VipFreeAdState;
import app.api.base.BaseRequest;
import app.api.model.BidParams;
import ads.sdk.callback.AdRequest;
import app.ad.core.AppContext;

import lib.annotation.marker.BiddingMarker;

public class KDXFApiRequest extends BaseRequest {

    @SerializedName(value="id")
    public String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    @SerializedName(value = "api_ver")
    public String apiVersion = "3.3.5";

    public final static int SETTLE_TYPE_OPEN_AUCTION = 1;
    public final static int SETTLE_TYPE_PRIVATE_DEAL = 2;
    /**
     * Starts as open auction; the constructor body runs after this initializer and overwrites it
     * from ad.bidding.
     */
    @SerializedName(value = "settle_type")
    public int settleType = SETTLE_TYPE_OPEN_AUCTION;


    @SerializedName(value = "cur")
    public List<String> currencies = new ArrayList<String>() {{
       add("CNY");
    }};

    @SerializedName(value = "imps")
    public List<ImpsDTO> impressions = new ArrayList<ImpsDTO>(){{
        add(new ImpsDTO());
    }};

    @SerializedName(value = "app")
    public AppDTO app = new AppDTO();

    @SerializedName(value = "user")
    public UserDTO user = new UserDTO();

    @SerializedName(value = "device")
    public DeviceDTO device = new DeviceDTO();

    public KDXFApiRequest(@NonNull AdRequest ad, @BiddingMarker BidParams bidParams) {
        super(ad, bidParams);
        // A non-bidding request is sent as a private deal and a bidding one as an open auction.
        settleType = !ad.bidding ? SETTLE_TYPE_PRIVATE_DEAL : SETTLE_TYPE_OPEN_AUCTION;
        ImpsDTO singleImp = impressions.get(0);
        singleImp.width = ad.width;
        singleImp.height = ad.height;
        singleImp.adunitId = ad.placeId;
        // The floor is divided by 100 into a decimal amount, e.g. a bidFloor of 250 becomes 2.5.
        singleImp.bidfloor = ad.bidFloor / 100.0;
        // The pmp reference is kept before the bidding branch may clear it from the impression.
        PmpDTO pmp = singleImp.pmp;
        if (ad.bidding) {
            // Open-auction requests carry no private deal block.
            singleImp.pmp = null;
        } else {
            // Uses the single default deal created by PmpDTO; the deal id comes from ad.appId and
            // its floor matches the impression floor.
            PmpDTO.DealDTO dealDTO = pmp.deals.get(0);
            dealDTO.dealId = ad.appId;
            dealDTO.bidfloor = ad.bidFloor / 100.0;
        }
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public static class ImpsDTO {
        @SerializedName(value = "adunit_id")
        public String adunitId;
        @SerializedName(value = "adw")
        public Integer width;
        @SerializedName(value = "adh")
        public Integer height;
        @SerializedName(value = "pmp")
        public PmpDTO pmp = new PmpDTO();
        @SerializedName(value = "bidfloor")
        public Double bidfloor;
        @SerializedName(value = "dp_support_status")
        public List<Integer> dpSupportStatus = new ArrayList<Integer>(){{
            add(1);
            add(2);
        }};
        @SerializedName(value = "secure")
        public Integer secure = 3;

        public static class ImpsActionDTO {
            @SerializedName(value="action_type")
            public Integer actionType = 2;
            @SerializedName(value="landing_type")
            public Integer landingType = 0;
        }
    }

    public static class PmpDTO {
        @SerializedName(value="deals")
        public List<DealDTO> deals = new ArrayList<DealDTO>(){{
            add(new DealDTO());
        }};

        public static class DealDTO {
            @SerializedName(value="id")
            public String dealId = "";
            @SerializedName(value="bidfloor")
            public Double bidfloor = 0.0;
        }
    }


    public static class AppDTO {
        /**
         * All three values are read from the app context when the enclosing request is
         * constructed.
         */
        @SerializedName(value="bundle")
        public String bundle = YYAppUtil.getPackageName(AppContext.getContext());
        @SerializedName(value="app_ver")
        public String appVersion = YYAppUtil.getAppVersionName(AppContext.getContext());
        @SerializedName(value="app_name")
        public String appName = YYAppUtil.getAppName(AppContext.getContext());
    }

    public static class UserDTO {
        @SerializedName(value = "gender")
        public String gender = "1100";

        @SerializedName(value = "age")
        public String age = "1200";

        @SerializedName(value = "vip")
        public String vip = AppContext.isVipCheckEnabled() && VipFreeAdState.getInstance().isFreeAd() ? "1301" : "1300";

        @SerializedName(value = "keywords")
        public List<String> keywords = new ArrayList<String>(){{
            // The bounds are inclusive, so the list holds 38 entries, "1401" through "1438".
            for (int i = 1401; i <= 1438; i++) {
                add(i + "");
            }
        }};

        @SerializedName(value = "applist")
        public List<String> applist = new KdxfAppList().getAppList();

    }

    public static class DeviceDTO {

        @SerializedName(value="ua")
        public String userAgent = DeviceInfoHelper.getUserAgent();

        @SerializedName(value = "geo")
        public GeoDTO geo = new GeoDTO();

        @SerializedName(value = "oaid")
        public String oaid = AppContext.getOaid();
        @SerializedName(value="imei")
        public String imei = DeviceCache.getIMEI(AppContext.getContext());
        @SerializedName(value = "imei_md5")
        public String imeiMd5 = YYUtils.md5(DeviceCache.getIMEI(AppContext.getContext()));

        @SerializedName(value="mac")
        public String mac = DeviceCache.getMacAddress();

        @SerializedName(value="mac_md5")
        public String macMd5 = YYUtils.md5(DeviceCache.getMacAddress());

        @SerializedName(value="adid")
        public String androidId = Util.Device.getAndroidID();

        @SerializedName(value="dvw")
        public Integer screenWidth = YYScreenUtil.getWidth(AppContext.getContext());

        @SerializedName(value="dvh")
        public Integer screenHeight = YYScreenUtil.getHeight(AppContext.getContext());

        @SerializedName(value="make")
        public String make = android.os.Build.BRAND;

        @SerializedName(value="model")
        public String model = android.os.Build.MODEL;

        @SerializedName(value="os")
        public Integer os = 0;

        @SerializedName(value="osv")
        public String osVersion = Build.VERSION.RELEASE;

        /**
         * Set through the static helpers below, which turn library enums and operator names into
         * integer codes.
         */
        @SerializedName(value="net")
        public Integer net = getNetworkType();

        @SerializedName(value="carrier")
        public Integer carrier = getCarrier();

        @SerializedName(value="language")
        public String language = Util.App.getCurrentLocale().getLanguage();

        @SerializedName(value="device_type")
        public Integer deviceType = getDeviceType();

        @SerializedName(value="ip")
        public String ip = YYNet.getIp();

        @SerializedName(value = "hms_version")
        public String hmsVersion = DeviceCache.isHuaWei() ? DeviceCache.getHMSCore(AppContext.getContext()) : "";

        @SerializedName(value = "hw_ag_version")
        public String hwAgVersion = DeviceCache.isHuaWei() ? DeviceCache.directGetAgVersionCode(AppContext.getContext()) : "";

        @SerializedName(value = "anip")
        public String anip = getLocalIpJson();

        public static class GeoDTO {
            @SerializedName(value = "lon")
            public Double lon;
            @SerializedName(value = "lat")
            public Double lat;

            /**
             * Location defaults to 0.0 for both coordinates; nothing in this class sets real
             * values.
             */
            public GeoDTO() {
                this.lon = 0.0;
                this.lat = 0.0;
            }
        }

    }



    /**
     * Public entry points used by DeviceDTO's field initializers; each one delegates to a private
     * resolver below.
     */
    public static int getNetworkType() {
        return resolveNetworkType();
    }

    public static int getCarrier() {
        return resolveCarrier();
    }

    public static int getDeviceType() {
        return resolveDeviceType();
    }

    public static String getLocalIpJson() { return resolveLocalIpJson(); }


    // Global IPv6 addresses of the active, non-virtual interfaces, keyed by interface name
    private static Map<String, List<String>> getLocalIpAddresses() {
        // Returns an empty map if enumerating interfaces fails, and only non-empty entries are
        // added.
        Map<String, List<String>> map = new HashMap<>();
        Enumeration<NetworkInterface> enumeration;
        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            return map;
        }
        while (enumeration != null && enumeration.hasMoreElements()) {
            NetworkInterface networkInterface = enumeration.nextElement();
            boolean up = false;
            try {
                // If the up-state cannot be read, the interface is treated as down and skipped.
                up = networkInterface.isUp();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            if (!up || networkInterface.isVirtual()) {
                continue;
            }
            Enumeration<InetAddress> addrs = networkInterface.getInetAddresses();
            List<String> ips = new ArrayList<>();
            while (addrs != null && addrs.hasMoreElements()) {
                InetAddress address = addrs.nextElement();
                // Only IPv6 addresses are kept; IPv4 ones are skipped.
                if (!(address instanceof Inet6Address)) {
                    continue;
                }
                // Wildcard, link-local and loopback addresses are dropped, which leaves globally
                // routable addresses.
                if (address.isAnyLocalAddress() || address.isLinkLocalAddress() || address.isLoopbackAddress()) {
                    continue;
                }
                String ipAddress = address.getHostAddress();
                // Strips a zone suffix, e.g. "2001:db8::1%wlan0" becomes "2001:db8::1"; index > 0
                // leaves a string that starts with '%' untouched.
                int index = ipAddress.indexOf('%');
                if (index > 0) {
                    ipAddress = ipAddress.substring(0, index);
                }
                ips.add(ipAddress);
            }
            String nic = networkInterface.getName();
            // An interface with no usable name or no qualifying address gets no map entry.
            if (TextUtils.isEmpty(nic) || ips.isEmpty()) {
                continue;
            }
            map.put(nic, ips);
        }
        return map;
    }

    private static int resolveDeviceType() {
        // A phone maps to 0 and a tablet to 1; anything else also falls back to 0.
        if (Util.Device.isPhone()) {
            return 0;
        } else if (Util.Device.isTablet()) {
            return 1;
        }
        return 0;
    }

    private static int resolveNetworkType() {
        int netType;
        // Wi-Fi is 2, ethernet is 1, 2G through 5G are 4 through 7, and any other or unknown type
        // is 0.
        switch (Util.Network.getNetworkType()) {
            case NETWORK_WIFI:
                netType = 2;
                break;
            case NETWORK_2G:
                netType = 4;
                break;
            case NETWORK_3G:
                netType = 5;
                break;
            case NETWORK_4G:
                netType = 6;
                break;
            case NETWORK_5G:
                netType = 7;
                break;
            case NETWORK_ETHERNET:
                netType = 1;
                break;
            default:
                netType = 0;
                break;
        }
        return netType;
    }

    private static String resolveLocalIpJson() {
        String anip = "";
        try {
            // With no qualifying interfaces this serializes the empty map, so the result is an
            // empty JSON object, not an empty string.
            anip = Util.Gson.toJson(getLocalIpAddresses());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anip;
    }

    private static int resolveCarrier() {
        // Defaults to 0 when the operator name matches none of the three substrings.
        int type = 0;
        String info = DeviceCache.getNetworkOperatorName();
        // The substrings are checked in order, so the first match wins and gives 1, 2 or 3.
        if (info.contains("移动")) {
            type = 1;
        } else if (info.contains("联通")) {
            type = 2;
        } else if (info.contains("电信")) {
            type = 3;
        }
        return type;
    }
}

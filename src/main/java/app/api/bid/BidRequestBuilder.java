/*
 * Builds one RTB bid request for an ad slot and returns it as serialised protobuf bytes.
 * buildBidRequestBytes is the public entry point. It combines one impression built from the slot's
 * placement id, size and bid floor, an app section, and a device section. The device section is
 * gathered from device caches, Build fields, screen metrics, carrier and network mappings, and a
 * JSON map of IPv6 addresses. Every method is static, holds no state and reads its context from
 * AppContext; the one side effect is that the request id is written back into the caller's slot.
 */
package app.api.bid;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.adreader.util.DeviceMarkUtil;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.sdk.callback.AdRequest;
import app.ad.core.AppContext;
import app.reader.cache.AppListCache;
import ad.view.util.DeviceInfoHelper;

import ssp.standardpb.SSRtbBidding;

/**
 * 接入RTB
 */
public class BidRequestBuilder {

    /**
     * Maps each interface name to its IPv6 addresses that are not any-local, link-local or
     * loopback. Interfaces that are down or virtual are skipped. If the interfaces cannot be
     * listed, an empty map is returned.
     */
    private static Map<String, List<String>> getIpv6Addresses() {
        Map<String, List<String>> ipv6AddressesMap = new HashMap<>();
        Enumeration<NetworkInterface> networkInterfaces;
        try {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            return ipv6AddressesMap;
        }
        while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
            NetworkInterface ni = networkInterfaces.nextElement();
            // Starts as false, so an interface whose state cannot be read is treated as down and
            // skipped.
            boolean isUp = false;
            try {
                isUp = ni.isUp();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            if (!isUp) {
                continue;
            }
            if (ni.isVirtual()) {
                continue;
            }
            Enumeration<InetAddress> inetAddresses = ni.getInetAddresses();
            List<String> ipv6Addresses = new ArrayList<>();
            while (inetAddresses != null && inetAddresses.hasMoreElements()) {
                InetAddress ia = inetAddresses.nextElement();
                if (ia instanceof Inet6Address) {
                    // Drops ::, fe80:: link-local and ::1 addresses, so only other scopes reach
                    // the list.
                    if (!ia.isAnyLocalAddress()
                            && !ia.isLinkLocalAddress()
                            && !ia.isLoopbackAddress()) {
                        String hostAddress = ia.getHostAddress();
                        // Note: hostAddress might may contain a zone specifier, e.g. [fe80::1ff:fe23:4567:890a%eth2]
                        // So we need to remove the zone specifier, if any
                        int index = hostAddress.indexOf('%');
                        // The zone suffix is cut only when '%' is past position 0; for example
                        // "2001:db8::5%wlan0" becomes "2001:db8::5".
                        if (index > 0)
                            hostAddress = hostAddress.substring(0, index);
                        ipv6Addresses.add(hostAddress);
                    }
                }
            }
            String name = ni.getName();
            // An interface is left out when it has a blank name or when every address was filtered
            // away, so an interface with only link-local addresses never appears as a key.
            if (!TextUtils.isEmpty(name) && !ipv6Addresses.isEmpty()) {
                ipv6AddressesMap.put(name, ipv6Addresses);
            }
        }
        return ipv6AddressesMap;
    }

    /**
     * The three vendor checks run in sequence with no else, so when more than one matches, the
     * last assignment wins; if none matches, the result is "".
     */
    private static String getAgVersionCode() {
        String code = "";
        if (DeviceCache.isOppo()) {
            code = DeviceCache.getOppoAgVersionCode(AppContext.getContext());
        }
        if (DeviceCache.isVivo()) {
            code = DeviceCache.getVivoAgVersionCode(AppContext.getContext());
        }
        if (DeviceCache.isHuaWei()) {
            code = DeviceCache.directGetAgVersionCode(AppContext.getContext());
        }
        // TextUtils.isEmpty is true for null as well as "", so a null code from a cache is
        // returned as "".
        if (TextUtils.isEmpty(code)) return "";
        return code;
    }

    /**
     * The installed-app list is requested under the key "yj". When that list is null or empty, the
     * field is left unset rather than added empty; the name, package and version are set either
     * way.
     */
    private static SSRtbBidding.BidRequest.App buildApp() {
        List<String> appList = AppListCache.getInstance().requestAppList("yj");
        if (appList == null || appList.isEmpty()) {
            return SSRtbBidding.BidRequest.App.newBuilder()
                    .setName(YYAppUtil.getAppName(AppContext.getContext()))
                    .setPackageName(YYAppUtil.getPackageName(AppContext.getContext()))
                    .setVersion(YYAppUtil.getAppVersionName(AppContext.getContext()))
                    .build();
        }
        return SSRtbBidding.BidRequest.App.newBuilder()
                .setName(YYAppUtil.getAppName(AppContext.getContext()))
                .setPackageName(YYAppUtil.getPackageName(AppContext.getContext()))
                .setVersion(YYAppUtil.getAppVersionName(AppContext.getContext()))
                .addAllAppList(appList)
                .build();
    }

    /**
     * Each request carries exactly one asset, with id "1", sized to the slot's width and height.
     */
    private static SSRtbBidding.BidRequest.Imp.Asset buildAsset(AdRequest apiAdSlot) {
        return SSRtbBidding.BidRequest.Imp.Asset.newBuilder()
                .setId("1")
                .setWidth(apiAdSlot.width)
                .setHeight(apiAdSlot.height)
                .build();
    }

    /**
     * The else-if chain means the first matching substring decides the result: names containing
     * the first, second or third substring give 1, 2 or 3, and any other name gives 0.
     */
    private static int getCarrierType() {
        String operatorName = DeviceCache.getNetworkOperatorName();
        int carrier = 0;
        if (operatorName.contains("移动")) carrier = 1;
        else if (operatorName.contains("联通")) carrier = 2;
        else if (operatorName.contains("电信")) carrier = 3;
        return carrier;
    }

    /**
     * Any exception while gathering fields falls back to an empty Device, so the bid request is
     * still built, just without device data. This includes a null string reaching a protobuf
     * setter, which throws NullPointerException.
     */
    private static SSRtbBidding.BidRequest.Device buildDevice() {
        SSRtbBidding.BidRequest.Device device;
        try {
            device = SSRtbBidding.BidRequest.Device.newBuilder()
                    .setUa(DeviceInfoHelper.getUserAgent())
                    .setIp(YYNet.getIp())
                    .setDeviceType(4)
                    .setMake(Build.BRAND)
                    .setModel(Build.MODEL)
                    .setImei(DeviceCache.getIMEI(AppContext.getContext()))
                    .setOaid(AppContext.getOaid())
                    .setOaidMd5(YYUtils.md5(AppContext.getOaid()))
                    .setOs(1)
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setCarrier(getCarrierType())
                    .setConnectionType(getNetworkType())
                    .setAndroidId(Util.Device.getAndroidID())
                    .setAndroidIdMd5(YYUtils.md5(Util.Device.getAndroidID()))
                    .setWidth(YYScreenUtil.getWidth(AppContext.getContext()))
                    .setHeight(YYScreenUtil.getHeight(AppContext.getContext()))
                    .setScreenDensity(YYScreenUtil.getDisplayMetrics(AppContext.getContext()).density)
                    .setScreenDpi(YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi)
                    .setOrientation(1)
                    .setGeo(buildGeo())
                    .setBootMark(Util.Device.getBootId())// 系统启动id
                    .setUpdateMark(DeviceMarkUtil.getUpdateMark(AppContext.getContext()))
                    .setIpv6(getIpv6AddressesJson())
                    .setBrand(Build.BRAND)
                    .setHmsVersion(DeviceCache.getHMSCore(AppContext.getContext()))
                    .setAppStoreVersion(getAgVersionCode())
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            // Every field set earlier is discarded here; nothing gathered before the failure is
            // kept.
            device = SSRtbBidding.BidRequest.Device.newBuilder()
                    .build();
        }
        return device;
    }

    /**
     * Latitude and longitude are always sent as 0.0; no location is read.
     */
    private static SSRtbBidding.BidRequest.Device.Geo buildGeo() {
        return SSRtbBidding.BidRequest.Device.Geo.newBuilder()
                .setLatitude(0.0)
                .setLongitude(0.0)
                .build();
    }

    /**
     * An interface map serialises like {"wlan0":["2001:db8::5"]}, and an empty map gives "{}". The
     * empty string is returned only when listing or serialising throws.
     */
    private static String getIpv6AddressesJson() {
        try {
            Map<String, List<String>> objMap = getIpv6Addresses();
            return new Gson().toJson(objMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The impression id reuses the request id, and it asks for exactly one ad at the slot's bid
     * floor.
     */
    private static SSRtbBidding.BidRequest.Imp buildImp(String requestId, AdRequest apiAdSlot) {
        return SSRtbBidding.BidRequest.Imp.newBuilder()
                .setId(requestId)
                .setTagId(apiAdSlot.placeId)
                .setAdCount(1)
                .setSecure(0)
                .setBidFloor(apiAdSlot.bidFloor)
                .addAsset(buildAsset(apiAdSlot))
                .build();
    }

    /**
     * Maps the library's network enum to the request's connection codes; any unlisted value gives
     * 0, and 1 and 3 are never returned.
     */
    private static int getNetworkType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_5G: // 	5G
                return 7;
            case NETWORK_4G: // 	4G
                return 6;
            case NETWORK_3G: // 	3g
                return 5;
            case NETWORK_2G: // 	2g
                return 4;
            case NETWORK_WIFI: // 	wifi
                return 2;
            default:
                return 0;
        }
    }

    /**
     * 构建请求包
     *
     * @param requestId request id
     * @param apiAdSlot APISlot 对象
     * @return 序列化后的 SSRtbBidding.BidRequest
     */
    public static byte[] buildBidRequestBytes(String requestId, AdRequest apiAdSlot) {
        // The device section is built inside this call, so every call re-reads the device, network
        // and IPv6 state. The API version "1.6" and test flag 0 are fixed.
        SSRtbBidding.BidRequest bidRequest = SSRtbBidding.BidRequest.newBuilder()
                .setId(requestId)
                .setApiVersion("1.6")
                .setTest(0)
                .addImp(buildImp(requestId, apiAdSlot))
                .setApp(buildApp())
                .setDevice(buildDevice())
                .build();
        // Mutates the caller's slot after the request is built: subPlacement now holds the request
        // id, overwriting any previous value.
        apiAdSlot.subPlacement = requestId;
        return bidRequest.toByteArray();
    }
}

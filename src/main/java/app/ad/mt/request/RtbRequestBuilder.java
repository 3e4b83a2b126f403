/*
 * Builds the binary protobuf bid request for the RTB endpoint from one ad slot and the current
 * device state. buildRequestBytes is the only public method. It assembles the app, device,
 * location, user and slot sections from private helpers, and those helpers read device and network
 * state afresh on each call and keep nothing between calls. Device ids are added only when
 * present. IPv6 addresses are gathered per network interface and sent as a JSON string. The
 * generated request id is written back into the slot before the serialized bytes are returned.
 */
package app.ad.mt.request;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.ad.MeituanRTB;
import com.evveza.common.YYScreenUtil;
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
import java.util.UUID;

import app.ad.core.AppContext;
import ad.view.util.DeviceInfoHelper;
import ads.sdk.callback.AdRequest;

public class RtbRequestBuilder {
    /**
     * Maps the slot to a protobuf AdSlot, with placeId as the template id and siteId as the slot
     * id. Only the style "video" attaches a Video spec that allows AVI and MP4, so a null or any
     * other style gets the plain template.
     */
    private static MeituanRTB.AdSlot buildAdSlot(AdRequest apiAdSlot) {
        MeituanRTB.TemplateInfo templateInfo = null;
        if ("video".equals(apiAdSlot.style)) {
            MeituanRTB.Video video = MeituanRTB.Video.newBuilder()
                    .addVideoType(MeituanRTB.VideoType.VT_AVI)
                    .addVideoType(MeituanRTB.VideoType.VT_MP4)
                    .build();
            templateInfo = MeituanRTB.TemplateInfo.newBuilder().setTemplateId(apiAdSlot.placeId).setVideo(video).build();
        } else {
            templateInfo = MeituanRTB.TemplateInfo.newBuilder().setTemplateId(apiAdSlot.placeId).build();
        }

        // Concatenating with an empty string turns siteId into text, so 1024 becomes "1024". The
        // floor is priced as CPM on a non-secure slot.
        return MeituanRTB.AdSlot.newBuilder().setSlotId("" + apiAdSlot.siteId)
                .setBidFloor(apiAdSlot.bidFloor)
                .setSecure(false)
                .setTemplateInfo(templateInfo)
                .setPriceType(MeituanRTB.PriceType.CPM_PRICE)
                .build();
    }

    /**
     * Fills the app section from the shared application context with the display name, package
     * name and version name.
     */
    private static MeituanRTB.App buildApp() {
        return MeituanRTB.App.newBuilder()
                .setAppName(YYAppUtil.getAppName(AppContext.getContext()))
                .setPackageName(YYAppUtil.getPackageName(AppContext.getContext()))
                .setAppVersion(YYAppUtil.getAppVersionName(AppContext.getContext()))
                .build();
    }

    /**
     * Collects routable IPv6 addresses keyed by interface name, for example {"wlan0":
     * ["2001:db8::1"]}. Every return path gives a map, which is empty when listing interfaces
     * fails or nothing qualifies.
     */
    private static Map<String, List<String>> buildIpMap() {
        Map<String, List<String>> ipMap = new HashMap<>();

        Enumeration<NetworkInterface> enumeration;
        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            return ipMap;
        }

        // Guards against a null enumeration as well as an exhausted one.
        while (enumeration != null && enumeration.hasMoreElements()) {
            NetworkInterface nif = enumeration.nextElement();

            // If isUp() throws, the flag stays false, so that interface is skipped and the scan
            // goes on.
            boolean isUp = false;
            try {
                isUp = nif.isUp();
            } catch (SocketException e) {
                e.printStackTrace();
            }

            //需要保证当前网卡是打开且不是虚拟网卡
            if (isUp && !nif.isVirtual()) {
                Enumeration<InetAddress> addressEnumeration = nif.getInetAddresses();
                List<String> ipList = new ArrayList<>();

                while (addressEnumeration != null && addressEnumeration.hasMoreElements()) {
                    InetAddress adde = addressEnumeration.nextElement();

                    // Only IPv6 is collected, so IPv4 addresses on the same interface are ignored.
                    // The unspecified, link-local (fe80::/10) and loopback addresses are dropped
                    // too.
                    if (adde instanceof Inet6Address) {
                        if (!adde.isAnyLocalAddress()
                                && !adde.isLinkLocalAddress()
                                && !adde.isLoopbackAddress()) {
                            //去掉addr可能含有的%
                            String ipStr = adde.getHostAddress();
                            // For example, "2001:db8::1%wlan0" becomes "2001:db8::1". Because the
                            // test is index > 0, a string that begins with '%' is left as it is.
                            int index = ipStr.indexOf('%');
                            if (index > 0) {
                                ipStr = ipStr.substring(0, index);
                            }
                            ipList.add(ipStr);
                        }
                    }
                }

                String name = nif.getName();
                // Interfaces with no name or no qualifying address are left out, so every entry
                // holds at least one address. A repeated name would overwrite the earlier list.
                if (!TextUtils.isEmpty(name) && !ipList.isEmpty()) {
                    ipMap.put(name, ipList);
                }
            }

        }

        return ipMap;
    }

    /**
     * Builds the device section. The id list always ends with the Android ID, and IMEI and then
     * OAID come before it whenever each is non-empty. That gives four branches that differ only in
     * which ids they add.
     */
    private static MeituanRTB.Device buildDevice() {
        String imei = DeviceCache.getIMEI(AppContext.getContext());
        String oaid = AppContext.getOaid();
        // All three plaintext DeviceId messages are built up front, whichever branch runs later.
        // These builders call the id getters again rather than reuse imei and oaid.
        MeituanRTB.DeviceId imeiDeviceId = MeituanRTB.DeviceId.newBuilder().setId(DeviceCache.getIMEI(AppContext.getContext()))
                .setIdType(MeituanRTB.DeviceIdType.IMEI)
                .setEncryptionType(MeituanRTB.EncryptionType.PLAINTEXT)
                .build();

        MeituanRTB.DeviceId oaidDeviceId = MeituanRTB.DeviceId.newBuilder().setId(AppContext.getOaid())
                .setIdType(MeituanRTB.DeviceIdType.OAID)
                .setEncryptionType(MeituanRTB.EncryptionType.PLAINTEXT)
                .build();

        MeituanRTB.DeviceId androidDeviceId = MeituanRTB.DeviceId.newBuilder()
                .setId(Util.Device.getAndroidID())
                .setIdType(MeituanRTB.DeviceIdType.ANDROID_ID)
                .setEncryptionType(MeituanRTB.EncryptionType.PLAINTEXT)
                .build();

        // Screen width and height from YYScreenUtil, shared by every branch.
        MeituanRTB.Size size = MeituanRTB.Size.newBuilder()
                .setWidth(YYScreenUtil.getWidth(AppContext.getContext()))
                .setHeight(YYScreenUtil.getHeight(AppContext.getContext()))
                .build();

        // With both ids present the order is IMEI, OAID, Android ID. Device type 1 and the other
        // fields are identical in all four branches, so a change to one must be copied to the
        // rest.
        if (!TextUtils.isEmpty(imei) && !TextUtils.isEmpty(oaid)) {
            return MeituanRTB.Device.newBuilder()
                    .addDeviceId(imeiDeviceId)
                    .addDeviceId(oaidDeviceId)
                    .addDeviceId(androidDeviceId)
                    .setPlatform(MeituanRTB.DevicePlatformType.DPT_ANDROID)
                    .setOperator(buildOperatorType())
                    .setNetworkType(buildNetworkType())
                    .setBrand(Build.BRAND)
                    .setModel(Build.MODEL)
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setDeviceType(1)
                    .setScreenSize(size)
                    .setDeviceInfo(DeviceInfoHelper.getDeviceInfo())
                    .build();
        } else if (TextUtils.isEmpty(imei) && !TextUtils.isEmpty(oaid)) {
            // OAID without IMEI: the IMEI entry is omitted.
            return MeituanRTB.Device.newBuilder()
                    .addDeviceId(oaidDeviceId)
                    .addDeviceId(androidDeviceId)
                    .setPlatform(MeituanRTB.DevicePlatformType.DPT_ANDROID)
                    .setOperator(buildOperatorType())
                    .setNetworkType(buildNetworkType())
                    .setBrand(Build.BRAND)
                    .setModel(Build.MODEL)
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setDeviceType(1)
                    .setScreenSize(size)
                    .setDeviceInfo(DeviceInfoHelper.getDeviceInfo())
                    .build();
        } else if (!TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid)) {
            // IMEI without OAID: the OAID entry is omitted.
            return MeituanRTB.Device.newBuilder()
                    .addDeviceId(imeiDeviceId)
                    .addDeviceId(androidDeviceId)
                    .setPlatform(MeituanRTB.DevicePlatformType.DPT_ANDROID)
                    .setOperator(buildOperatorType())
                    .setNetworkType(buildNetworkType())
                    .setBrand(Build.BRAND)
                    .setModel(Build.MODEL)
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setDeviceType(1)
                    .setScreenSize(size)
                    .setDeviceInfo(DeviceInfoHelper.getDeviceInfo())
                    .build();
        } else {
            // With neither id available, the Android ID is the only identifier sent.
            return MeituanRTB.Device.newBuilder()
                    .addDeviceId(androidDeviceId)
                    .setPlatform(MeituanRTB.DevicePlatformType.DPT_ANDROID)
                    .setOperator(buildOperatorType())
                    .setNetworkType(buildNetworkType())
                    .setBrand(Build.BRAND)
                    .setModel(Build.MODEL)
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setDeviceType(1)
                    .setScreenSize(size)
                    .setDeviceInfo(DeviceInfoHelper.getDeviceInfo())
                    .build();
        }
    }

    /**
     * Serializes the interface map with Gson. An empty map gives "{}", and any exception leaves
     * the empty string.
     */
    private static String buildIpJson() {
        String json = "";
        try {
            Map<String, List<String>> ipMap = buildIpMap();
            //转成json
            Gson gson = new Gson();
            json = gson.toJson(ipMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The ipv6 field carries the whole interface-to-addresses JSON, not a single address.
     */
    private static MeituanRTB.LocationInfo buildLocation() {
        return MeituanRTB.LocationInfo.newBuilder()
                .setIp(YYNet.getIp())
                .setIpv6(buildIpJson())
                .build();
    }

    /**
     * Translates the utility network enum to the protobuf enum. Any value without a case maps to
     * NETWORK_UNKNOWN.
     */
    private static MeituanRTB.NetworkType buildNetworkType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_WIFI:
                return MeituanRTB.NetworkType.NETWORK_WIFI;
            case NETWORK_5G:
                return MeituanRTB.NetworkType.NETWORK_5G;
            case NETWORK_4G:
                return MeituanRTB.NetworkType.NETWORK_4G;
            case NETWORK_3G:
                return MeituanRTB.NetworkType.NETWORK_3G;
            case NETWORK_2G:
                return MeituanRTB.NetworkType.NETWORK_2G;
            default:
                return MeituanRTB.NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * Picks the carrier by substring match on the operator name. The checks run in a fixed order,
     * so the first match wins, and a name matching none of the three gives DOT_UNKNOWN.
     */
    private static MeituanRTB.DeviceOperatorType buildOperatorType() {
        String operator = DeviceCache.getNetworkOperatorName();
        if (operator.contains("移动")) {
            return MeituanRTB.DeviceOperatorType.DOT_MOBILE;
        } else if (operator.contains("联通")) {
            return MeituanRTB.DeviceOperatorType.DOT_UNICOM;
        } else if (operator.contains("电信")) {
            return MeituanRTB.DeviceOperatorType.DOT_TELECOM;
        }

        return MeituanRTB.DeviceOperatorType.DOT_UNKNOWN;
    }

    /**
     * Builds and serializes the full request for one slot. It also changes its argument by storing
     * the generated request id in subPlacement, where the caller can read it afterwards.
     */
    public static byte[] buildRequestBytes(AdRequest apiAdSlot) {
        // UserInfo is sent with no fields set.
        MeituanRTB.UserInfo userInfo = MeituanRTB.UserInfo.newBuilder().build();
        MeituanRTB.RtbRequest request = MeituanRTB.RtbRequest.newBuilder()
                .setApp(buildApp())
                .setSource("evveza")
                .setDevice(buildDevice())
                .setLocation(buildLocation())
                .setUserInfo(userInfo)
                .setAdSlot(buildAdSlot(apiAdSlot))
                .setHttps(true)
                .setToken("YOUR_TOKEN")
                .setRequestId(UUID.randomUUID().toString().replace("-", "").toLowerCase() + System.currentTimeMillis())
                .build();

        // The id is read back from the built message, so subPlacement holds exactly the id that
        // was serialized.
        apiAdSlot.subPlacement = request.getRequestId();


        // Protobuf wire-format bytes, used as the HTTP body.
        return request.toByteArray();
    }




}

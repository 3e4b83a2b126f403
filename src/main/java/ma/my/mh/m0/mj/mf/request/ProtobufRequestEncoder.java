/*
 * Serializes an ad slot plus current device details into TgSsp protobuf request bytes. encode
 * combines a Source built from the slot with a Device built from the app context, network state,
 * build properties and screen metrics, then returns the serialized request. The operator and
 * network helpers turn device state into small integer codes for the device message.
 */
package ma.my.mh.m0.mj.mf.request;

import android.os.Build;

import com.jd.tg.rmp.pubs.TgSsp;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;

import ads.sdk.AdSdk;
import ads.sdk.callback.AdRequest;
import app.ad.core.AppContext;

public class ProtobufRequestEncoder {

    /**
     * Reads device state at call time. The device builder receives, in order: the IP, the OAID
     * identifier type, the OAID twice, Android ID, brand, the fixed OS name, OS release, model,
     * screen width and height, network and operator codes, density dpi, and the constants 0 and 1.
     */
    private static TgSsp.Request.Device buildDevice() {
        if (AdSdk.adConfig.debug) {
            String log = "ip: " + YYNet.getIp()
                    + "\nIdentifier:" + AppContext.getOaid()
                    + "\nDeiviceId:" + AppContext.getOaid()
                    + "\nBrand:" + Build.BRAND
                    + "\nModel:" + Build.MODEL
                    + "\nOsv:" + Build.VERSION.RELEASE
                    + "\nNetwork:" + getNetworkType()
                    + "\nOperator:" + getOperatorType()
                    + "\nWidth:" + YYScreenUtil.getWidth(AppContext.getContext())
                    + "\nsetHeight:" + YYScreenUtil.getHeight(AppContext.getContext())
                    + "\nPixelRatio:" + YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi;
        }
        return TgSsp.Request.Device.newBuilder()
                .B(YYNet.getIp())
                .A(TgSsp.IdentifierType.OAID)
                .y(AppContext.getOaid())
                .u(0)
                .s(AppContext.getOaid())
                .m(Util.Device.getAndroidID())
                .o(Build.BRAND)
                .K("Android")
                .M(Build.VERSION.RELEASE)
                .D(Build.MODEL)
                .Q(YYScreenUtil.getWidth(AppContext.getContext()))
                .x(YYScreenUtil.getHeight(AppContext.getContext()))
                .F(getNetworkType())
                .I(getOperatorType())
                .O(YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi)
                .J(1)
                .build();
    }

    /**
     * Maps the cached operator name by substring, checking three names in order: the first match
     * gives 1, 2 or 3, and no match gives 0.
     */
    private static int getOperatorType() {
        String name = DeviceCache.getNetworkOperatorName();
        if (name.contains("移动")) {
            return 1;
        }
        if (name.contains("联通")) {
            return 2;
        }
        if (name.contains("电信")) {
            return 3;
        }
        return 0;
    }

    private static int getNetworkType() {
        // Network codes run from 5 down to 2 for 5G through 2G; Wi-Fi is 1, and any other state,
        // including none or unknown, is 0.
        switch (Util.Network.getNetworkType()) {
            case NETWORK_5G:
                return 5;
            case NETWORK_4G:
                return 4;
            case NETWORK_3G:
                return 3;
            case NETWORK_2G:
                return 2;
            case NETWORK_WIFI:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Source is built before Device, and both go into one request that is returned as raw protobuf
     * bytes.
     */
    public static byte[] encode(AdRequest apiAdSlot) {

        TgSsp.Request.Source source = buildSource(apiAdSlot);
        TgSsp.Request.Device device = buildDevice();

        TgSsp.Request request = TgSsp.Request.newBuilder()
                .mq(source)
                .mo(device)
                .build();
        return request.toByteArray();
    }

    private static TgSsp.Request.Source buildSource(AdRequest apiAdSlot) {
        // siteId 1 is sent as a splash slot with a fixed 1080 by 1920 size, whatever the slot's
        // own dimensions. Any other siteId sends the slot's size, so siteId 3 with a 640 by 100
        // slot sends 640 by 100. In both cases siteId is sent as text, such as "3".
        if (apiAdSlot.siteId == 1) {
            return TgSsp.Request.Source.newBuilder()
                    .mt(apiAdSlot.placeId)
                    .mp(apiAdSlot.siteId + "")
                    .ms(true)
                    .mv(1080) // 广告位宽度
                    .mo(1920) // 广告位高度
                    .mr(true) // 是否属于开屏广告
                    .build();
        } else {
            return TgSsp.Request.Source.newBuilder()
                    .mt(apiAdSlot.placeId)
                    .mp(apiAdSlot.siteId + "")
                    .ms(true)
                    .mv(apiAdSlot.width) // 广告位宽度
                    .mo(apiAdSlot.height) // 广告位高度
                    .mr(false) // 是否属于开屏广告
                    .build();
        }
    }
}

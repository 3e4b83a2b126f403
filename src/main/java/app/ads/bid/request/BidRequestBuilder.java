/*
 * Builds a serialized JdSspApi bid request from an ad slot, a request id, and app, user and device
 * details read at call time. buildBidRequest is the only public entry: it assembles the impression
 * and app messages from the slot, then calls buildUser and buildDevice, and buildDevice in turn
 * calls connectionType and carrierType. Nothing is cached, so each call reflects the current
 * network and locale. Every nullable string passes through nullToEmpty before it reaches a
 * builder.
 */
package app.ads.bid.request;

import android.os.Build;
import android.text.TextUtils;

import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;

import java.util.Locale;

import app.ad.core.AppContext;
import ad.view.util.AdButtonText;
import ads.sdk.callback.AdRequest;
import ads.mediation.sdk.core.util.DeviceInfo;
import jd_ssp.api.JdSspApi;

/**
 * 使用京东 SSP 协议构建竞价请求
 */
public final class BidRequestBuilder {
    /**
     * Private constructor; the class offers only static methods.
     */
    private BidRequestBuilder() {
    }

    /**
     * Tests the operator name against each branch in order and returns the first match; a null
     * name is tested as an empty string.
     */
    private static JdSspApi.CarrierType carrierType() {
        String operator = nullToEmpty(DeviceCache.getNetworkOperatorName());
        if (operator.contains("")) {
            return JdSspApi.CarrierType.CHINA_MOBILE;
        } else if (operator.contains("")) {
            return JdSspApi.CarrierType.CHINA_UNICOM;
        } else if (operator.contains("")) {
            return JdSspApi.CarrierType.CHINA_TELECOM;
        }
        return JdSspApi.CarrierType.UNKNOWN_CARRIER;
    }

    /**
     * IMEI and OAID are added only when non-empty, each as the raw value and as a YYUtils.md5
     * hash, while Build.DEVICE is sent only hashed. A missing locale yields an empty language and
     * country. Screen height, width and density are read through the application context.
     */
    private static JdSspApi.Device buildDevice() {
        String imei = nullToEmpty(DeviceInfo.getImei());
        String oaid = nullToEmpty(DeviceInfo.getOaid());
        Locale locale = Util.App.getCurrentLocale();
        JdSspApi.Device.m9_2 builder = JdSspApi.Device.newBuilder()
                .V(JdSspApi.OperatingSystem.OS_ANDROID)
                .Y(nullToEmpty(Build.VERSION.RELEASE))
                .W(String.valueOf(Build.TIME))
                .H(nullToEmpty(DeviceInfo.getIp()))
                .h0(nullToEmpty(DeviceInfo.getUserAgent()))
                .s(connectionType())
                .N(nullToEmpty(Build.MANUFACTURER))
                .P(nullToEmpty(Build.MODEL))
                .x(YYUtils.md5(nullToEmpty(Build.DEVICE)))
                .r(carrierType())
                .L(locale == null ? "" : nullToEmpty(locale.getLanguage()))
                .b0(YYScreenUtil.getHeight(AppContext.getContext()))
                .c0(YYScreenUtil.getWidth(AppContext.getContext()))
                .a0(YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi)
                .t(locale != null ? nullToEmpty(locale.getCountry()) : "");
        if (!TextUtils.isEmpty(imei)) {
            builder.D(imei).F(YYUtils.md5(imei));
        }
        if (!TextUtils.isEmpty(oaid)) {
            builder.R(oaid).T(YYUtils.md5(oaid));
        }
        return builder.build();
    }

    /**
     * Each network type without its own case maps to UNKNOWN.
     */
    private static JdSspApi.ConnectionType connectionType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_WIFI:
                return JdSspApi.ConnectionType.WIFI;
            case NETWORK_2G:
                return JdSspApi.ConnectionType.CELLULAR_2G;
            case NETWORK_3G:
                return JdSspApi.ConnectionType.CELLULAR_3G;
            case NETWORK_4G:
                return JdSspApi.ConnectionType.CELLULAR_4G;
            case NETWORK_5G:
                return JdSspApi.ConnectionType.CELLULAR_5G;
            default:
                return JdSspApi.ConnectionType.UNKNOWN;
        }
    }

    /**
     * apiSlot must be non-null because its fields are read directly. reqCount is clamped to 1..5,
     * so 0 becomes 1 and 8 becomes 5. The same requestId fills both the impression id and the
     * top-level request id, and the result is the message's byte serialization.
     */
    public static byte[] buildBidRequest(AdRequest apiSlot, String requestId) {
        JdSspApi.Impression impression = JdSspApi.Impression.newBuilder()
                .mn(requestId)
                .mr(nullToEmpty(apiSlot.placeId))
                .mm(Math.max(1, Math.min(5, apiSlot.reqCount)))
                .build();
        JdSspApi.App app = JdSspApi.App.newBuilder()
                .mj(AppContext.getContext().getPackageName())
                .mh(nullToEmpty(apiSlot.appId))
                .build();
        return JdSspApi.BidRequest.newBuilder()
                .i(requestId)
                .o("4.2")
                .mb(impression)
                .f(app)
                .n(buildUser())
                .h(buildDevice())
                .build()
                .toByteArray();
    }

    /**
     * The user id comes from AdButtonText.getUserId, called with the app context and a fixed
     * package name.
     */
    private static JdSspApi.User buildUser() {
        return JdSspApi.User.newBuilder()
                .mn(AdButtonText.getUserId(AppContext.getContext(), "com.jingdong.app.mall"))
                .build();
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}

/*
 * Builds the JSON body of a bid request for one ad slot, with Gson field names given by the
 * @SerializedName annotations. Construction fills the token, tag id and app key from the
 * AdRequest, then picks a banner or a native impression based on BidParams.place. The app, device,
 * geo and network sections fill themselves in their field initializers, so device data is read
 * once, when the request object is created. Static helpers turn the network type, operator name
 * and clock into the numeric or string codes the device section sends.
 */
package com.evveza.thirdparty.api.partener.tr.request;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.util.DeviceMarkUtils;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;
import ad.view.util.DeviceInfoHelper;
import ads.sdk.BuildFlags;
import app.api.model.BidParams;
import app.api.base.BaseRequest;
import ads.sdk.callback.AdRequest;

public class TRApiRequest extends BaseRequest {
    @SerializedName("token")
    public String token;

    @SerializedName("tagid")
    public String tagId;

    @SerializedName("appkey")
    public String appKey;

    @SerializedName("app")
    public AppDTO app = new AppDTO();

    @SerializedName("device")
    public DeviceDTO device = new DeviceDTO();

    @SerializedName("imp")
    public ImpDTO imp = new ImpDTO();

    public TRApiRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        // The token depends on the build flag, but a non-empty "token" extra on the slot overrides
        // it a few lines below.
        token = BuildFlags.isReleaseBuild() ? "TR_TOKEN_PLACEHOLDER_A" : "TR_TOKEN_PLACEHOLDER_B";
        tagId = apiSlot.placeId;
        appKey = apiSlot.appId;
        imp.height = apiSlot.height;
        imp.width = apiSlot.width;
        String t = apiSlot.getExtraValue("token");
        if (!TextUtils.isEmpty(t)) token = t;
        // Place 1 sends only a banner object; any other value sends only a native object. Neither
        // path sets video, so it stays null.
        if (bridgeSlot.place == 1) {
            imp.banner = new ImpDTO.BannerDTO();
        } else {
            imp.nativeAd = new ImpDTO.NativeDTO();
            // NativeDTO always starts with one asset holding one image, so these guards normally
            // pass. If one fails, the constructor returns early and the image stays at 0x0.
            List<ImpDTO.NativeDTO.NativeAsset> assets = imp.nativeAd.assets;
            if (assets == null || assets.size() == 0) return;
            ImpDTO.NativeDTO.NativeAsset nativeAsset = assets.get(0);
            if (nativeAsset == null) return;
            ImpDTO.NativeDTO.NativeAsset.AssetImage img = nativeAsset.img;
            if (img == null) return;
            // The native image takes the slot size. For example, a 640x320 slot gives img w=640,
            // h=320, the same as imp aw/ah.
            img.width = apiSlot.width;
            img.height = apiSlot.height;
        }
    }

    /**
     * App identity is read from the global AppContext on each construction. No values are passed
     * in from the slot.
     */
    public static class AppDTO {
        @SerializedName("version")
        public String version = YYAppUtil.getAppVersionName(AppContext.getContext());
        @SerializedName("name")
        public String name = YYAppUtil.getAppName(AppContext.getContext());
        @SerializedName("bundle")
        public String bundle = YYAppUtil.getPackageName(AppContext.getContext());
    }

    public static class DeviceDTO {
        @SerializedName("macmd5")
        public String macMd5 = YYUtils.md5("02:00:00:00:00:00");
        @SerializedName("ua")
        public String userAgent = DeviceInfoHelper.getUserAgent();
        @SerializedName("device_type")
        public int deviceType = 1;
        @SerializedName("mac")
        public String mac = "02:00:00:00:00:00";
        @SerializedName("geo")
        public GeoDTO geo = new GeoDTO();
        @SerializedName("os_version")
        public String osVersion = Build.VERSION.RELEASE;
        /**
         * "sh" and "sw" go through px2sp, while "h" and "w" below send raw pixel sizes, so the two
         * pairs differ by the font scaling factor.
         */
        @SerializedName("sh")
        public int screenHeight = ScreenUtils.px2sp(AppContext.getContext(), YYScreenUtil.getHeight(AppContext.getContext()));
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("dpi")
        public int dpi = YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi;
        @SerializedName("make")
        public String make = Build.BRAND;
        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();
        /**
         * The OAID is fetched twice, once raw and once for the hash. Both come from the same
         * AppContext call.
         */
        @SerializedName("oaid_md5")
        public String oaidMd5 = YYUtils.md5(AppContext.getOaid());
        @SerializedName("orientation")
        public int orientation = 0;
        @SerializedName("os")
        public int os = 1;
        @SerializedName("sw")
        public int screenWidth = ScreenUtils.px2sp(AppContext.getContext(), YYScreenUtil.getWidth(AppContext.getContext()));
        @SerializedName("h")
        public int height = YYScreenUtil.getHeight(AppContext.getContext());
        @SerializedName("ppi")
        public int ppi = YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi;
        @SerializedName("android_id")
        public String androidId = Util.Device.getAndroidID();
        @SerializedName("android_id_md5")
        public String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());
        @SerializedName("w")
        public int width = YYScreenUtil.getWidth(AppContext.getContext());
        @SerializedName("imei")
        public String imei = DeviceCache.getIMEI(AppContext.getContext());
        @SerializedName("boot_mark")
        public String bootMark = Util.Device.getBootId();
        @SerializedName("upgrade_mark")
        public String upgradeMark = DeviceMarkUtils.getUpgradeMark(AppContext.getContext());
        @SerializedName("oppo_app_store_version")
        public String oppoAppStoreVersion = DeviceCache.isOppo() ? DeviceCache.getOppoAgVersionCode(AppContext.getContext()) : null;
        @SerializedName("vivo_app_store_version")
        public String vivoAppStoreVersion = DeviceCache.isVivo() ? DeviceCache.getVivoAgVersionCode(AppContext.getContext()) : null;
        @SerializedName("hw_app_store_version")
        public String hwAppStoreVersion = DeviceCache.isHuaWei() ? DeviceCache.directGetAgVersionCode(AppContext.getContext()) : null;
        @SerializedName("hms_version")
        public String hmsVersion = DeviceCache.isHuaWei() ? DeviceCache.getHMSCore(AppContext.getContext()) : null;
        @SerializedName("network")
        public NetworkDTO network = new NetworkDTO();

        public static class GeoDTO {
            @SerializedName("lon")
            public double lon = 0;
            @SerializedName("lat")
            public double lat = 0;
            @SerializedName("timestamp")
            public int timestamp = getTimestamp();
        }

        public static class NetworkDTO {
            @SerializedName("ip")
            public String ip = YYNet.getIp();
            @SerializedName("connection_type")
            public int connectionType = getConnectionType();
            @SerializedName("isp_type")
            public String ispType = getIspType();
        }
    }

    public static class ImpDTO {
        @SerializedName("aw")
        public int width;
        @SerializedName("ah")
        public int height;

        @SerializedName("native")
        public NativeDTO nativeAd;

        @SerializedName("video")
        public VideoDTO video;

        @SerializedName("banner")
        public BannerDTO banner;

        public static class VideoDTO {
            @SerializedName("w")
            public int width;

            @SerializedName("h")
            public int height;

            @SerializedName("min_duration")
            public int minDuration;
        }

        public static class NativeDTO {
            /**
             * An anonymous ArrayList subclass pre-seeds exactly one asset, so the constructor can
             * size assets.get(0) without adding one.
             */
            @SerializedName("assets")
            public List<NativeAsset> assets = new ArrayList<NativeAsset>() {{
                add(new NativeAsset());
            }};

            public static class NativeAsset {
                @SerializedName("img")
                public AssetImage img = new AssetImage();

                public static class AssetImage {
                    @SerializedName("w")
                    public int width;

                    @SerializedName("h")
                    public int height;
                }
            }
        }

        public static class BannerDTO {
            /**
             * The banner size is the full screen in pixels. The slot width and height are not used
             * here; they only reach imp aw/ah.
             */
            @SerializedName("w")
            public int width = YYUtils.getScreenWidthInPx(AppContext.getContext());

            @SerializedName("h")
            public int height = YYUtils.getScreenHeightInPx(AppContext.getContext());
        }
    }

    /**
     * These public wrappers are what the DTO field initializers call. Each one runs a fresh query
     * every time.
     */
    public static int getTimestamp() {
        return queryTimestamp();
    }

    public static int getConnectionType() {
        return queryConnectionType();
    }

    public static String getIspType() {
        return queryIspType();
    }

    /**
     * Network types not listed in the switch fall through to 0, the same code as no network.
     */
    private static int queryConnectionType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_NO:
                return 0; // 未知
            case NETWORK_2G:
                return 4; // 2g
            case NETWORK_3G:
                return 5; // 3g
            case NETWORK_4G:
                return 6; // 4g
            case NETWORK_WIFI:
                return 2; // wifi
            case NETWORK_5G:
                return 7;
        }
        return 0;
    }

    private static String queryIspType() {
        // The operator name is matched by substring in the order shown, so the first branch that
        // matches decides the code. A name with no match yields an empty string.
        String carrier = DeviceCache.getNetworkOperatorName();
        if (carrier.contains("移动")) {
            return "46000";
        } else if (carrier.contains("联通")) {
            return "46001";
        } else if (carrier.contains("电信")) {
            return "46003";
        } else if (carrier.contains("铁通")) {
            return "46020";
        }
        return "";
    }

    /**
     * Seconds since the epoch are computed as a long and parsed back to int. For example,
     * 1,700,000,000,000 ms becomes 1,700,000,000, which is below Integer.MAX_VALUE
     * (2,147,483,647). A value above that makes parseInt throw, and the method returns 0.
     */
    private static int queryTimestamp() {
        try {
            return Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return 0;
    }

    /**
     * Each call returns a new id from newRequestId instead of a stored one, so callers that need
     * the same id twice must keep the first result.
     */
    @Override
    public String getRequestId() {
        return newRequestId();
    }
}

/*
 * Gathers device, network and identifier values under the JSON keys the ad server reads. Every
 * field is filled by its initializer when an instance is constructed, so the values reflect that
 * moment, and a new instance reads them all again.
 */
package ads.xwuad.request.body;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;

import app.ad.core.AppContext;
import ad.view.util.DeviceInfoHelper;
import ads.sdk.mediation.base.util.DeviceIdUtil;
import app.ad.sdk.core.util.HashUtil;

/**
 * 设备信息参数
 */
public class DeviceInfo {
    @SerializedName("ua")
    public String userAgent = DeviceInfoHelper.getUserAgent();
    @SerializedName("devicetype")
    public int deviceType = 1;
    @SerializedName("ip")
    public String ip = YYNet.getIp();
    @SerializedName("make")
    public String make = Util.Device.getManufacturer();
    @SerializedName("model")
    public String model = Util.Device.getModel();
    @SerializedName("os")
    public String os = "Android";
    @SerializedName("osv")
    public String osVersion = Util.Device.getVersionName();
    /**
     * Screen height and width from YYScreenUtil are sent under the same h and w keys that
     * AdRequest uses for the slot size.
     */
    @SerializedName("h")
    public int height = YYScreenUtil.getHeight(AppContext.getContext());
    @SerializedName("w")
    public int width = YYScreenUtil.getWidth(AppContext.getContext());
    /**
     * Fixed at 2 for every instance; unlike the IP and the carrier, it is not read from the
     * network state.
     */
    @SerializedName("connectiontype")
    public int connectionType = 2;
    @SerializedName("carrier")
    public String carrier = DeviceCache.getNetworkOperatorName();
    /**
     * Identifiers are held only as MD5 digests. IMEI and Android ID go through YYUtils.md5, while
     * OAID uses HashUtil.md5.
     */
    @SerializedName("imei_md5")
    public String imeiMd5 = YYUtils.md5(DeviceCache.getIMEI(AppContext.getContext()));
    @SerializedName("androidid_md5")
    public String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());
    @SerializedName("oaid_md5")
    public String oaidMd5 = HashUtil.md5(DeviceIdUtil.getOaid());
}

/*
 * Extra device identifiers serialized under device.ext. The constructor fills them from
 * DeviceCache, Util and AppContext, together with the build brand and the app version name. gid,
 * ipv6, mac3 and mac4 are never assigned here and stay null. Several values repeat DeviceInfo
 * fields: brand matches make, imei matches did, androidid matches dpid, and mac matches mac.
 */
package ad.bid.request.device;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import app.ad.core.AppContext;

public class DeviceExt {

    // Android ID
    @SerializedName("androidid")
    public String androidId;

    // Android OAID
    @SerializedName("oaid")
    public String oaid;

    // 设备mac
    @SerializedName("mac")
    public String mac;

    // 当前APP版本名称
    @SerializedName("ver")
    public String version;

    // 设备IMEI
    @SerializedName("imei")
    public String imei;

    @SerializedName("gid")
    public String gid;

    @SerializedName("brand")
    public String brand;

    @SerializedName("ipv6")
    public String ipv6;

    @SerializedName("mac3")
    public String mac3;

    @SerializedName("mac4")
    public String mac4;

    /**
     * Each value is read once, at construction. A value that is unavailable at that moment is not
     * read again later for this object.
     */
    public DeviceExt() {
        imei = DeviceCache.getIMEI(AppContext.getContext());
        androidId = Util.Device.getAndroidID();
        mac = DeviceCache.getMacAddress();
        oaid = AppContext.getOaid();
        brand = Build.BRAND;
        version = YYAppUtil.getAppVersionName(AppContext.getContext());

    }

}

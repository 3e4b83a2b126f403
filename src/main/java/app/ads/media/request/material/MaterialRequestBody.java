/*
 * Holds the material lookup payload, with a device block that reads identifiers on construction
 * and stores each one beside the MD5 of its upper-cased value.
 */
package app.ads.media.request.material;

import com.google.gson.annotations.SerializedName;

import app.ad.device.DeviceUtil;
import app.ad.sdk.core.util.HashUtil;

public class MaterialRequestBody {
    @SerializedName("material_id")
    public String materialId;
    @SerializedName("external_info")
    public String externalInfo;
    @SerializedName("product_url")
    public String productUrl;
    @SerializedName("device")
    public DeviceInfo device;

    public MaterialRequestBody() {
        // Each body gets its own DeviceInfo, so identifiers are read afresh on every construction.
        device = new DeviceInfo();
    }

    public static class DeviceInfo {
        @SerializedName("idfa")
        public String idfa;
        @SerializedName("idfv")
        public String idfv;
        @SerializedName("idfa_md5")
        public String idfaMd5;

        @SerializedName("os")
        public String os = "android";

        @SerializedName("imei")
        public String imei;
        /**
         * Assigns imei inside this initializer before hashing it. imei has no initializer of its
         * own and initializers run in textual order, so the value stays; the oaid and androidId
         * pairs below work the same way.
         */
        @SerializedName("imei_md5")
        public String imeiMd5 = HashUtil.md5((imei = DeviceUtil.getImei()).toUpperCase());

        @SerializedName("oaid")
        public String oaid;
        @SerializedName("oaid_md5")
        public String oaidMd5 = HashUtil.md5((oaid = DeviceUtil.getOaid()).toUpperCase());

        @SerializedName("android_id")
        public String androidId;
        @SerializedName("android_id_md5")
        public String androidIdMd5 = HashUtil.md5((androidId = DeviceUtil.getAndroidId()).toUpperCase());
    }
}

/*
 * Field-backed store record in table phone_info holding device identifier strings, system model
 * and version strings, and an install time stored as a long. Each field has a Gson SerializedName
 * equal to its own name, so JSON keys match the field names, and each has a getter and a setter
 * bound to the store under that same name. Most strings start empty, but ua and mac start as null,
 * so readers must handle null for those two until they are set.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

import com.google.gson.annotations.SerializedName;

/**
 * 注释:手机信息
 */
@Table(name = "phone_info")
public class PhoneInfo {
    @SerializedName("oaId")
    public String oaId = "";
    @SerializedName("aaId")
    public String aaId = "";
    @SerializedName("meid")
    public String meid = "";
    @SerializedName("imei")
    public String imei = "";
    @SerializedName("serialNo")
    public String serialNo = "";
    @SerializedName("imsi")
    public String imsi = "";
    @SerializedName("deviceId")
    public String deviceId = "";
    @SerializedName("uuId")
    public String uuId = "";
    @SerializedName("phoneType")
    public String phoneType = "";
    @SerializedName("sysModel")
    public String sysModel = "";
    @SerializedName("sysVersion")
    public String sysVersion = "";
    /**
     * Has no initializer, so unlike most fields it is null until setUa or the store fills it.
     */
    @SerializedName("ua")
    public String ua;
    @SerializedName("androidId")
    public String androidId = "";
    @SerializedName("netIsp")
    public String netIsp = "";
    @SerializedName("utId")
    public String utId = "";
    /**
     * Like ua, this field has no initializer and stays null until it is set.
     */
    @SerializedName("mac")
    public String mac;
    /**
     * Starts at 0 on a fresh instance; its unit is not fixed here.
     */
    @SerializedName("installTime")
    public long installTime;



    /**
     * Gson calls a no-argument constructor when one exists, so deserialized instances keep the
     * empty-string defaults for any field missing from the JSON.
     */
    public PhoneInfo() {
    }

    @MethodKey(name = "utId")
    public void setUtId(String utId) {
        this.utId = utId;
    }

    @MethodKey(name = "uuId")
    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    /**
     * Getters and setters appear in no particular order; each is paired with its field only by its
     * key name, not by where it sits.
     */
    @GetKey(name = "aaId")
    public String getAaId() {
        return aaId;
    }

    @MethodKey(name = "sysModel")
    public void setSysModel(String sysModel) {
        this.sysModel = sysModel;
    }

    @MethodKey(name = "sysVersion")
    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    @MethodKey(name = "ua")
    public void setUa(String ua) {
        this.ua = ua;
    }

    @GetKey(name = "deviceId")
    public String getDeviceId() {
        return deviceId;
    }

    @GetKey(name = "androidId")
    public String getAndroidId() {
        return androidId;
    }

    @GetKey(name = "imei")
    public String getImei() {
        return imei;
    }

    @GetKey(name = "imsi")
    public String getImsi() {
        return imsi;
    }

    @GetKey(name = "installTime")
    public long getInstallTime() {
        return installTime;
    }

    @GetKey(name = "mac")
    public String getMac() {
        return mac;
    }

    @GetKey(name = "meid")
    public String getMeid() {
        return meid;
    }

    @GetKey(name = "netIsp")
    public String getNetIsp() {
        return netIsp;
    }

    @GetKey(name = "oaId")
    public String getOaId() {
        return oaId;
    }

    @GetKey(name = "phoneType")
    public String getPhoneType() {
        return phoneType;
    }

    @GetKey(name = "serialNo")
    public String getSerialNo() {
        return serialNo;
    }

    @GetKey(name = "sysModel")
    public String getSysModel() {
        return sysModel;
    }

    @GetKey(name = "sysVersion")
    public String getSysVersion() {
        return sysVersion;
    }

    @GetKey(name = "ua")
    public String getUa() {
        return ua;
    }

    @GetKey(name = "utId")
    public String getUtId() {
        return utId;
    }

    @GetKey(name = "uuId")
    public String getUuId() {
        return uuId;
    }

    @MethodKey(name = "aaId")
    public void setAaId(String aaId) {
        this.aaId = aaId;
    }

    @MethodKey(name = "androidId")
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    @MethodKey(name = "deviceId")
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @MethodKey(name = "imei")
    public void setImei(String imei) {
        this.imei = imei;
    }

    @MethodKey(name = "imsi")
    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    @MethodKey(name = "installTime")
    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    @MethodKey(name = "mac")
    public void setMac(String mac) {
        this.mac = mac;
    }

    @MethodKey(name = "meid")
    public void setMeid(String meid) {
        this.meid = meid;
    }

    @MethodKey(name = "netIsp")
    public void setNetIsp(String netIsp) {
        this.netIsp = netIsp;
    }

    @MethodKey(name = "oaId")
    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    @MethodKey(name = "phoneType")
    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    @MethodKey(name = "serialNo")
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}

package com.evveza.thirdparty.api.partener.s360.request;

import android.os.Build;

import androidx.annotation.NonNull;

import com.evveza.common.YYScreenUtil;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ad.view.util.DeviceInfoHelper;
import ads.sdk.callback.AdRequest;
import app.ad.core.AppContext;
import app.api.base.BaseRequest;
import app.api.model.BidParams;

/**
 * Ad request to the 360 union API, sent as JSON: the app id of the slot, one slot with its id,
 * count, size and floor price (fen), the app and the device. The answer (Ad360Response) lists the
 * ads per slot.
 */
public class S360ApiRequest extends BaseRequest {

    @SerializedName("requestId")
    public String requestId;

    @SerializedName("appId")
    public String appId;

    @SerializedName("slots")
    public List<Slot> slots = new ArrayList<>();

    @SerializedName("app")
    public App app = new App();

    @SerializedName("device")
    public Device device = new Device();

    public S360ApiRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        requestId = newRequestId();
        appId = apiSlot.appId;
        Slot slot = new Slot();
        slot.slotId = apiSlot.placeId;
        slot.adCount = apiSlot.reqCount > 0 ? apiSlot.reqCount : 1;
        slot.width = apiSlot.width;
        slot.height = apiSlot.height;
        slot.bidFloor = apiSlot.bidFloor;
        slots.add(slot);
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public static class Slot {
        @SerializedName("slotId")
        public String slotId;
        @SerializedName("adCount")
        public int adCount;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("bidFloor")
        public int bidFloor;
    }

    public static class App {
        @SerializedName("appName")
        public String appName = YYAppUtil.getAppName(AppContext.getContext());
        @SerializedName("packageName")
        public String packageName = YYAppUtil.getPackageName(AppContext.getContext());
        @SerializedName("appVersion")
        public String appVersion = YYAppUtil.getAppVersionName(AppContext.getContext());
    }

    /**
     * Filled from the device when the request is built.
     */
    public static class Device {
        @SerializedName("userAgent")
        public String userAgent = DeviceInfoHelper.getUserAgent();
        @SerializedName("ip")
        public String ip = YYNet.getIp();
        @SerializedName("osType")
        public int osType = 1;
        @SerializedName("osVersion")
        public String osVersion = Build.VERSION.RELEASE;
        @SerializedName("vendor")
        public String vendor = Build.MANUFACTURER;
        @SerializedName("brand")
        public String brand = Build.BRAND;
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("screenWidth")
        public int screenWidth = YYScreenUtil.getWidth(AppContext.getContext());
        @SerializedName("screenHeight")
        public int screenHeight = YYScreenUtil.getHeight(AppContext.getContext());
        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();
        @SerializedName("androidId")
        public String androidId = Util.Device.getAndroidID();
    }
}

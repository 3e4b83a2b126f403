package com.evveza.thirdparty.api.partener.pdd.request;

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
 * Bid request to the PDD DSP, sent as JSON: one impression of the slot's tag id and size with the
 * slot's floor price (fen), the app and the device. The response (PddBidResponse) answers the
 * impression id and request id given here.
 */
public class PDDApiRequest extends BaseRequest {

    @SerializedName("request_id")
    public String requestId;

    @SerializedName("imp")
    public List<Imp> imp = new ArrayList<>();

    @SerializedName("app")
    public App app = new App();

    @SerializedName("device")
    public Device device = new Device();

    public PDDApiRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        requestId = newRequestId();
        Imp item = new Imp();
        item.id = "1";
        item.tagId = apiSlot.placeId;
        item.width = apiSlot.width;
        item.height = apiSlot.height;
        item.bidFloor = apiSlot.bidFloor;
        item.place = bridgeSlot.place;
        imp.add(item);
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public static class Imp {
        @SerializedName("id")
        public String id;
        @SerializedName("tagid")
        public String tagId;
        @SerializedName("w")
        public int width;
        @SerializedName("h")
        public int height;
        @SerializedName("bidfloor")
        public int bidFloor;
        /**
         * Ad form of the slot: 1 feed or interstitial, 2 reward video, 4 banner or draw.
         */
        @SerializedName("ad_place")
        public int place;
    }

    public static class App {
        @SerializedName("name")
        public String name = YYAppUtil.getAppName(AppContext.getContext());
        @SerializedName("bundle")
        public String bundle = YYAppUtil.getPackageName(AppContext.getContext());
        @SerializedName("ver")
        public String version = YYAppUtil.getAppVersionName(AppContext.getContext());
    }

    /**
     * Filled from the device when the request is built.
     */
    public static class Device {
        @SerializedName("ua")
        public String userAgent = DeviceInfoHelper.getUserAgent();
        @SerializedName("ip")
        public String ip = YYNet.getIp();
        @SerializedName("os")
        public String os = "android";
        @SerializedName("osv")
        public String osVersion = Build.VERSION.RELEASE;
        @SerializedName("make")
        public String make = Build.MANUFACTURER;
        @SerializedName("brand")
        public String brand = Build.BRAND;
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("w")
        public int width = YYScreenUtil.getWidth(AppContext.getContext());
        @SerializedName("h")
        public int height = YYScreenUtil.getHeight(AppContext.getContext());
        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();
        @SerializedName("android_id")
        public String androidId = Util.Device.getAndroidID();
    }
}

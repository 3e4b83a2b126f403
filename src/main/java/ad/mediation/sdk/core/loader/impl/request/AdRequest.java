package ad.mediation.sdk.core.loader.impl.request;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import ads.mediation.sdk.core.util.DeviceInfo;
import app.api.base.BaseRequest;
import app.api.model.BidParams;

/**
 * Request body of the app's own ad server (ApiAdLoader): the slot asked for, the bid place and
 * the device. Gson writes it; ApiAdLoader gzips it.
 */
public class AdRequest extends BaseRequest {

    @SerializedName("requestId")
    public String requestId;

    @SerializedName("cp")
    public String cp;

    @SerializedName("appId")
    public String appId;

    @SerializedName("placeId")
    public String placeId;

    @SerializedName("count")
    public int count;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("bidFloor")
    public int bidFloor;

    @SerializedName("bidding")
    public boolean bidding;

    /**
     * Ad form asked for: 1 native, 2 reward, 4 banner and draw, 6 reward-style native.
     */
    @SerializedName("place")
    public int place;

    @SerializedName("requestType")
    public int requestType;

    @SerializedName("bookId")
    public int bookId;

    @SerializedName("chapterId")
    public int chapterId;

    @SerializedName("device")
    public Device device = new Device();

    public AdRequest(ads.sdk.callback.AdRequest apiSlot, BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        requestId = newRequestId();
        cp = apiSlot.cp;
        appId = apiSlot.appId;
        placeId = apiSlot.placeId;
        count = apiSlot.reqCount;
        width = apiSlot.width;
        height = apiSlot.height;
        bidFloor = apiSlot.bidFloor;
        bidding = apiSlot.bidding;
        bookId = apiSlot.bookId;
        chapterId = apiSlot.chapterId;
        place = bridgeSlot.place;
        requestType = bridgeSlot.requestType;
    }

    /**
     * The id made at construction; every call returns the same one.
     */
    @Override
    public String getRequestId() {
        return requestId;
    }

    public static class Device {
        @SerializedName("os")
        public String os = "android";
        @SerializedName("osVersion")
        public String osVersion = Build.VERSION.RELEASE;
        @SerializedName("brand")
        public String brand = Build.BRAND;
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("oaid")
        public String oaid = DeviceInfo.getOaid();
        @SerializedName("androidId")
        public String androidId = DeviceInfo.getAndroidId();
        @SerializedName("ua")
        public String ua = DeviceInfo.getUserAgent();
        @SerializedName("network")
        public String network = DeviceInfo.getNetworkTypeName();
        @SerializedName("carrier")
        public int carrier = DeviceInfo.getCarrierCode();
    }
}

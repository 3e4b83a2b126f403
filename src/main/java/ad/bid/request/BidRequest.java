/*
 * Builds the bid request body that Gson serializes under the keys id, app, device and imp. The
 * constructor creates the impression, app and device objects, so none of them is null when
 * serialized. App and device details are collected by the field initializers and constructors of
 * AppInfo and DeviceInfo at the moment each is created.
 */
package ad.bid.request;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import ads.sdk.callback.AdRequest;
import app.api.model.BidParams;
import app.api.base.BaseRequest;
import ad.bid.request.device.DeviceInfo;
import ad.bid.request.app.AppInfo;
import ad.bid.request.imp.ImpExt;
import ad.bid.request.imp.Impression;
import ad.bid.request.imp.NativeSize;
import ad.bid.request.imp.VideoParams;

import androidx.annotation.NonNull;

public class BidRequest extends BaseRequest {

    @SerializedName("id")
    public String requestId = UUID.randomUUID().toString().replace("-", "");

    @SerializedName("app")
    public AppInfo app;

    @SerializedName("device")
    public DeviceInfo device;

    @SerializedName("imp")
    public Impression impression;


    /**
     * The base constructor runs first with both arguments. The placement id becomes the
     * impression's stagid and the app id goes to AppInfo. The native size, video limits and bid
     * floor keep their zero defaults.
     */
    public BidRequest(@NonNull AdRequest adRequest, @NonNull BidParams bid) {
        super(adRequest, bid);
        impression = new Impression();
        impression.nativeSpec = new NativeSize();
        impression.video = new VideoParams();
        ImpExt ext = new ImpExt();
        ext.stagId = adRequest.placeId;
        impression.ext = ext;

        app = new AppInfo();
        app.appId = adRequest.appId;

        device = new DeviceInfo();
    }


    @Override
    public String getRequestId() {
        return requestId;
    }
}

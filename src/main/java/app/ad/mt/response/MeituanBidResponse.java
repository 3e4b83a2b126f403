/*
 * Parses a protobuf bid response from the HTTP body for the JSON-response pipeline. parseBody must
 * run first, because it stores the parsed message and caches the first ad of the first bid, and
 * the status and item methods read those fields.
 */
package app.ad.mt.response;

import com.evveza.ad.MeituanRTB;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;

import okhttp3.ResponseBody;

public class MeituanBidResponse extends JsonResponse<MeituanBidAd, MeituanRTB.Ad> {
    public MeituanRTB.RtbResponse response;
    public MeituanRTB.Ad ad;

    @Override
    public Class<MeituanBidAd> getDataClass() {
        return MeituanBidAd.class;
    }

    @Override
    public void parseBody(ResponseBody responseBody) {
        try {
            response = MeituanRTB.RtbResponse.parseFrom(responseBody.bytes());
            // No bid, or a first bid without ads, leaves ad null. A parse failure leaves response
            // null.
            if (response.getBidsCount() <= 0 || response.getBids(0).getAdsCount() <= 0) {
                return;
            }

            ad = response.getBids(0).getAds(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public boolean isSuccess() {
        // getCode() is fixed at 0, so success is decided here: the response is parsed, not
        // blocked, and has at least one bid, even a bid without ads.
        return response != null && !response.getBlockDeviceId() && response.getBidsCount() > 0;
    }

    public boolean isBlockedDevice() {
        if (response == null) {
            return false;
        }
        return response.getBlockDeviceId();
    }

    @Override
    public boolean isDataEmpty() {
        return response == null;
    }

    @Override
    public List<MeituanRTB.Ad> getItems() {
        // Needs a parsed response, so check isDataEmpty() first. The result is a one-ad list or
        // null.
        if (response.getBidsCount() > 0 && response.getBids(0).getAdsCount() > 0) {
            List<MeituanRTB.Ad> items = new ArrayList<>();
            items.add(ad);
            return items;
        }
        return null;
    }
}

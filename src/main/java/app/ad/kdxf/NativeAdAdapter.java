/*
 * Interprets a deserialized NativeAdResponse held in data: the code and message are its resultCode
 * and info, success means resultCode equals 70200, and getItems exposes at most its first ad.
 */
package app.ad.kdxf;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;

public class NativeAdAdapter extends JsonResponse<NativeAdResponse, NativeAdResponse.AdItem> {

    @Override
    public Class<NativeAdResponse> getDataClass() {
        return NativeAdResponse.class;
    }

    @Override
    public int getCode() {
        return data.resultCode;
    }

    @Override
    public String getMessage() {
        return data.info;
    }

    /**
     * 只取第一条广告
     */
    @Override
    public List<NativeAdResponse.AdItem> getItems() {
        // Null or empty ads yields null, not an empty list; with three ads the result holds only
        // ads.get(0).
        if (data.ads == null || data.ads.size() <= 0) {
            return null;
        }
        List<NativeAdResponse.AdItem> list = new ArrayList<>();
        list.add(data.ads.get(0));
        return list;
    }

    @Override
    public boolean isSuccess() {
        return 70200 == data.resultCode;
    }
}

package ma.my.mh.m0.mj.mw.dsp;

import java.util.List;

import app.api.model.JsonResponse;

/**
 * Parses the app's own ad server answer into its items, one DspNativeAd each.
 */
public class AdResponseProcessor extends JsonResponse<ResponseData, ResponseData.Data.Item> {

    @Override
    public Class<ResponseData> getDataClass() {
        return ResponseData.class;
    }

    @Override
    public int getCode() {
        return data == null || data.header == null ? -1 : data.header.code;
    }

    @Override
    public String getMessage() {
        return data == null || data.header == null ? "" : data.header.message;
    }

    @Override
    public boolean isSuccess() {
        return getCode() == 0;
    }

    /**
     * Null when the answer holds no ad.
     */
    @Override
    public List<ResponseData.Data.Item> getItems() {
        if (data == null || data.data == null || data.data.items == null || data.data.items.isEmpty()) {
            return null;
        }
        return data.data.items;
    }
}

/*
 * Adapts a parsed AdResponse to the generic JsonResponse contract: success means code 0, and the
 * lone nested ad record is exposed as a one-item list.
 */
package app.ad.evveza.feed;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;

public class FeedResponseAdapter extends JsonResponse<AdResponse, AdResponse.AdData> {
    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }

    @Override
    public List<AdResponse.AdData> getItems() {
        // No ad record yields null, not an empty list, so callers must null-check the result.
        if (data.data == null) {
            return null;
        }
        List<AdResponse.AdData> list = new ArrayList<>();
        list.add(data.data);
        return list;
    }

    @Override
    public Class<AdResponse> getDataClass() {
        return AdResponse.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public String getMessage() {
        return data.msg;
    }
}

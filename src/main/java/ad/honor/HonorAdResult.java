/*
 * Binds the JSON answer to HonorAdResponse and exposes its status code, message and items through
 * the JsonResponse contract.
 */
package ad.honor;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;

public class HonorAdResult extends JsonResponse<HonorAdResponse, HonorAdResponse.AdItem> {

    @Override
    public Class<HonorAdResponse> getDataClass() {
        return HonorAdResponse.class;
    }

    @Override
    public int getCode() {
        return data.statusCode;
    }

    @Override
    public String getMessage() {
        return data.message;
    }

    @Override
    public List<HonorAdResponse.AdItem> getItems() {
        // Returns null rather than an empty list when there are no items. Otherwise it returns a
        // copy, so changes to the result do not reach the parsed response.
        return (data.items == null || data.items.isEmpty()) ? null : new ArrayList<>(data.items);
    }

    @Override
    public boolean isSuccess() {
        return data.statusCode == 0;
    }
}

/*
 * Wraps a parsed ad response for the JSON base class, naming AdResponse as the parse target and
 * reading code, message and ads from the parsed data.
 */
package app.ad.lenovo;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;

public class LenovoAdProvider extends JsonResponse<AdResponse, AdResponse.AdItem> {

    @Override
    public Class<AdResponse> getDataClass() {
        return AdResponse.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public List<AdResponse.AdItem> getItems() {
        // Only the first ad of the response is used.
        if (data.ads != null && data.ads.size() > 0) {
            List<AdResponse.AdItem> items = new ArrayList<>();
            items.add(0, data.ads.get(0));
            return items;
        } else {
            // With no ads the result is null, not an empty list.
            return null;
        }
    }

    @Override
    public String getMessage() {
        return data.message;
    }

    @Override
    public boolean isSuccess() {
        // Only code 0 counts as success.
        return data.code == 0;
    }
}
